package com.obtalia.rememberit.settingpage;

import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * Keeps the password box unchecked and shows a dialog instead.
 */
class PasswordDisableListener implements CompoundButton.OnCheckedChangeListener {

	SettingPage page;
	PasswordDisableListener(SettingPage caller) {
		page = caller;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		CheckBox pwdCheck = (CheckBox) buttonView;
		// CompoundButton does not call this listener again for a change made inside it, so one
		// dialog opens.
		pwdCheck.setChecked(false);
		new AlertDialog.Builder(page)
		.setTitle(2131165202)
		.setMessage(page.getResources().getString(2131165269))
		.setNegativeButton(page.getResources().getString(2131165205), new CancelPasswordDisableListener(this))
		.setPositiveButton(page.getResources().getString(2131165204), new ConfirmPasswordDisableListener(this))
		.show();
	}

}
