/*
 * Handles the password checkbox when the password feature is active by opening PasswordLock for a
 * result, with PWD_MODE 1 when the box becomes checked and 3 when it becomes unchecked.
 */
package com.obtalia.rememberit.settingpage;

import android.content.Intent;
import android.widget.CompoundButton;

import com.vellazo.sdk.statitistics.GFAgent;

class PasswordRequireListener implements CompoundButton.OnCheckedChangeListener {

	SettingPage page;
	PasswordRequireListener(SettingPage caller) {
		page = caller;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
        	Intent intent = new Intent();
			intent.setClass(page, PasswordLock.class);
			intent.putExtra("PWD_MODE", 1);
			// SettingPage.onActivityResult checks this request code to show a done or failed
			// toast.
			page.startActivityForResult(intent,15331);
        } else {
			Intent intent = new Intent();
			intent.setClass(page, PasswordLock.class);
			intent.putExtra("PWD_MODE", 3);
			page.startActivityForResult(intent,15331);
        }
		
        GFAgent.onEvent(page, "SettingPage_RequirePwdCheckBox_Clicked");
	}

}
