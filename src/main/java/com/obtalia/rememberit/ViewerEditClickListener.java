/*
 * Opens the editor for the memory shown in the viewer, passing the item as an extra; the editor's
 * result comes back to ViewerActivity's onActivityResult with request code 34456.
 */
package com.obtalia.rememberit;

import android.content.Intent;
import android.view.View;

import com.obtalia.rememberit.editor.EditorActivity;

class ViewerEditClickListener implements View.OnClickListener {
	final ViewerActivity activity;
	
	ViewerEditClickListener(ViewerActivity instance) {
		activity = instance;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		
		intent.putExtra(EditorActivity.EXTRA_MEMORY_ITEM, activity.memoryItem);
		intent.setClass(activity, EditorActivity.class);
		activity.startActivityForResult(intent, 34456);
	}

}
