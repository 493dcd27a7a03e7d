/*
 * Runs when the exit dialog is confirmed. It resets the main activity's password state, calls
 * OffersManager's onAppExit, and then finishes the main activity.
 */
package com.obtalia.rememberit;

import android.content.DialogInterface;

import net.youmi.android.offers.OffersManager;

/*
 * 在退出确认对话框中选择确定后直接结束程序
 */
class ExitDialogClickListener implements DialogInterface.OnClickListener {
	
	final MainActivity activity;

	ExitDialogClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}
	
	
	/*
	 * @see DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	public void onClick(DialogInterface dialog, int which) {
		activity.passwordState.reset();
		OffersManager.getInstance(activity).onAppExit();
		activity.finish();
	}

}
