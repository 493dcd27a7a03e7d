package com.obtalia.rememberit;

public interface OnMemoryItemSharedListener {
	/**
	 * When a share button is clicked.
	 */
	void onMemoryItemShared(MemoryItem item);
}
