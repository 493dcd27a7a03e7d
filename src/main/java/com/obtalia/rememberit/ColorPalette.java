/*
 * Holds seven fixed palette entries, each pairing a color value with its slot index 0 to 6; the
 * welcome screen reads slot 3's color and index for its example item.
 */
package com.obtalia.rememberit;

public class ColorPalette {
	public static final ColorEntry paletteSlot0 = new ColorEntry(0xFFED1C24, 0);
	public static final ColorEntry paletteSlot1 = new ColorEntry(0xFFFF7F27, 1);
	public static final ColorEntry paletteSlot2 = new ColorEntry(0xFFFFF200, 2);
	public static final ColorEntry paletteSlot3 = new ColorEntry(0xFF22B14C, 3);
	public static final ColorEntry paletteSlot4 = new ColorEntry(0xFF00A2E8, 4);
	public static final ColorEntry paletteSlot5 = new ColorEntry(0xFF3F48CC, 5);
	public static final ColorEntry paletteSlot6 = new ColorEntry(0xFFA349A4, 6);
}
