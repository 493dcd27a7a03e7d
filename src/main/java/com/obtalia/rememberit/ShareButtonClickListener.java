/*
 * Passes a click on a memory item's share button to that button's share listener, with the
 * button's index; nothing happens when no listener is set.
 */
package com.obtalia.rememberit;

import android.util.Log;
import android.view.View;

class ShareButtonClickListener implements View.OnClickListener {
	final MemoryItemShareButton button;
	
	ShareButtonClickListener(MemoryItemShareButton button) {
		this.button = button;
	}
	
	@Override
	public void onClick(View v) {
		Log.d("View", String.format("Sharing button Index:%d clicked", button.index));
		if (null != button.shareListener) {
			button.shareListener.onShareIndex(button.index);
		}
	}
}
