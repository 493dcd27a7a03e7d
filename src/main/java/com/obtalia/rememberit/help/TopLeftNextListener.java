/*
 * Click handler that moves the tour from HelpTopLeftButtonActivity to HelpTopRightButtonActivity.
 */
package com.obtalia.rememberit.help;

import android.content.Intent;
import android.view.View;

class TopLeftNextListener implements View.OnClickListener{
	
	final HelpTopLeftButtonActivity activity;
	
	TopLeftNextListener(final HelpTopLeftButtonActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent newIntent = new Intent();
		newIntent.setClass(activity, HelpTopRightButtonActivity.class);
		activity.startActivity(newIntent);
		
		// The current page finishes once the next is started, so back does not return to it.
		activity.finish();

	}
}
