/*
 * Wired to the lock's cancel button; the closing and the result code are left entirely to
 * PasswordLock.cancel.
 */
package com.obtalia.rememberit.settingpage;

import android.view.View;

/**
 * Closes the lock with RESULT_CANCELED.
 */
class PasswordCancelListener implements View.OnClickListener {

	PasswordLock lock;
	PasswordCancelListener(PasswordLock caller) {
		lock = caller;
	}
	
	@Override
	public void onClick(View v) {
		lock.cancel();
	}

}
