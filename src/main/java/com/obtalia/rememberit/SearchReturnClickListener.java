/*
 * Closes the search input screen when its return button is clicked, then records the click with
 * GFAgent.
 */
package com.obtalia.rememberit;

import android.view.View;

import com.vellazo.sdk.statitistics.GFAgent;

/*
 * 在搜索界面点击了Return按钮的处理
 */
class SearchReturnClickListener implements View.OnClickListener {
	
	final SearchInputActivity activity;
	
	SearchReturnClickListener(SearchInputActivity activity) {
		this.activity = activity;		
	}
	
	/*
	 * @see View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View view) {
		activity.finish();
		
		GFAgent.onEvent(activity, "SearchInputPage_ReturnButton_Clicked");
	}
}
