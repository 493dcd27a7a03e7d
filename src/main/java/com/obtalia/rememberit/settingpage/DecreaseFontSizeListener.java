package com.obtalia.rememberit.settingpage;

import android.view.View;

/**
 * Makes the memo font one step smaller.
 */
class DecreaseFontSizeListener implements View.OnClickListener {

	SettingPage page;
	DecreaseFontSizeListener(SettingPage caller) {
		page = caller;
	}
	
	@Override
	public void onClick(View v) {
		// No bound is checked in this listener.
		page.decreaseFontSize();
	}

}
