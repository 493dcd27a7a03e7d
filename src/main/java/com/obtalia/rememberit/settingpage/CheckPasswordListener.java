package com.obtalia.rememberit.settingpage;

import android.view.View;

import com.obtalia.rememberit.R;

/**
 * Mode 2 OK button: the right password is marked entered for this run and closes the lock.
 */
class CheckPasswordListener implements View.OnClickListener {

	PasswordLock lock;
	CheckPasswordListener(PasswordLock caller) {
		lock = caller;
	}
	
	@Override
	public void onClick(View v) {
		if (lock.passwordChecker.checkPassword(lock.passwordInput.getText().toString())) {
			// Marked before finishing, so isPasswordEnabled stays false for the rest of this
			// process.
			lock.passwordChecker.markEntered();
			lock.finishWithSuccess();
		} else {
			// On a wrong entry, show the message, shake, and empty the field for another try.
			lock.titleView.setText(R.string.password_incorrect_please_re_enter);
			lock.shakeInput();
			lock.passwordInput.setText("");
		}
	}

}
