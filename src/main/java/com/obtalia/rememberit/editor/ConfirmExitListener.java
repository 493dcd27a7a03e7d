/*
 * Handles the exit dialog's confirm button by finishing the editor without saving, so the edits
 * are discarded.
 */
package com.obtalia.rememberit.editor;

import android.content.DialogInterface;

class ConfirmExitListener implements DialogInterface.OnClickListener {
	final EditorActivity activity;
	
	ConfirmExitListener(EditorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
