package com.obtalia.rememberit;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obtalia.rememberit.editor.EditorActivity;

/**
 * When clicked on one of the item in AllMemoryActivity
 * Send the clicked item to ViewerActivity and display it there
 *
 */
class AllMemoryItemClickListener implements AdapterView.OnItemClickListener {

	final AllMemoryActivity activity;
	
	AllMemoryItemClickListener(AllMemoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// The list adapter's item at the clicked position is sent as the item to show.
		intent.putExtra(EditorActivity.EXTRA_MEMORY_ITEM, (MemoryItem)activity.adapter.getItem(position));
		intent.setClass(activity, ViewerActivity.class);
		activity.startActivity(intent);
	}

}
