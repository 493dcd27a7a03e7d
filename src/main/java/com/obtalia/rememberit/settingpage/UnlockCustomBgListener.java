package com.obtalia.rememberit.settingpage;

import android.app.AlertDialog;
import android.view.View;

import com.obtalia.rememberit.R;

/**
 * While the custom background is locked, offers to go to the score wall to unlock it.
 */
class UnlockCustomBgListener implements View.OnClickListener {

	SettingPage page;
	UnlockCustomBgListener(SettingPage caller) {
		page = caller;
	}
	
	@Override
	public void onClick(View v) {
		// Cancel only closes the dialog; OK goes on through ScoreWallDialogListener.
		new AlertDialog.Builder(page)
		.setTitle(R.string.label_attention)
		.setMessage(page.getResources().getString(R.string.custom_bg_requires_unlock))
		.setNegativeButton(page.getResources().getString(R.string.button_cancel), new EmptyDialogListener(this))
		.setPositiveButton(page.getResources().getString(R.string.button_ok), new ScoreWallDialogListener(this))
		.show();
	}

}
