/*
 * Dialog button handler that keeps its UnlockCustomBgListener caller but does nothing when
 * clicked.
 */
package com.obtalia.rememberit.settingpage;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {

	UnlockCustomBgListener owner;
	
	EmptyDialogListener(UnlockCustomBgListener caller) {
		owner = caller;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
