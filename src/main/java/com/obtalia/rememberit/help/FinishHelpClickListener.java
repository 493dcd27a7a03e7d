/*
 * Ends the help tour: a click stores false under the show-help key in the private settings
 * preferences, then closes the last help screen.
 */
package com.obtalia.rememberit.help;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import com.obtalia.rememberit.settingpage.SettingPage;

class FinishHelpClickListener implements View.OnClickListener{

	final HelpFinishActivity activity;
	
	FinishHelpClickListener(final HelpFinishActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		// update preference
		final String keyName = SettingPage.showHelpKey;
		final String fileName = SettingPage.prefsName;
		SharedPreferences prefs = activity.getSharedPreferences(fileName, Activity.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(keyName, false);
		// commit writes synchronously, so the flag is saved before finish runs.
		editor.commit();
		
		activity.finish();

	}
}
