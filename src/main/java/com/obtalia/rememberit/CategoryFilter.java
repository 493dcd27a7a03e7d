package com.obtalia.rememberit;

public class CategoryFilter implements MemoryItemFilter {

	int category;
	int imageCountAbove;
	
	public CategoryFilter(int category, int imageCountAbove) {
		this.category = category;
		this.imageCountAbove = imageCountAbove;
	}
	
	/**
	 * @see MemoryItemFilter#accept(com.obtalia.rememberit.MemoryItem)
	 */
	public boolean accept(MemoryItem item) {
		// -1 in either field turns that check off; the image count must be strictly greater than
		// imageCountAbove.
		boolean categoryOk = (-1 == this.category || item.colorIndex == category);
		boolean imageCountOk = (-1 == this.imageCountAbove || item.imageCount > imageCountAbove);
		return categoryOk && imageCountOk;
	}

}
