package com.obtalia.rememberit;

/**
 * Menu resource id; it has the same entry name as the activity_main layout but a different type
 * prefix, 0x7f0a instead of 0x7f03.
 */
public final class R$menu {
    public static final int activity_main=0x7f0a0000;
}
