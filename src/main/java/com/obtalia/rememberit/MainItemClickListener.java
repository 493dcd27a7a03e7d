/*
 * Opens the viewer screen for a tapped entry in the main page's day list. It looks the entry up
 * through the list's adapter by position and passes it in the intent under the editor's
 * memory-item key.
 */
package com.obtalia.rememberit;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obtalia.rememberit.editor.EditorActivity;

/*
 * 日程表中列表项被点击后的时间处理
 * 如果被点击到的是有效的item，则只要显示在ViewerActivity中即可
 */
 class MainItemClickListener implements AdapterView.OnItemClickListener {
	
	final MainActivity activity;
	
	MainItemClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	/*
	 * @see OnItemClickListener#onItemClick(AdapterView, android.view.View, int, long)
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MemoryItem item = ((MemoryItemListAdapter)activity.dayContentListView.getAdapter()).getMemoryItem(position);
		// When the adapter returns no item for this position, the tap does nothing and no screen
		// is started.
		if (null != item) {
			Intent intent = new Intent();
			intent.putExtra(EditorActivity.EXTRA_MEMORY_ITEM, item);		
			intent.setClass(activity, ViewerActivity.class);
			activity.startActivity(intent);
		}
	}
}
