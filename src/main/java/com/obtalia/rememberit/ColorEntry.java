package com.obtalia.rememberit;

/**
 * One palette colour and the slot index saved with an item.
 */
public class ColorEntry {
	private final int color;
	private final int index;

	/**
	 * Stores both values as given; neither colour nor index is range-checked.
	 */
	public ColorEntry(int color, int index) {
		this.color = color;
		this.index = index;
	}

	public int getColor() {
		return color;
	}

	public int getIndex() {
		return index;
	}
}
