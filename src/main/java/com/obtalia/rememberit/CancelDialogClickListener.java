/*
 * Does nothing when the exit dialog's cancel button is chosen, so the dialog simply closes and the
 * main activity keeps running.
 */
package com.obtalia.rememberit;

import android.content.DialogInterface;

/*
 * 在退出确认对话框中选择取消按钮时所发生的事件
 */
class CancelDialogClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	CancelDialogClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}
	
	/*
	 * @see DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	public void onClick(DialogInterface dialog, int which) {
		// 取消则按下后没有反应，对话框自动关闭
	}


}
