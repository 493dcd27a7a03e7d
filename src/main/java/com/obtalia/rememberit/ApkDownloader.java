/*
 * Downloads the update package from the task's URL on a worker thread, writing it into the task's
 * save folder and posting progress and completion updates to the UI thread. After writing, it
 * checks that the archive names the app's own package and carries the same signatures as the
 * installed app, and deletes the file on a mismatch. On success it closes the progress dialog and
 * opens the system installer. Any exception instead closes the dialog and shows a failure toast.
 */
package com.obtalia.rememberit;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

/**
 * Reads url, saveDir, apkName, logTag, context and progressDialog from the task, so
 * UpdateTask.startDownload must set them before this runs.
 */
class ApkDownloader implements Runnable {
	final UpdateTask updateTask;
	
	ApkDownloader(UpdateTask task) {
		updateTask = task;
	}
	
	@Override
	public void run() {
		String sdPath = updateTask.saveDir;
		String tempFileName = updateTask.apkName; 
		try {
			URL url = new URL(updateTask.url);

        	URLConnection conn = url.openConnection();
        	InputStream is = conn.getInputStream();
        	int totalSize = 0;
        	byte[] buffer = new byte[1024];

        	File fileDir = new File(sdPath);
        	// Creates the save folder and any missing parents; an existing folder is left as it
        	// is.
        	fileDir.mkdirs();
        	String fileName = sdPath + "/" + tempFileName;
        	File updateFile = new File(fileName);
        	Log.d(updateTask.logTag, fileName);
        	
        	OutputStream os = new BufferedOutputStream(new FileOutputStream(fileName));
        	for (;;) {
        		// read returns -1 only at end of stream; each chunk is written exactly as read,
        		// and its size is added to the running total that the progress runnable receives.
        		int readSize = is.read(buffer);
        		if (readSize == -1) break;
        		os.write(buffer, 0, readSize);
				totalSize += readSize;

				// 更新进度信息
				Runnable progressTask = new DownloadProgressRunnable(this, totalSize);
	            ((Activity) this.updateTask.context).runOnUiThread(progressTask);
        	}
        	// 把进度条的title改为完成
			Runnable updateUITask = new DownloadDoneRunnable(this);
            ((Activity) this.updateTask.context).runOnUiThread(updateUITask);
            
            is.close();
            os.flush();
            os.close();

            // The check runs only after the streams are closed, so the archive is complete on
            // disk; a failed check deletes it, and the thrown IOException lands in the catch
            // below.
            if (!matchesInstalledPackage(fileName)) {
            	updateFile.delete();
            	throw new IOException("Package signature does not match installed application");
            }

            Thread.sleep(300);
            this.updateTask.progressDialog.dismiss(); // 结束掉进度条对话框

            // 打开文件进行安装 
            Intent i = new Intent(Intent.ACTION_VIEW); 
            // Hands the saved file to the package installer through the package archive MIME type.
            i.setDataAndType(Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive");
            this.updateTask.context.startActivity(i);

		} catch (Exception e) {
			// A bad URL, a network or write error, and a mismatched package all end here.
			e.printStackTrace();
			this.updateTask.progressDialog.dismiss();
			// 在UI线程中显示提示
			((Activity) updateTask.context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(updateTask.context, R.string.updateException,
							Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	/**
	 * Returns true only when the archive parses, names this app's own package, carries at least
	 * one signature, and its signature array equals the installed app's element by element in
	 * order; throws NameNotFoundException if the app's own package info can't be found.
	 */
	private boolean matchesInstalledPackage(String apkPath) throws PackageManager.NameNotFoundException {
		PackageManager pm = updateTask.context.getPackageManager();
		String ownPackage = updateTask.context.getPackageName();
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
		PackageInfo installedInfo = pm.getPackageInfo(ownPackage, PackageManager.GET_SIGNATURES);
		if (archiveInfo == null || !ownPackage.equals(archiveInfo.packageName))
			return false;
		if (archiveInfo.signatures == null || archiveInfo.signatures.length == 0)
			return false;
		return Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
	}

}
