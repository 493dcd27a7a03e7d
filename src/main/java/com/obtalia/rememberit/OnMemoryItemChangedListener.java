package com.obtalia.rememberit;

/**
 * Reports a changed item together with the kind of change: 1 deleted, 2 shared.
 */
public interface OnMemoryItemChangedListener {
	public void onItemChanged(int eventType, MemoryItem item);
}
