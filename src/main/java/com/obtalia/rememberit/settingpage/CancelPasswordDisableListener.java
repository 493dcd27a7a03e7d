/*
 * Dialog button whose onClick is empty, so pressing it only lets the dialog dismiss in the
 * AlertDialog's usual way.
 */
package com.obtalia.rememberit.settingpage;

import android.content.DialogInterface;

class CancelPasswordDisableListener implements DialogInterface.OnClickListener {

	PasswordDisableListener owner;
	
	CancelPasswordDisableListener(PasswordDisableListener caller) {
		owner = caller;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
