/*
 * Callback that receives the view once a slide-to-delete control completes its slide.
 */
package com.obtalia.rememberit;

import android.view.View;

public interface OnTriggeredListener {
	public void onTriggered(View view);
}
