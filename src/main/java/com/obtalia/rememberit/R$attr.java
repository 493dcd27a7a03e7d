package com.obtalia.rememberit;

/**
 * Ids of custom view attributes declared for this app; the values must match the entries in
 * R$styleable arrays, which hold the same numbers.
 */
public final class R$attr {
    /**
     * 0x7f010000 and 0x7f010001 belong to ColorButton; 0x7f010002 to 0x7f010004 belong to
     * ToggleButton.
     */
    public static final int my_color_index=0x7f010000;
    public static final int my_color_value=0x7f010001;
    public static final int on_drawable=0x7f010002;
    public static final int off_drawable=0x7f010003;
    public static final int init_state=0x7f010004;
}
