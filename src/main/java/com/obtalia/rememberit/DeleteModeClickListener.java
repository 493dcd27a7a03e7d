/*
 * Flips the main page into or out of delete mode and turns share mode off, so the two are never
 * both on after this click. It then applies both flags to the list and logs the click with
 * GFAgent.
 */
package com.obtalia.rememberit;

import android.view.View;

import com.vellazo.sdk.statitistics.GFAgent;

/*
 * 当某天内容点击了”删除内容“按钮后，切换显示模式
 */
class DeleteModeClickListener implements View.OnClickListener {

	final MainActivity activity;

	DeleteModeClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}
	
	/*
	 * @see View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View view) {
		activity.deleteMode = !activity.deleteMode;
		activity.shareMode = false;
		activity.setListFlags(activity.deleteMode, activity.shareMode);
		
		GFAgent.onEvent(activity, "MainPage_DeleteButton_Clicked");
	}
}
