/*
 * Opens ImageManagerActivity for the current item, but only when storage is ready. Request code
 * 12346 lets EditorActivity.onActivityResult read back the new image count.
 */
package com.obtalia.rememberit.editor;

import android.content.Intent;
import android.view.View;

import com.obtalia.rememberit.ImageManagerActivity;

class ImageManagerClickListener implements View.OnClickListener {
	final EditorActivity activity;
	
	ImageManagerClickListener(EditorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(activity.ensureStorageReady()) {
			Intent intent = new Intent();
			intent.putExtra(EditorActivity.EXTRA_MEMORY_ITEM, activity.memoryItem);
			intent.setClass(activity, ImageManagerActivity.class);
			activity.startActivityForResult(intent, 12346);
		}
	}
}
