package com.obtalia.rememberit;

/**
 * Drawable ids in alphabetical order, so backgroundN and backgroundNsmall are not adjacent for
 * every N.
 */
public final class R$drawable {
    public static final int appbg=0x7f020000;
    public static final int appbutton=0x7f020001;
    public static final int appbuttongreen=0x7f020002;
    public static final int appbuttonwhite=0x7f020003;
    /**
     * Entries run from background0 to background17, each with a small variant; code that builds
     * these ids by arithmetic would break because, for example, background1small is 0x7f020017
     * while background1 is 0x7f020006.
     */
    public static final int background0=0x7f020004;
    public static final int background0small=0x7f020005;
    public static final int background1=0x7f020006;
    public static final int background10=0x7f020007;
    public static final int background10small=0x7f020008;
    public static final int background11=0x7f020009;
    public static final int background11small=0x7f02000a;
    public static final int background12=0x7f02000b;
    public static final int background12small=0x7f02000c;
    public static final int background13=0x7f02000d;
    public static final int background13small=0x7f02000e;
    public static final int background14=0x7f02000f;
    public static final int background14small=0x7f020010;
    public static final int background15=0x7f020011;
    public static final int background15small=0x7f020012;
    public static final int background16=0x7f020013;
    public static final int background16small=0x7f020014;
    public static final int background17=0x7f020015;
    public static final int background17small=0x7f020016;
    /**
     * Sorted as text, background1small lands after background17small, which is why its value jumps
     * to 0x7f020017.
     */
    public static final int background1small=0x7f020017;
    public static final int background2=0x7f020018;
    public static final int background2small=0x7f020019;
    public static final int background3=0x7f02001a;
    public static final int background3small=0x7f02001b;
    public static final int background4=0x7f02001c;
    public static final int background4small=0x7f02001d;
    public static final int background5=0x7f02001e;
    public static final int background5small=0x7f02001f;
    public static final int background6=0x7f020020;
    public static final int background6small=0x7f020021;
    public static final int background7=0x7f020022;
    public static final int background7small=0x7f020023;
    public static final int background8=0x7f020024;
    public static final int background8small=0x7f020025;
    public static final int background9=0x7f020026;
    public static final int background9small=0x7f020027;
    /**
     * From here the remaining drawables keep sequential values up to 0x7f020055, 86 drawables in
     * all.
     */
    public static final int block=0x7f020028;
    public static final int blockneg=0x7f020029;
    public static final int blockwhite=0x7f02002a;
    public static final int border=0x7f02002b;
    public static final int btnbg=0x7f02002c;
    public static final int btnbgactive=0x7f02002d;
    public static final int btnbggreen=0x7f02002e;
    public static final int btnbggreenactive=0x7f02002f;
    public static final int down_arrow=0x7f020030;
    public static final int downarrow=0x7f020031;
    public static final int downarrowactive=0x7f020032;
    public static final int downpointer=0x7f020033;
    public static final int editicon=0x7f020034;
    public static final int gfan_analyse_feedback_bar_bg=0x7f020035;
    public static final int gfan_analyse_gradient_green=0x7f020036;
    public static final int gfan_analyse_gradient_orange=0x7f020037;
    public static final int gfan_analyse_submit_selector=0x7f020038;
    public static final int ic_action_search=0x7f020039;
    public static final int imageicon=0x7f02003a;
    public static final int leftpointer=0x7f02003b;
    public static final int logo=0x7f02003c;
    public static final int monthviewslider=0x7f02003d;
    public static final int olockoff=0x7f02003e;
    public static final int olockon=0x7f02003f;
    public static final int passwordbutton=0x7f020040;
    public static final int rightpointer=0x7f020041;
    public static final int roundbutton=0x7f020042;
    public static final int roundbuttonactive=0x7f020043;
    public static final int roundcorner=0x7f020044;
    public static final int slidetodeleteground=0x7f020045;
    public static final int slidetodeletetopbutton=0x7f020046;
    public static final int tick=0x7f020047;
    public static final int topbar=0x7f020048;
    public static final int topbuttonactive=0x7f020049;
    public static final int topbuttons=0x7f02004a;
    public static final int topbuttonwhite=0x7f02004b;
    public static final int txtbg=0x7f02004c;
    public static final int txtbgroundleft=0x7f02004d;
    public static final int txtbgwhite=0x7f02004e;
    public static final int up_arrow=0x7f02004f;
    public static final int uparrow=0x7f020050;
    public static final int uparrowactive=0x7f020051;
    public static final int uppointer=0x7f020052;
    public static final int welcomebg=0x7f020053;
    public static final int whiteblock=0x7f020054;
    public static final int whiteblocksmall=0x7f020055;
}
