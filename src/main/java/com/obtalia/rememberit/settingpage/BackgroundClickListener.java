package com.obtalia.rememberit.settingpage;

import android.view.View;

/**
 * Selects the built-in background at the given index.
 */
class BackgroundClickListener implements View.OnClickListener {

	SettingPage page;
	int index;
	BackgroundClickListener(SettingPage caller, int bgIndex) {
		page = caller;
		// The index is fixed when the listener is built, so each background needs its own
		// listener.
		index = bgIndex;
	}
	
	@Override
	public void onClick(View v) {
		page.applyBackground(index);
	}

}
