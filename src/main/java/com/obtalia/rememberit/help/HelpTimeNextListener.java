/*
 * Click handler that moves the tour from HelpTimeActivity to HelpTopLeftButtonActivity.
 */
package com.obtalia.rememberit.help;

import android.content.Intent;
import android.view.View;

class HelpTimeNextListener implements View.OnClickListener {

	final HelpTimeActivity activity;
	
	HelpTimeNextListener(final HelpTimeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent newIntent = new Intent();
		newIntent.setClass(activity, HelpTopLeftButtonActivity.class);
		activity.startActivity(newIntent);
		
		// Finishing here keeps this page off the back stack.
		activity.finish();

	}
	
}
