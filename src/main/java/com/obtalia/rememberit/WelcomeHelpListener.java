/*
 * Handles the help button on the welcome screen: it turns off the welcome flag in the settings
 * preferences with a synchronous commit, then opens the help activity and finishes the welcome
 * screen. Unlike WelcomeSkipListener, it leaves the help flag unchanged.
 */
package com.obtalia.rememberit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.obtalia.rememberit.help.HelpTimeActivity;
import com.obtalia.rememberit.settingpage.SettingPage;

class WelcomeHelpListener implements View.OnClickListener {
	final WelcomeActivity activity;
	
	WelcomeHelpListener(WelcomeActivity instance) {
		activity = instance;
	}
	
	@Override
	public void onClick(View v) {
		SharedPreferences prefs =
				activity.getSharedPreferences(SettingPage.prefsName,
						Context.MODE_PRIVATE);   
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(SettingPage.showWelcomeKey, false);
		editor.commit();
		
		Intent intent = new Intent();
		intent.setClass(activity, HelpTimeActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
