/*
 * Flips the clicked ToggleButton by casting the clicked view and calling toggle, which also
 * notifies its listener.
 */
package com.obtalia.rememberit;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

	final ToggleButton toggleButton;
	
	ToggleClickListener(ToggleButton toggleButton) {
		this.toggleButton = toggleButton;
	}
	
	@Override
	public void onClick(View v) {
		ToggleButton t = (ToggleButton)v;
		t.toggle();
	}

}
