/*
 * Dialog button handler that opens the ScoreWall activity from the owning listener's page and then
 * finishes that page.
 */
package com.obtalia.rememberit.settingpage;

import android.content.DialogInterface;
import android.content.Intent;

class ScoreWallDialogListener implements DialogInterface.OnClickListener {

	UnlockCustomBgListener owner;
	ScoreWallDialogListener(UnlockCustomBgListener caller) {
		owner = caller;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(owner.page, ScoreWall.class);
		owner.page.startActivity(intent);
		owner.page.finish();
	}

}
