package com.obtalia.rememberit;

/**
 * View ids; values are assigned in layout order, not in the alphabetical order of the fields, so
 * neighbouring names can be far apart.
 */
public final class R$id {
    public static final int bottomBar=0x7f0b0044;
    public static final int btnBackup=0x7f0b0080;
    public static final int btnIMAdd=0x7f0b0034;
    public static final int btnIMDelete=0x7f0b0035;
    public static final int btnIMNext=0x7f0b0033;
    public static final int btnIMOk=0x7f0b0036;
    public static final int btnIMPrev=0x7f0b0031;
    public static final int btnPwdClear=0x7f0b0056;
    public static final int btnPwdConfirm=0x7f0b0055;
    public static final int btnRecovery=0x7f0b0081;
    public static final int btnScoreWallBuy=0x7f0b005f;
    public static final int btnScoreWallCustomBg=0x7f0b005a;
    public static final int btnScoreWallExportTxt=0x7f0b0059;
    public static final int btnScoreWallGetCredit=0x7f0b0061;
    public static final int btnScoreWallNoMoreAds=0x7f0b005b;
    public static final int btnScoreWallRemoveAds=0x7f0b0057;
    public static final int btnScoreWallUnlockPwd=0x7f0b0058;
    public static final int btnSettingCustomBg=0x7f0b0077;
    public static final int btnSettingFeedback=0x7f0b0082;
    public static final int btnSettingSizeDown=0x7f0b007d;
    public static final int btnSettingSizeUp=0x7f0b007f;
    public static final int btnViewerEdit=0x7f0b0087;
    /**
     * button1 to button9 are consecutive, 0x7f0b004a to 0x7f0b0052; code that adds an index to
     * button1 depends on this order surviving every resource change.
     */
    public static final int button1=0x7f0b004a;
    public static final int button2=0x7f0b004b;
    public static final int button3=0x7f0b004c;
    public static final int button4=0x7f0b004d;
    public static final int button5=0x7f0b004e;
    public static final int button6=0x7f0b004f;
    public static final int button7=0x7f0b0050;
    public static final int button8=0x7f0b0051;
    public static final int button9=0x7f0b0052;
    public static final int buttonAddMonth=0x7f0b003a;
    public static final int buttonAddYear=0x7f0b0039;
    public static final int buttonAllMemoryOk=0x7f0b0003;
    public static final int buttonEditorCancel=0x7f0b0011;
    public static final int buttonEditorImageManager=0x7f0b0012;
    public static final int buttonEditorSave=0x7f0b0010;
    public static final int buttonHelpFinishButtonOk=0x7f0b0023;
    public static final int buttonHelpTimeNext=0x7f0b0024;
    public static final int buttonHelpTopLeftButtonNext=0x7f0b002c;
    public static final int buttonHelpTopRightButtonNext=0x7f0b002f;
    public static final int buttonListItemDelete=0x7f0b009a;
    public static final int buttonListItemShare=0x7f0b009b;
    public static final int buttonMainAllMemory=0x7f0b0049;
    public static final int buttonMainReturnToday=0x7f0b0047;
    public static final int buttonMainSearch=0x7f0b0048;
    public static final int buttonSearchInputCancel=0x7f0b0063;
    public static final int buttonSearchInputOk=0x7f0b0062;
    public static final int buttonSubMonth=0x7f0b0038;
    public static final int buttonSubYear=0x7f0b0037;
    public static final int buttonWelcomeOk=0x7f0b008b;
    public static final int buttonWelcomeToHelp=0x7f0b008c;
    public static final int cbAllMemoryHaveImage=0x7f0b0002;
    public static final int cbSettingRandomBackground=0x7f0b007a;
    public static final int cbSettingRequirePwd=0x7f0b007c;
    public static final int cbSettingShowHelp=0x7f0b007b;
    /**
     * colorButtonAllMem00 is 0x7f0b0005, one below colorButtonAllMem0, so it comes first in the
     * layout.
     */
    public static final int colorButtonAllMem0=0x7f0b0006;
    public static final int colorButtonAllMem00=0x7f0b0005;
    public static final int colorButtonAllMem1=0x7f0b0007;
    public static final int colorButtonAllMem2=0x7f0b0008;
    public static final int colorButtonAllMem3=0x7f0b0009;
    public static final int colorButtonAllMem4=0x7f0b000a;
    public static final int colorButtonAllMem5=0x7f0b000b;
    public static final int colorButtonAllMem6=0x7f0b000c;
    /**
     * The seven editor colour buttons run 0x7f0b0016 to 0x7f0b001c in index order 0 to 6.
     */
    public static final int colorButtonEditor0=0x7f0b0016;
    public static final int colorButtonEditor1=0x7f0b0017;
    public static final int colorButtonEditor2=0x7f0b0018;
    public static final int colorButtonEditor3=0x7f0b0019;
    public static final int colorButtonEditor4=0x7f0b001a;
    public static final int colorButtonEditor5=0x7f0b001b;
    public static final int colorButtonEditor6=0x7f0b001c;
    public static final int editTextEditorInput=0x7f0b000f;
    public static final int editTextSearchInputKeyword=0x7f0b0064;
    public static final int editor_otoggle_button=0x7f0b001d;
    public static final int etPwd=0x7f0b0053;
    public static final int gfan_analyse_feedback_cancel=0x7f0b0095;
    public static final int gfan_analyse_feedback_submit=0x7f0b0096;
    public static final int gfan_analyse_rootId=0x7f0b0091;
    public static final int gfan_feedback_contact=0x7f0b0094;
    public static final int gfan_feedback_content=0x7f0b0093;
    public static final int gfan_feedback_title=0x7f0b0092;
    public static final int imgViewMainBackground=0x7f0b000e;
    /**
     * ivBackground0 to ivBackground17 are consecutive from 0x7f0b0065 to 0x7f0b0076 in numeric
     * order, unlike the drawables of the same names.
     */
    public static final int ivBackground0=0x7f0b0065;
    public static final int ivBackground1=0x7f0b0066;
    public static final int ivBackground10=0x7f0b006f;
    public static final int ivBackground11=0x7f0b0070;
    public static final int ivBackground12=0x7f0b0071;
    public static final int ivBackground13=0x7f0b0072;
    public static final int ivBackground14=0x7f0b0073;
    public static final int ivBackground15=0x7f0b0074;
    public static final int ivBackground16=0x7f0b0075;
    public static final int ivBackground17=0x7f0b0076;
    public static final int ivBackground2=0x7f0b0067;
    public static final int ivBackground3=0x7f0b0068;
    public static final int ivBackground4=0x7f0b0069;
    public static final int ivBackground5=0x7f0b006a;
    public static final int ivBackground6=0x7f0b006b;
    public static final int ivBackground7=0x7f0b006c;
    public static final int ivBackground8=0x7f0b006d;
    public static final int ivBackground9=0x7f0b006e;
    public static final int ivCustomBg=0x7f0b0078;
    public static final int ivIMImage=0x7f0b0032;
    public static final int ivIMbg=0x7f0b0030;
    public static final int ivPagerImage=0x7f0b009c;
    public static final int ivTick=0x7f0b0079;
    public static final int ivViewerBg=0x7f0b0083;
    public static final int ivdown1=0x7f0b0025;
    public static final int ivdown2=0x7f0b0027;
    public static final int ivleft1=0x7f0b0029;
    public static final int ivleft2=0x7f0b002a;
    public static final int ivleft3=0x7f0b002b;
    /**
     * ivup3 sits at 0x7f0b0020, far from ivup1 and ivup2, so the three arrows are not a contiguous
     * run.
     */
    public static final int ivup1=0x7f0b002d;
    public static final int ivup2=0x7f0b002e;
    public static final int ivup3=0x7f0b0020;
    public static final int layoutHelpFinishL1=0x7f0b001e;
    public static final int layoutHelpFinishL2=0x7f0b001f;
    public static final int layoutHelpFinishL3=0x7f0b0021;
    public static final int listViewAllMemory=0x7f0b0000;
    public static final int listViewDayContent=0x7f0b0043;
    public static final int memoryItemEditToolBar=0x7f0b003c;
    /**
     * menu_settings shares this id space with views, so it can be matched against
     * MenuItem.getItemId.
     */
    public static final int menu_settings=0x7f0b009e;
    public static final int monthView1=0x7f0b003b;
    public static final int scrollViewColorPicker=0x7f0b0015;
    public static final int svAllMemColorPicker=0x7f0b0004;
    public static final int textEditorDate=0x7f0b0014;
    public static final int textEditorImageCount=0x7f0b0013;
    public static final int textViewAdd=0x7f0b0040;
    public static final int textViewAllMemoryColorBlock=0x7f0b008f;
    public static final int textViewAllMemoryDate=0x7f0b008d;
    public static final int textViewAllMemoryImageCount=0x7f0b008e;
    public static final int textViewAllMemoryText=0x7f0b0090;
    public static final int textViewColorBlock=0x7f0b0097;
    public static final int textViewDelete=0x7f0b0041;
    public static final int textViewHelpFinishMsg=0x7f0b0022;
    public static final int textViewListItemImageCount=0x7f0b0098;
    public static final int textViewMemoryText=0x7f0b0099;
    public static final int textViewMonth=0x7f0b0045;
    public static final int textViewSetting=0x7f0b003f;
    public static final int textViewShare=0x7f0b0042;
    public static final int textViewTemp=0x7f0b003d;
    public static final int textViewToScoreWall=0x7f0b003e;
    public static final int textViewWelcomeExample=0x7f0b008a;
    public static final int textViewWelcomeHeader=0x7f0b0088;
    public static final int textViewWelcomeText=0x7f0b0089;
    public static final int textViewYear=0x7f0b0046;
    public static final int tvAllMemoryNoResult=0x7f0b0001;
    public static final int tvHelpTimeMonthPicker=0x7f0b0026;
    public static final int tvHelpTimeMonthView=0x7f0b0028;
    public static final int tvPagerIndicator=0x7f0b009d;
    public static final int tvPwdMsg=0x7f0b0054;
    public static final int tvScoreWallCreditCost=0x7f0b005d;
    public static final int tvScoreWallCreditLeft=0x7f0b0060;
    public static final int tvScoreWallDayLeft=0x7f0b005e;
    public static final int tvScoreWallExplanation=0x7f0b005c;
    public static final int tvSettingFontSample=0x7f0b007e;
    public static final int tvViewerContent=0x7f0b0086;
    public static final int vpViewer=0x7f0b0085;
    public static final int vpViewerContainer=0x7f0b0084;
    public static final int wvDetailViewer=0x7f0b000d;
}
