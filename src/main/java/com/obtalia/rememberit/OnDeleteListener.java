/*
 * Callback that receives the index of an entry whose deletion was requested.
 */
package com.obtalia.rememberit;

public interface OnDeleteListener {
	public void onDeleteIndex(int index);
}
