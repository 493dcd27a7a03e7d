/*
 * Shows the downloaded byte count as whole kilobytes in the progress dialog; integer division
 * truncates, so 5000 bytes show as 4 KB.
 */
package com.obtalia.rememberit;

class DownloadProgressRunnable implements Runnable {
	final ApkDownloader downloader;
	final int progress;
	
	DownloadProgressRunnable(ApkDownloader downloader, int progress) {
		this.downloader = downloader;
		this.progress = progress;
	}
	
	@Override
	public void run() {
		downloader.updateTask.progressDialog.setMessage(progress / 1024 + " KB");	
	}

}
