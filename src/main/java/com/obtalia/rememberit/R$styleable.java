package com.obtalia.rememberit;

/**
 * Attribute index tables for obtainStyledAttributes; each array entry equals the matching R$attr
 * id.
 */
public final class R$styleable {
    /**
     * Order matters: index 0 is my_color_index and index 1 is my_color_value.
     */
    public static final int[] ColorButton = { 
        0x7f010000, 0x7f010001
    };
    /**
     * Index 0 on_drawable, 1 off_drawable, 2 init_state, matching the constants below.
     */
    public static final int[] ToggleButton = { 
        0x7f010002, 0x7f010003, 0x7f010004
    };
    /**
     * These indexes point into the arrays above; changing an array order without changing them
     * reads the wrong attribute.
     */
    public static final int ColorButton_my_color_index = 0;
    public static final int ColorButton_my_color_value = 1;
    public static final int ToggleButton_on_drawable = 0;
    public static final int ToggleButton_off_drawable = 1;
    public static final int ToggleButton_init_state = 2;
}
