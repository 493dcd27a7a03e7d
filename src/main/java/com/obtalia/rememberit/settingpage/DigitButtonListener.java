package com.obtalia.rememberit.settingpage;

import android.view.View;

/**
 * Keypad button: appends its digit to the password field.
 */
class DigitButtonListener implements View.OnClickListener {

	PasswordLock lock;
	int digit;
	DigitButtonListener(PasswordLock caller, int value) {
		lock = caller;
		digit = value;
	}
	
	@Override
	public void onClick(View v) {
		// No length cap here; each press adds one character, so pressing 1 then 7 gives "17".
		lock.passwordInput.append(String.valueOf(digit));
	}

}
