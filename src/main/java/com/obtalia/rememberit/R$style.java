package com.obtalia.rememberit;

/**
 * Style ids; Theme_Transparent2 has the lowest value among the three themes despite its name.
 */
public final class R$style {
    public static final int AppTheme=0x7f090000;
    public static final int ColorButton=0x7f090001;
    public static final int CommonText=0x7f090002;
    public static final int HeaderText=0x7f090003;
    public static final int PasswordButton=0x7f090007;
    public static final int Theme_Translucent=0x7f090006;
    public static final int Theme_Transparent=0x7f090005;
    public static final int Theme_Transparent2=0x7f090004;
}
