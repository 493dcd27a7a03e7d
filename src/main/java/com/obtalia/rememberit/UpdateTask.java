/*
 * Checks for an app update in the background and, back on the UI thread, offers it in a dialog.
 * Confirming leads to startDownload, which sets the URL and the progress dialog that ApkDownloader
 * then reads from this object on its own thread. The package is saved as update.apk under
 * <external storage>/<app name>. A failed check yields null and no dialog.
 */
package com.obtalia.rememberit;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import net.youmi.android.AdManager;
import net.youmi.android.dev.AppUpdateInfo;

public class UpdateTask extends AsyncTask {

	ProgressDialog progressDialog;
	Context context;
	String logTag = "UpdateHelper";
	String saveDir;
	String url = "";
	String apkName = "update.apk";

	public UpdateTask(Context context) {
		this.context = context;
		String sdDir = Environment.getExternalStorageDirectory().toString();
		saveDir = sdDir + "/" + context.getString(R.string.appName);
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		// Runs off the UI thread; any Throwable from the check is printed and turns into a null
		// result.
		return checkUpdate();
	}

	@Override
	protected void onPostExecute(Object result) {
		// Runs on the UI thread, where the dialog can be shown.
		showUpdateDialog((AppUpdateInfo) result);
	}

	protected AppUpdateInfo checkUpdate(Void... params) {
		AppUpdateInfo updateInfo = null;
		try {
			updateInfo = AdManager.getInstance(context).checkAppUpdate();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return updateInfo;
	}

	protected void showUpdateDialog(AppUpdateInfo info) {
		super.onPostExecute(info);
		
		// 当没有更新信息时不提示升级
		if (info == null)
			return;

		// 显示更新提示框
		try {
			// Without a download URL no prompt is shown.
			if (info.getUrl() != null) {
				new AlertDialog.Builder(context)
				.setTitle(R.string.updateTitle)
				.setMessage(info.getUpdateTips())
				.setNegativeButton(R.string.updateConfirm, new UpdateConfirmListener(this, info))
				.setPositiveButton(R.string.updateCancel, new UpdateCancelListener(this))
				.create().show();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * The URL and the dialog must be assigned before the thread starts, because ApkDownloader
	 * reads both; the method always returns true.
	 */
	boolean startDownload(String url) {
		this.url = url;
		 progressDialog = new ProgressDialog(context);
         progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);    
         progressDialog.setTitle(context.getString(R.string.downloadTitle));
         progressDialog.setMessage(context.getString(R.string.downloadMessage));
         progressDialog.show();
       
         //新线程下载
         new Thread(new ApkDownloader(this)).start();
         return true;
    
	}
}
