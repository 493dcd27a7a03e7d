/*
 * Opens ScoreWall on top of SettingPage. Unlike ConfirmPasswordDisableListener, it leaves the
 * settings page running underneath.
 */
package com.obtalia.rememberit.settingpage;

import android.content.Intent;
import android.view.View;

class OpenPurchaseListener implements View.OnClickListener {

	SettingPage page;
	OpenPurchaseListener(SettingPage caller) {
		page = caller;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(page, ScoreWall.class);
		page.startActivity(intent);
	}

}
