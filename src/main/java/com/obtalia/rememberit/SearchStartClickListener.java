/*
 * Starts the memory list screen with a type extra of 2 and the text currently typed in the keyword
 * box, then logs the click with GFAgent.
 */
package com.obtalia.rememberit;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.vellazo.sdk.statitistics.GFAgent;

/*
 * 在搜索界面点击了Search按钮后的处理
 */
class SearchStartClickListener implements View.OnClickListener {
	
	final SearchInputActivity activity;
	final EditText keywordInput;
	
	SearchStartClickListener(SearchInputActivity activity, EditText keywordInput) {
		this.activity = activity;
		this.keywordInput = keywordInput;
	}
	
	/*
	 * @see View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra(AllMemoryActivity.TYPE_EXTRA_KEY, 2);
		// 从搜索输入框中读取关键字
		intent.putExtra("SEARCH_KEYWORD", keywordInput.getText().toString());
		intent.setClass(activity, AllMemoryActivity.class);
		// The search screen is not finished, so going back from the list returns to it.
		activity.startActivity(intent);
		
		GFAgent.onEvent(activity, "SearchInputPage_StartSearchButton_Clicked");
	}
}
