/*
 * Callback that MemoryItemListAdapter invokes with an item just before removing it from its list.
 */
package com.obtalia.rememberit;

public interface OnMemoryItemDeletedListener {
	public void onMemoryItemDeleted(MemoryItem item);
}
