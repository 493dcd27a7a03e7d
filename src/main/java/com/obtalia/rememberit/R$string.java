package com.obtalia.rememberit;

/**
 * String ids; fetch text with getString, never print the int itself.
 */
public final class R$string {
    /**
     * The TC entries take the lowest values, 0x7f070000 to 0x7f070009, ahead of the app's own
     * strings.
     */
    public static final int TCDeleteThread=0x7f070007;
    public static final int TCEmptyFbNotAllowed=0x7f070000;
    public static final int TCFeedbackAlreadySubmit=0x7f070008;
    public static final int TCFeedbackCancel=0x7f070006;
    public static final int TCFeedbackCannotEmpty=0x7f070009;
    public static final int TCFeedbackContactHint=0x7f070003;
    public static final int TCFeedbackContentHint=0x7f070004;
    public static final int TCFeedbackConversationTitle=0x7f070002;
    public static final int TCFeedbackSubmmit=0x7f070005;
    public static final int TCFeedbackTitle=0x7f070001;
    public static final int add=0x7f07001d;
    public static final int add_complete=0x7f07007e;
    public static final int addnewitem=0x7f070030;
    public static final int app_name=0x7f07000a;
    public static final int available_credit_value=0x7f070068;
    public static final int backup=0x7f07006f;
    public static final int backup_exist_alert=0x7f070070;
    public static final int backup_fail=0x7f070072;
    public static final int backup_success=0x7f070071;
    public static final int button_cancel=0x7f070015;
    public static final int button_ok=0x7f070014;
    public static final int button_save=0x7f070013;
    public static final int buy=0x7f070067;
    public static final int cancel=0x7f070024;
    public static final int changebgeveryday=0x7f070036;
    public static final int choose_filter=0x7f070088;
    public static final int choosebackground=0x7f070035;
    public static final int clear=0x7f07005a;
    public static final int clickallmemory=0x7f07002d;
    public static final int clickreturntoday=0x7f07002b;
    public static final int clicksearchtosearch=0x7f07002c;
    public static final int confirm=0x7f07002a;
    public static final int connecting=0x7f070079;
    public static final int credits_not_enough_please_click_get_credit=0x7f07006a;
    public static final int custombgtxt=0x7f07007f;
    public static final int data_error_please_try_again_later=0x7f070085;
    public static final int dateerror=0x7f070044;
    public static final int delete=0x7f07001f;
    public static final int delete_completes=0x7f070083;
    public static final int deleteclicktoshowdelete=0x7f070031;
    public static final int different_1_2_please_enter_your_desired_password=0x7f07005d;
    public static final int download_completes=0x7f070078;
    public static final int download_fails=0x7f070077;
    public static final int downloading=0x7f07007a;
    public static final int editor_choose_color=0x7f07000f;
    public static final int enterpwd=0x7f070041;
    public static final int enterpwd1=0x7f070040;
    public static final int exporttxt=0x7f070063;
    public static final int failed_to_remove_file_please_check_sd_card=0x7f070084;
    public static final int featuredaysleft_value=0x7f070066;
    public static final int featureexpl=0x7f070064;
    public static final int feedback=0x7f070039;
    public static final int file_copy_error_please_try_again=0x7f070082;
    public static final int file_decode_error_please_choose_another=0x7f070089;
    public static final int finish=0x7f070026;
    public static final int firstitem=0x7f07003e;
    public static final int firsttimeitem=0x7f07003f;
    public static final int found_new_version=0x7f07007b;
    public static final int getcredit=0x7f070069;
    public static final int hello_world=0x7f07000b;
    public static final int hereshowspickeddate=0x7f07002e;
    public static final int image=0x7f070087;
    public static final int label_allmemory_no_result=0x7f070017;
    public static final int label_allmemory_save_failed=0x7f07001c;
    public static final int label_allmemory_saved_to=0x7f07001a;
    public static final int label_attention=0x7f070012;
    public static final int label_exit_editor=0x7f070011;
    public static final int label_sdcard_not_available=0x7f070018;
    public static final int label_sdcard_not_available_no_image_features=0x7f070019;
    public static final int label_search_no_result=0x7f070016;
    public static final int leftbuttonsforyearmonth=0x7f070028;
    public static final int load_custom_background_error_please_check_pref_settings=0x7f070080;
    public static final int main_activity_all_memory=0x7f070010;
    public static final int memoryitemfontsize=0x7f07008e;
    public static final int menu_settings=0x7f07000c;
    public static final int morefeature=0x7f07006c;
    public static final int next=0x7f070027;
    public static final int next_time=0x7f07007d;
    public static final int nomoreadstxt=0x7f07008f;
    public static final int optcompleted=0x7f070043;
    public static final int password_incorrect_please_re_enter=0x7f07005f;
    /**
     * The name states a length range of 1 to 16, but only the message id is here; the actual check
     * lives wherever the password is tested.
     */
    public static final int password_length_1_16=0x7f070060;
    public static final int pickdowneverything=0x7f07003b;
    public static final int picture_load_error_please_choose_another_one=0x7f07008a;
    public static final int please_enter_your_password=0x7f07005b;
    public static final int please_re_type_your_password_for_the_2nd_time=0x7f07005c;
    public static final int recovery=0x7f070073;
    public static final int recovery_date_note=0x7f070074;
    public static final int recovery_fail=0x7f070076;
    public static final int recovery_success=0x7f070075;
    public static final int removeads=0x7f070061;
    public static final int require_credit_value=0x7f070065;
    public static final int require_password_when_start=0x7f07006b;
    /**
     * Trailing underscore keeps this field distinct from "returns" and from the Java keyword
     * return.
     */
    public static final int return_=0x7f070086;
    public static final int returns=0x7f070034;
    public static final int returntoday=0x7f070021;
    public static final int rightareapickdate=0x7f070029;
    public static final int save=0x7f070023;
    public static final int savealltocard=0x7f070038;
    public static final int sd_card_operation_fails_please_check=0x7f070081;
    public static final int sd_root_name=0x7f07001b;
    public static final int search=0x7f070022;
    public static final int search_for_value=0x7f07008b;
    public static final int setpassword=0x7f070062;
    public static final int setting_page_label=0x7f07000e;
    public static final int settingbackgroudrandom=0x7f07002f;
    public static final int settings=0x7f07001e;
    public static final int share=0x7f070020;
    public static final int sharesubject=0x7f07006d;
    public static final int sharetitle=0x7f07006e;
    public static final int sharetoshare=0x7f070032;
    public static final int showtutorial=0x7f070037;
    public static final int sprequireunlock=0x7f070055;
    public static final int startsearch=0x7f070033;
    public static final int startusing=0x7f07003c;
    public static final int suretoexit=0x7f070042;
    public static final int swcheckphonestatus=0x7f070056;
    public static final int swcreditleft=0x7f070059;
    public static final int swexporttxtbuybutton=0x7f070050;
    public static final int swexporttxtcost=0x7f07004f;
    public static final int swexporttxtdayleft=0x7f07004e;
    public static final int swexporttxtexpl=0x7f07004d;
    public static final int swfeaturebought=0x7f070058;
    public static final int swnomoreadsbuybutton=0x7f070093;
    public static final int swnomoreadscost=0x7f070092;
    public static final int swnomoreadsdayleft=0x7f070091;
    public static final int swnomoreadsexpl=0x7f070090;
    public static final int swphonestatusinvalid=0x7f070057;
    public static final int swremoveadsbuybutton=0x7f070048;
    public static final int swremoveadscost=0x7f070047;
    public static final int swremoveadsdayleft=0x7f070046;
    public static final int swremoveadsexpl=0x7f070045;
    public static final int swsetcbgbuybutton=0x7f070054;
    public static final int swsetcbgcost=0x7f070053;
    public static final int swsetcbgdayleft=0x7f070052;
    public static final int swsetcbgexpl=0x7f070051;
    public static final int swsetpwdbuybutton=0x7f07004c;
    public static final int swsetpwdcost=0x7f07004b;
    public static final int swsetpwddayleft=0x7f07004a;
    public static final int swsetpwdexpl=0x7f070049;
    public static final int the_amount_of_result=0x7f07008c;
    public static final int title_activity_main=0x7f07000d;
    public static final int tutorial=0x7f07003d;
    public static final int tutorialfinished=0x7f070025;
    public static final int unknow_error_happens_please_try_again_later=0x7f07005e;
    public static final int update_now=0x7f07007c;
    public static final int welcometori=0x7f07003a;
    public static final int wordcount=0x7f07008d;
}
