/*
 * Passes a completed slide on a memory item's delete button to that button's delete listener, with
 * the button's index; nothing happens when no listener is set.
 */
package com.obtalia.rememberit;

import android.util.Log;
import android.view.View;

class DeleteButtonClickListener implements OnTriggeredListener {
	final MemoryItemDeleteButton button;
	
	DeleteButtonClickListener(MemoryItemDeleteButton button) {
		this.button = button;
	}
	
	/*
	 * @see OnTriggeredListener#onTriggered(android.view.View)
	 */
	public void onTriggered(View view) {
		Log.d("View", "DeleteButton index: " + String.valueOf(button.index) + " clicked");
		if (null != button.deleteListener) {
			button.deleteListener.onDeleteIndex(button.index);
		}
	}
}
