package com.obtalia.rememberit.settingpage;

import android.content.Intent;
import android.view.View;

/**
 * Starts an image pick; the result comes back to SettingPage under 15332.
 */
class PickCustomImageListener implements View.OnClickListener {

	SettingPage page;
	PickCustomImageListener(SettingPage caller) {
		page = caller;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		// 15332 must match the request code SettingPage checks in its result handler.
		page.startActivityForResult(intent, 15332);
	}

}
