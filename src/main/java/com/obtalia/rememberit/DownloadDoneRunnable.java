/*
 * Posted to the UI thread by ApkDownloader once the download stream ends, to switch the progress
 * dialog title to the done text.
 */
package com.obtalia.rememberit;

class DownloadDoneRunnable implements Runnable {
	final ApkDownloader downloader;
	
	DownloadDoneRunnable(ApkDownloader downloader) { this.downloader = downloader; }

	@Override
	public void run() {
		downloader.updateTask.progressDialog.setTitle(downloader.updateTask.context.getString(R.string.downloadDone));
	}

}
