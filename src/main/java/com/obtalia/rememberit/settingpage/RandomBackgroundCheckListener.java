/*
 * Each toggle writes the new checked state into SettingPage's static prefs under
 * randomBackgroundKey. It uses commit, which writes synchronously, so the choice is saved before
 * the handler returns.
 */
package com.obtalia.rememberit.settingpage;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/**
 * Saves the daily-random-background checkbox to the shared prefs.
 */
class RandomBackgroundCheckListener implements CompoundButton.OnCheckedChangeListener {

	SettingPage page;
	RandomBackgroundCheckListener(SettingPage caller) {
		page = caller;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences.Editor editor = SettingPage.prefs.edit();
		editor.putBoolean(SettingPage.randomBackgroundKey, isChecked);
		editor.commit();
	}

}
