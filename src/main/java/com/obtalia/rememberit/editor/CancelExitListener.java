/*
 * Handles the exit dialog's cancel button; the dialog closes itself, so the editor simply stays
 * open.
 */
package com.obtalia.rememberit.editor;

import android.content.DialogInterface;

class CancelExitListener implements DialogInterface.OnClickListener {
	final EditorActivity activity;
	
	CancelExitListener(EditorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
