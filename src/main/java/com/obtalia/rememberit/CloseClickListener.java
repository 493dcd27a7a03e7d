/*
 * Closes the list activity by finishing it when the attached view is clicked.
 */
package com.obtalia.rememberit;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final AllMemoryActivity activity;
	
	CloseClickListener(AllMemoryActivity instance) {
		activity = instance;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
