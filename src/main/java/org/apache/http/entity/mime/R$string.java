/*
 * Holds one int constant per named string, 96 in all, covering every value from 0x7f090000 to
 * 0x7f09005f exactly once. The fields are declared in alphabetical order but their values are not,
 * so a field's number cannot be worked out from its position and must be read from its own line.
 * Each value is a compile-time constant that other classes copy in when they are compiled.
 */
package org.apache.http.entity.mime;

public final class R$string {
    /**
     * The $ is an ordinary identifier character in Java, so this is a single field of this class,
     * not a member of a nested type; upper-case names sort first, which is why these two lead the
     * list even though their values, 0x7f09004c then 0x7f09004b, run backwards.
     */
    public static final int UIScrollViewIndicatorStyle$scrollview_indicator_style = 0x7f09004c;
    public static final int UIStatusBarStyle$status_bar_style = 0x7f09004b;
    public static final int abs__action_bar_home_description = 0x7f090007;
    public static final int abs__action_bar_up_description = 0x7f090008;
    public static final int abs__action_menu_overflow_description = 0x7f090009;
    public static final int abs__action_mode_done = 0x7f09000a;
    public static final int abs__activity_chooser_view_see_all = 0x7f09000b;
    public static final int abs__activitychooserview_choose_application = 0x7f09000c;
    /**
     * Value order differs from name order even inside one prefix: search is 0x7f09000f, query
     * 0x7f090010, clear 0x7f090011 and submit 0x7f090012.
     */
    public static final int abs__searchview_description_clear = 0x7f090011;
    public static final int abs__searchview_description_query = 0x7f090010;
    public static final int abs__searchview_description_search = 0x7f09000f;
    public static final int abs__searchview_description_submit = 0x7f090012;
    public static final int abs__searchview_description_voice = 0x7f090013;
    public static final int abs__shareactionprovider_share_with = 0x7f09000d;
    public static final int abs__shareactionprovider_share_with_application = 0x7f09000e;
    /**
     * Holds 0x7f09005f, the highest value in the class, although it is declared near the top.
     */
    public static final int app_name = 0x7f09005f;
    public static final int com_facebook_choose_friends = 0x7f09003f;
    public static final int com_facebook_dialogloginactivity_ok_button = 0x7f090030;
    public static final int com_facebook_internet_permission_error_message = 0x7f090043;
    public static final int com_facebook_internet_permission_error_title = 0x7f090042;
    public static final int com_facebook_loading = 0x7f090041;
    public static final int com_facebook_loginview_cancel_action = 0x7f090036;
    public static final int com_facebook_loginview_log_in_button = 0x7f090032;
    public static final int com_facebook_loginview_log_out_action = 0x7f090035;
    public static final int com_facebook_loginview_log_out_button = 0x7f090031;
    public static final int com_facebook_loginview_logged_in_as = 0x7f090033;
    public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f090034;
    public static final int com_facebook_logo_content_description = 0x7f090037;
    public static final int com_facebook_nearby = 0x7f090040;
    public static final int com_facebook_picker_done_button_text = 0x7f09003e;
    public static final int com_facebook_placepicker_subtitle_catetory_only_format = 0x7f09003c;
    public static final int com_facebook_placepicker_subtitle_format = 0x7f09003b;
    public static final int com_facebook_placepicker_subtitle_were_here_only_format = 0x7f09003d;
    public static final int com_facebook_requesterror_password_changed = 0x7f090046;
    public static final int com_facebook_requesterror_permissions = 0x7f090048;
    public static final int com_facebook_requesterror_reconnect = 0x7f090047;
    public static final int com_facebook_requesterror_relogin = 0x7f090045;
    public static final int com_facebook_requesterror_web_login = 0x7f090044;
    public static final int com_facebook_usersettingsfragment_log_in_button = 0x7f090038;
    public static final int com_facebook_usersettingsfragment_logged_in = 0x7f090039;
    public static final int com_facebook_usersettingsfragment_not_logged_in = 0x7f09003a;
    /**
     * The 28 gd_ fields share the 28 values 0x7f090014 to 0x7f09002f in an order unrelated to
     * their names: gd_go_home has the lowest and gd_mail the highest.
     */
    public static final int gd_add = 0x7f09001f;
    public static final int gd_all_friends = 0x7f09002b;
    public static final int gd_compass = 0x7f090024;
    public static final int gd_compose = 0x7f090017;
    public static final int gd_edit = 0x7f09001e;
    public static final int gd_export = 0x7f090018;
    public static final int gd_eye = 0x7f09002a;
    public static final int gd_gallery = 0x7f09002d;
    public static final int gd_go_home = 0x7f090014;
    public static final int gd_group = 0x7f09002c;
    public static final int gd_help = 0x7f090025;
    public static final int gd_info = 0x7f090026;
    public static final int gd_list = 0x7f090028;
    public static final int gd_locate = 0x7f09001d;
    public static final int gd_locate_myself = 0x7f090023;
    public static final int gd_mail = 0x7f09002f;
    public static final int gd_pick_photo = 0x7f09001c;
    public static final int gd_refresh = 0x7f09001a;
    public static final int gd_search = 0x7f090015;
    public static final int gd_settings = 0x7f090027;
    public static final int gd_share = 0x7f090019;
    public static final int gd_slideshow = 0x7f09002e;
    public static final int gd_sort_alpha = 0x7f090022;
    public static final int gd_sort_by_size = 0x7f090021;
    public static final int gd_star = 0x7f090020;
    public static final int gd_take_photo = 0x7f09001b;
    public static final int gd_talk = 0x7f090016;
    public static final int gd_trashcan = 0x7f090029;
    /**
     * item_deleted (0x7f090002) and n_items_deleted (0x7f090003) are two separate constants with
     * adjacent values.
     */
    public static final int item_deleted = 0x7f090002;
    public static final int n_items_deleted = 0x7f090003;
    public static final int polaris__locate_myself = 0x7f090049;
    public static final int polaris__unable_to_locate_you = 0x7f09004a;
    /**
     * The 18 pref_ fields fill the unbroken run 0x7f09004d to 0x7f09005e, with pref_screen at the
     * bottom of that run although it is declared near the end of the group.
     */
    public static final int pref_cat_account = 0x7f090051;
    public static final int pref_cat_favorites = 0x7f090053;
    public static final int pref_cat_language = 0x7f09004e;
    public static final int pref_cat_metrics = 0x7f09004f;
    public static final int pref_cat_notif = 0x7f090052;
    public static final int pref_cat_sound = 0x7f090050;
    public static final int pref_deezer = 0x7f090057;
    public static final int pref_facebook = 0x7f090058;
    public static final int pref_favorites_reminder = 0x7f090059;
    public static final int pref_language = 0x7f090054;
    public static final int pref_metrics = 0x7f090055;
    public static final int pref_notification = 0x7f09005a;
    public static final int pref_notification_sound = 0x7f09005d;
    public static final int pref_notification_time = 0x7f09005b;
    public static final int pref_notification_vibration = 0x7f09005c;
    public static final int pref_privacy_policy = 0x7f09005e;
    public static final int pref_screen = 0x7f09004d;
    public static final int pref_sound = 0x7f090056;
    /**
     * By value these go pull (0x04), release (0x05), refreshing (0x06), while by name refreshing
     * comes before release.
     */
    public static final int pull_to_refresh_pull_label = 0x7f090004;
    public static final int pull_to_refresh_refreshing_label = 0x7f090006;
    public static final int pull_to_refresh_release_label = 0x7f090005;
    /**
     * Holds 0x7f090000, the lowest value, with undo_all one above it; declared last, these two
     * show that the numbering starts at the end of the list, not the top.
     */
    public static final int undo = 0x7f090000;
    public static final int undo_all = 0x7f090001;
}
