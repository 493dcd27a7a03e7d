package com.obtalia.rememberit;

/**
 * Ids of string-array resources; pass them to Resources.getStringArray, not getString.
 */
public final class R$array {
    /**
     * The two arrays share the 0x7f08 type prefix and differ only in the entry index 0 and 1.
     */
    public static final int weekdayarray=0x7f080000;
    public static final int weekdayarrayfull=0x7f080001;
}
