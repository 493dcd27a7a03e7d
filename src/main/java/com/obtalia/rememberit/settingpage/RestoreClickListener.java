/*
 * A tap only calls SettingPage.restoreDatabase; the paths and any checks are left to that method.
 */
package com.obtalia.rememberit.settingpage;

import android.view.View;

/**
 * Restores the database from the backup.
 */
class RestoreClickListener implements View.OnClickListener {

	SettingPage page;
	RestoreClickListener(SettingPage caller) {
		page = caller;
	}
	
	@Override
	public void onClick(View v) {
		page.restoreDatabase();
	}

}
