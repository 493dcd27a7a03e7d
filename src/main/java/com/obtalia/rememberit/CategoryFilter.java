package com.obtalia.rememberit;

public class CategoryFilter implements MemoryItemFilter {

	int category;
	int minimumLevel;
	
	public CategoryFilter(int category, int minimumLevel) {
		this.category = category;
		this.minimumLevel = minimumLevel;
	}
	
	/**
	 * @see MemoryItemFilter#accept(com.obtalia.rememberit.MemoryItem)
	 */
	public boolean accept(MemoryItem item) {
		// -1 in either field turns that check off; the level must be strictly greater than
		// minimumLevel.
		boolean categoryOk = (-1 == this.category || item.colorIndex == category);
		boolean levelOk = (-1 == this.minimumLevel || item.imageCount > minimumLevel);
		return categoryOk && levelOk;
	}

}
