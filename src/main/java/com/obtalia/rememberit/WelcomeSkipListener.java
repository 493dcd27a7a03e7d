/*
 * Handles the skip button on the welcome screen: it turns off both the welcome and help flags in
 * one synchronous commit, then finishes the screen without opening any other activity.
 */
package com.obtalia.rememberit;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.obtalia.rememberit.settingpage.SettingPage;

class WelcomeSkipListener implements View.OnClickListener {
	final WelcomeActivity activity;
	
	WelcomeSkipListener(WelcomeActivity instance) {
		activity = instance;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences prefs =
				activity.getSharedPreferences(SettingPage.prefsName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(SettingPage.showWelcomeKey, false);
		//Disable help page
		editor.putBoolean(SettingPage.showHelpKey, false);
		editor.commit();
		activity.finish();
	}

}
