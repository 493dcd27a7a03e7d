package com.obtalia.rememberit.settingpage;

import android.view.View;

import com.obtalia.rememberit.R;

/**
 * Mode 1 OK button: the first entry is kept in lock.password, the second must match it; then the
 * password is stored and required.
 */
class SetPasswordListener implements View.OnClickListener {

	PasswordLock lock;
	SetPasswordListener(PasswordLock caller) {
		lock = caller;
	}
	
	@Override
	public void onClick(View v) {
		String entry = lock.passwordInput.getText().toString();
		// Both entries are validated, so an invalid second entry keeps the first one.
		if (!lock.isValidPassword(entry)) {
			showError(R.string.password_length_1_16);
		} else if (lock.password == null) {
			// The first valid entry is kept, and the field is emptied for the second.
			lock.password = entry;
			lock.titleView.setText(R.string.please_re_type_your_password_for_the_2nd_time);
			lock.passwordInput.setText("");
		} else if (lock.password.equals(entry)) {
			// setPassword also marks the password as entered, so no prompt follows in this run.
			lock.passwordChecker.setPassword(entry);
			lock.finishWithSuccess();
		} else {
			// A different second entry starts over.
			lock.password = null;
			showError(R.string.different_1_2_please_enter_your_desired_password);
		}
	}
	
	/**
	 * Shared error path: message, shake, and an emptied field.
	 */
	private void showError(int messageId) {
		lock.titleView.setText(messageId);
		lock.shakeInput();
		lock.passwordInput.setText("");
	}

}
