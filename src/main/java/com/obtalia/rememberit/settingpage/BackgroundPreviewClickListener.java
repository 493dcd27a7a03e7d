/*
 * A tap on the attached view calls useCustomBackground(true) on the SettingPage that created this
 * listener.
 */
package com.obtalia.rememberit.settingpage;

import android.view.View;

/**
 * Selects the saved custom background again.
 */
class BackgroundPreviewClickListener implements View.OnClickListener {

	SettingPage page;
	BackgroundPreviewClickListener(SettingPage caller) {
		page = caller;
	}
	
	@Override
	public void onClick(View v) {
		page.useCustomBackground(true);
	}

}
