/*
 * Opens the settings page from the main screen with an explicit intent. It records the click with
 * GFAgent just before starting the page, and the main activity is not finished.
 */
package com.obtalia.rememberit;

import android.content.Intent;
import android.view.View;

import com.obtalia.rememberit.settingpage.SettingPage;
import com.vellazo.sdk.statitistics.GFAgent;

/*
 * 当设置按钮被点击后的处理事件
 */
class SettingButtonClickListener implements View.OnClickListener {
	final MainActivity activity;

	SettingButtonClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}
	
	/*
	 * @see View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View view) {
		// 设置SettingPage的Intent，并且启动该页面
		Intent intent = new Intent();
		intent.setClass(activity, SettingPage.class);
		GFAgent.onEvent(activity, "MainPage_SettingButton_Clicked");
		activity.startActivity(intent);
	}
}
