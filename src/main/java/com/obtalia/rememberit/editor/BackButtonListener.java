/*
 * Routes the editor's on-screen back button click to EditorActivity.confirmExit, which may ask
 * before leaving.
 */
package com.obtalia.rememberit.editor;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
	final EditorActivity activity;
	
	BackButtonListener(EditorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.confirmExit();
	}
}
