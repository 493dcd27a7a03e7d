/*
 * When external storage is ready, builds the backup folder path from the storage root, a slash and
 * the sd_root_name string, and passes it to SettingPage.backupDatabase. Otherwise it shows a long
 * toast saying the card is unavailable.
 */
package com.obtalia.rememberit.settingpage;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.obtalia.rememberit.MediaUtils;
import com.obtalia.rememberit.R;

/**
 * Backs the database up into the app folder on external storage, the folder restoreDatabase
 * reads.
 */
class BackupClickListener implements View.OnClickListener {

	SettingPage page;
	BackupClickListener(SettingPage caller) {
		page = caller;
	}
	
	@Override
	public void onClick(View v) {
		if(MediaUtils.isStorageReady()) {
			// The path is passed as the StringBuilder itself, without a toString call.
			page.backupDatabase(new StringBuilder()
					.append(Environment.getExternalStorageDirectory().getAbsolutePath())
					.append("/")
					.append(page.getResources().getString(R.string.sd_root_name)));
		}
		else {
			Toast.makeText(
					page, 
					page.getResources().getString(R.string.label_sdcard_not_available), 
					Toast.LENGTH_LONG).show();
		}
	}

}
