package com.obtalia.rememberit;

/**
 * Reports a changed item together with its index.
 */
public interface OnMemoryItemChangedListener {
	public void onItemChanged(int index, MemoryItem item);
}
