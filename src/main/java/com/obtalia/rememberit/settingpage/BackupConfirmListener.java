/*
 * Positive dialog button that keeps the database path and the backup path. When pressed, it hands
 * both to SettingPage.copyFileWithFeedback, source first. The button index is not checked.
 */
package com.obtalia.rememberit.settingpage;

import android.content.DialogInterface;

/**
 * Positive button that overwrites the existing backup.
 */
class BackupConfirmListener implements DialogInterface.OnClickListener {

	SettingPage page;
	String dbPath;
	String filePath;
	BackupConfirmListener(SettingPage caller, String srcPath, String destPath) {
		page = caller;
		dbPath = srcPath;
		filePath = destPath;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		page.copyFileWithFeedback(dbPath, filePath);
	}

}
