package com.obtalia.rememberit;

/**
 * Each constant is an animation resource id; the 0x7f04 prefix marks the app package (0x7f) and
 * the anim type (0x04), and the low 16 bits number entries in name order.
 */
public final class R$anim {
    public static final int cycle_7=0x7f040000;
    public static final int frombottom=0x7f040001;
    public static final int fromleft=0x7f040002;
    public static final int fromright=0x7f040003;
    public static final int fromtop=0x7f040004;
    public static final int shake=0x7f040005;
}
