package com.obtalia.rememberit;

/**
 * Dimension ids; numbering goes small 0, medium 1, large 2, the reverse of the field order.
 */
public final class R$dimen {
    public static final int padding_large=0x7f060002;
    public static final int padding_medium=0x7f060001;
    public static final int padding_small=0x7f060000;
}
