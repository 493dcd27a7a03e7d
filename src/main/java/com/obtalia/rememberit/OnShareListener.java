/*
 * Callback that receives the index of an entry whose share button was clicked.
 */
package com.obtalia.rememberit;

public interface OnShareListener {
	public void onShareIndex(int index);
}
