/*
 * Handles the exit dialog's save button the same way as the save button: it stores the item, then
 * finishes.
 */
package com.obtalia.rememberit.editor;

import android.content.DialogInterface;

class SaveExitListener implements DialogInterface.OnClickListener {
	final EditorActivity activity;
	
	SaveExitListener(EditorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.saveMemoryItem();
		activity.finish();
	}
}
