/*
 * Flips the main page into or out of share mode and turns delete mode off, so both are not on
 * after this click. It then applies both flags to the list and logs the click with GFAgent.
 */
package com.obtalia.rememberit;

import android.view.View;

import com.vellazo.sdk.statitistics.GFAgent;

/*
 * 当某天内容点击了”共享内容“按钮后，切换显示模式
 */
class ShareModeClickListener implements View.OnClickListener {

	final MainActivity activity;

	ShareModeClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}
	
	/*
	 * @see View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View view) {
		activity.shareMode = !activity.shareMode;
		activity.deleteMode = false;
		activity.setListFlags(activity.deleteMode, activity.shareMode);
		
		GFAgent.onEvent(activity, "MainPage_ShareButton_Clicked");
	}
}
