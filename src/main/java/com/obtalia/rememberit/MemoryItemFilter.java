/*
 * The single predicate that MemoryItemGridAdapter.setFilter applies to each item to decide which
 * ones stay visible.
 */
package com.obtalia.rememberit;

public interface MemoryItemFilter {
	public boolean accept(MemoryItem item);
}
