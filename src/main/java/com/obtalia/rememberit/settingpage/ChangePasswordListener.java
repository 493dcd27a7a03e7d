/*
 * Checks the typed text against the stored password. On a match it stops requiring a password and
 * finishes the lock with success. On a mismatch it shows the incorrect-password title, shakes the
 * field and empties it for another try.
 */
package com.obtalia.rememberit.settingpage;

import android.view.View;

import com.obtalia.rememberit.R;

/**
 * Mode 3 OK button: the current password turns the requirement off.
 */
class ChangePasswordListener implements View.OnClickListener {

	PasswordLock lock;
	ChangePasswordListener(PasswordLock caller) {
		lock = caller;
	}
	
	@Override
	public void onClick(View v) {
		if (lock.passwordChecker.checkPassword(lock.passwordInput.getText().toString())) {
			lock.passwordChecker.disablePassword();
			lock.finishWithSuccess();
		} else {
			lock.titleView.setText(R.string.password_incorrect_please_re_enter);
			lock.shakeInput();
			lock.passwordInput.setText("");
		}
	}

}
