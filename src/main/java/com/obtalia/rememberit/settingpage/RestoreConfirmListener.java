/*
 * Copies the backup file over the database with the static SettingPage.copyFile and reports the
 * outcome in a long toast.
 */
package com.obtalia.rememberit.settingpage;

import android.content.DialogInterface;
import android.widget.Toast;

import com.obtalia.rememberit.R;

/**
 * Positive button that copies the backup over the database.
 */
class RestoreConfirmListener implements DialogInterface.OnClickListener {

	SettingPage page;
	String filePath;
	String dbPath;
	/**
	 * Arguments are source then destination: the backup file first and the database second, the
	 * reverse of BackupConfirmListener's field roles.
	 */
	RestoreConfirmListener(SettingPage caller, String srcPath, String destPath) {
		page = caller;
		filePath = srcPath;
		dbPath = destPath;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(SettingPage.copyFile(filePath, dbPath)) {
			Toast.makeText(
					page, 
					page.getResources().getString(R.string.recovery_success), 
					Toast.LENGTH_LONG).show();
		}
		else {
			// On failure the backup path is appended to the message, so the toast names the file
			// that could not be copied.
			Toast.makeText(
					page, 
					page.getResources().getString(R.string.recovery_fail) + filePath, 
					Toast.LENGTH_LONG).show();
		}
	}

}
