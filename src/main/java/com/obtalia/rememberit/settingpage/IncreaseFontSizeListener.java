package com.obtalia.rememberit.settingpage;

import android.view.View;

/**
 * Makes the memo font one step larger.
 */
class IncreaseFontSizeListener implements View.OnClickListener {

	SettingPage page;
	IncreaseFontSizeListener(SettingPage caller) {
		page = caller;
	}
	
	@Override
	public void onClick(View v) {
		// No bound is checked in this listener.
		page.increaseFontSize();
	}

}
