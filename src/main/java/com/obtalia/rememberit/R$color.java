package com.obtalia.rememberit;

/**
 * Colour resource ids; they are not sorted by value, so the low bits give no order between names.
 */
public final class R$color {
    public static final int appbackground=0x7f050000;
    /**
     * Values run 0x7f050000 to 0x7f05000e, fifteen entries, with no gaps among the fields shown.
     */
    public static final int cheng=0x7f050003;
    public static final int chi=0x7f050002;
    public static final int dian=0x7f050007;
    public static final int halfgrey=0x7f05000d;
    public static final int huang=0x7f050004;
    public static final int hui=0x7f050009;
    public static final int lan=0x7f050006;
    public static final int lv=0x7f050005;
    public static final int memhightlight=0x7f050001;
    public static final int translucent=0x7f05000c;
    public static final int transparent=0x7f05000a;
    public static final int transparent2=0x7f05000b;
    public static final int white=0x7f05000e;
    public static final int zi=0x7f050008;
}
