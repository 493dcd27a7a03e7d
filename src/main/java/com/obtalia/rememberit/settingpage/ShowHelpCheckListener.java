/*
 * Saves the help checkbox state under showHelpKey in the shared SETTINGS preferences and passes a
 * click event to GFAgent.
 */
package com.obtalia.rememberit.settingpage;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.vellazo.sdk.statitistics.GFAgent;

class ShowHelpCheckListener implements CompoundButton.OnCheckedChangeListener {

	SettingPage page;
	ShowHelpCheckListener(SettingPage caller) {
		page = caller;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Uses the static prefs, so SettingPage.onCreate must have run first.
		SharedPreferences.Editor editor = SettingPage.prefs.edit();
		editor.putBoolean(SettingPage.showHelpKey, isChecked);
		editor.commit();		
		
        GFAgent.onEvent(page, "SettingPage_ShowHelpCheckBox_Clicked");
	}

}
