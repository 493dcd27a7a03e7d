/*
 * Click handler that moves the tour from HelpTopRightButtonActivity to HelpFinishActivity.
 */
package com.obtalia.rememberit.help;

import android.content.Intent;
import android.view.View;

class TopRightNextListener implements View.OnClickListener {
	
	final HelpTopRightButtonActivity activity;
	
	TopRightNextListener(final HelpTopRightButtonActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent newIntent = new Intent();
		newIntent.setClass(activity, HelpFinishActivity.class);
		activity.startActivity(newIntent);
		
		// Finishing after startActivity drops this page from the back stack.
		activity.finish();

	}

}
