/*
 * Handles the save button: it stores the item, which sets the activity result, and then closes the
 * editor.
 */
package com.obtalia.rememberit.editor;

import android.view.View;

class SaveButtonListener implements View.OnClickListener {
	final EditorActivity activity;
	
	SaveButtonListener(EditorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.saveMemoryItem();
		activity.finish();
	}
}
