/*
 * Handles the cancel button of the update prompt; cancelling the dialog also dismisses it, and no
 * download starts.
 */
package com.obtalia.rememberit;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
	final UpdateTask updateTask;

	UpdateCancelListener(UpdateTask instance) {
		this.updateTask = instance;
	}

	@Override
	public void onClick(DialogInterface dlg, int which) {
		dlg.cancel();
	}
}
