/*
 * Handles the confirm button of the update prompt. The package is saved to external storage, so
 * the download starts only when storage is readable and writable; otherwise a no-SD-card toast is
 * shown and nothing is downloaded.
 */
package com.obtalia.rememberit;

import android.content.DialogInterface;
import android.widget.Toast;

import net.youmi.android.dev.AppUpdateInfo;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final UpdateTask updateTask;
	final AppUpdateInfo updateInfo;
	
	UpdateConfirmListener(UpdateTask updateTask, AppUpdateInfo info) {
		this.updateTask = updateTask;
		this.updateInfo = info;
	}
	
	public void onClick(DialogInterface dialog, int whichButton) {
		boolean canDownload = MediaUtils.isStorageReady();
		if (canDownload) {
			updateTask.startDownload(updateInfo.getUrl());
		} else {
			int messageRes = R.string.noSDCard;
			Toast.makeText(updateTask.context, updateTask.context.getString(messageRes),
					Toast.LENGTH_LONG).show();
		}
	}
}
