/*
 * Handles a tap on the password checkbox while the password feature is not active: the box is
 * forced back to unchecked and a dialog asks whether to unlock it, with cancel and OK going to
 * listeners that receive this object.
 */
package com.obtalia.rememberit.settingpage;

import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.obtalia.rememberit.R;

class PasswordDisableListener implements CompoundButton.OnCheckedChangeListener {

	SettingPage page;
	PasswordDisableListener(SettingPage caller) {
		page = caller;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The cast holds because SettingPage attaches this listener only to its
		// RequirePwdCheckBox.
		CheckBox pwdCheck = (CheckBox) buttonView;
		// CompoundButton does not call this listener again for a change made inside it, so one
		// dialog opens.
		pwdCheck.setChecked(false);
		// The dialog is built on the SettingPage itself, so that activity must still be showing.
		new AlertDialog.Builder(page)
		.setTitle(R.string.label_attention)
		.setMessage(page.getResources().getString(R.string.sprequireunlock))
		.setNegativeButton(page.getResources().getString(R.string.button_cancel), new CancelPasswordDisableListener(this))
		.setPositiveButton(page.getResources().getString(R.string.button_ok), new ConfirmPasswordDisableListener(this))
		.show();
	}

}
