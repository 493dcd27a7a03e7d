package com.obtalia.rememberit;

/**
 * Layout ids for setContentView or LayoutInflater; one per layout file.
 */
public final class R$layout {
    public static final int activity_allmemory=0x7f030000;
    public static final int activity_detailviewer=0x7f030001;
    public static final int activity_editor=0x7f030002;
    public static final int activity_help_finish=0x7f030003;
    public static final int activity_help_time=0x7f030004;
    public static final int activity_help_topleftbutton=0x7f030005;
    public static final int activity_help_toprightbutton=0x7f030006;
    public static final int activity_imagemanager=0x7f030007;
    public static final int activity_main=0x7f030008;
    public static final int activity_passwordlock=0x7f030009;
    public static final int activity_scorewall=0x7f03000a;
    public static final int activity_search_input=0x7f03000b;
    public static final int activity_setting_page=0x7f03000c;
    public static final int activity_viewer=0x7f03000d;
    public static final int activity_welcome=0x7f03000e;
    public static final int all_memory_list_item=0x7f03000f;
    public static final int gfan_send_feedback=0x7f030010;
    public static final int memory_list_item=0x7f030011;
    public static final int pager_item=0x7f030012;
}
