/*
 * Declares one int constant per named string, 96 in all, whose values fill 2131296256 through
 * 2131296351 without repeating. The names are listed alphabetically, but the values are not
 * assigned in that order. Nothing is computed or stored per instance, and readers use the static
 * fields directly. Java copies each compile-time constant into the classes that read it, so a
 * changed value needs those readers rebuilt.
 */
package uk.co.senab.actionbarpulltorefresh.library;

public final class R$string
{

    /**
     * '$' is a legal Java identifier character, so these two are ordinary fields and must be
     * written with it. They are listed first because uppercase letters sort before lowercase.
     * Their values, 2131296332 and 2131296331, run in reverse of their listing.
     */
    public static final int UIScrollViewIndicatorStyle$scrollview_indicator_style = 2131296332;
    public static final int UIStatusBarStyle$status_bar_style = 2131296331;
    public static final int abs__action_bar_home_description = 2131296263;
    public static final int abs__action_bar_up_description = 2131296264;
    public static final int abs__action_menu_overflow_description = 2131296265;
    public static final int abs__action_mode_done = 2131296266;
    public static final int abs__activity_chooser_view_see_all = 2131296267;
    public static final int abs__activitychooserview_choose_application = 2131296268;
    /**
     * The abs__searchview_ values are not in listing order: search is 2131296271, query
     * 2131296272, clear 2131296273, submit 2131296274 and voice 2131296275. The two
     * shareactionprovider fields listed after them hold the lower values 2131296269 and
     * 2131296270.
     */
    public static final int abs__searchview_description_clear = 2131296273;
    public static final int abs__searchview_description_query = 2131296272;
    public static final int abs__searchview_description_search = 2131296271;
    public static final int abs__searchview_description_submit = 2131296274;
    public static final int abs__searchview_description_voice = 2131296275;
    public static final int abs__shareactionprovider_share_with = 2131296269;
    public static final int abs__shareactionprovider_share_with_application = 2131296270;
    /**
     * app_name holds the highest value in the class, 2131296351, even though it is listed near the
     * top.
     */
    public static final int app_name = 2131296351;
    public static final int com_facebook_choose_friends = 2131296319;
    public static final int com_facebook_dialogloginactivity_ok_button = 2131296304;
    public static final int com_facebook_internet_permission_error_message = 2131296323;
    public static final int com_facebook_internet_permission_error_title = 2131296322;
    public static final int com_facebook_loading = 2131296321;
    public static final int com_facebook_loginview_cancel_action = 2131296310;
    public static final int com_facebook_loginview_log_in_button = 2131296306;
    public static final int com_facebook_loginview_log_out_action = 2131296309;
    public static final int com_facebook_loginview_log_out_button = 2131296305;
    public static final int com_facebook_loginview_logged_in_as = 2131296307;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131296308;
    public static final int com_facebook_logo_content_description = 2131296311;
    public static final int com_facebook_nearby = 2131296320;
    public static final int com_facebook_picker_done_button_text = 2131296318;
    public static final int com_facebook_placepicker_subtitle_catetory_only_format = 2131296316;
    public static final int com_facebook_placepicker_subtitle_format = 2131296315;
    public static final int com_facebook_placepicker_subtitle_were_here_only_format = 2131296317;
    public static final int com_facebook_requesterror_password_changed = 2131296326;
    public static final int com_facebook_requesterror_permissions = 2131296328;
    public static final int com_facebook_requesterror_reconnect = 2131296327;
    public static final int com_facebook_requesterror_relogin = 2131296325;
    public static final int com_facebook_requesterror_web_login = 2131296324;
    public static final int com_facebook_usersettingsfragment_log_in_button = 2131296312;
    public static final int com_facebook_usersettingsfragment_logged_in = 2131296313;
    public static final int com_facebook_usersettingsfragment_not_logged_in = 2131296314;
    /**
     * The gd_ fields span 2131296276 (gd_go_home) to 2131296303 (gd_mail) in no listing order, so
     * a field's value cannot be inferred from where it appears and has to be read by name.
     */
    public static final int gd_add = 2131296287;
    public static final int gd_all_friends = 2131296299;
    public static final int gd_compass = 2131296292;
    public static final int gd_compose = 2131296279;
    public static final int gd_edit = 2131296286;
    public static final int gd_export = 2131296280;
    public static final int gd_eye = 2131296298;
    public static final int gd_gallery = 2131296301;
    public static final int gd_go_home = 2131296276;
    public static final int gd_group = 2131296300;
    public static final int gd_help = 2131296293;
    public static final int gd_info = 2131296294;
    public static final int gd_list = 2131296296;
    public static final int gd_locate = 2131296285;
    public static final int gd_locate_myself = 2131296291;
    public static final int gd_mail = 2131296303;
    public static final int gd_pick_photo = 2131296284;
    public static final int gd_refresh = 2131296282;
    public static final int gd_search = 2131296277;
    public static final int gd_settings = 2131296295;
    public static final int gd_share = 2131296281;
    public static final int gd_slideshow = 2131296302;
    public static final int gd_sort_alpha = 2131296290;
    public static final int gd_sort_by_size = 2131296289;
    public static final int gd_star = 2131296288;
    public static final int gd_take_photo = 2131296283;
    public static final int gd_talk = 2131296278;
    public static final int gd_trashcan = 2131296297;
    /**
     * These two sit just above undo and undo_all in value, at 2131296258 and 2131296259.
     */
    public static final int item_deleted = 2131296258;
    public static final int n_items_deleted = 2131296259;
    public static final int polaris__locate_myself = 2131296329;
    public static final int polaris__unable_to_locate_you = 2131296330;
    /**
     * pref_screen, listed later, holds the lowest value among the pref_ fields, 2131296333. The
     * pref_cat_ values start right after it, at 2131296334 with pref_cat_language.
     */
    public static final int pref_cat_account = 2131296337;
    public static final int pref_cat_favorites = 2131296339;
    public static final int pref_cat_language = 2131296334;
    public static final int pref_cat_metrics = 2131296335;
    public static final int pref_cat_notif = 2131296338;
    public static final int pref_cat_sound = 2131296336;
    public static final int pref_deezer = 2131296343;
    public static final int pref_facebook = 2131296344;
    public static final int pref_favorites_reminder = 2131296345;
    public static final int pref_language = 2131296340;
    public static final int pref_metrics = 2131296341;
    public static final int pref_notification = 2131296346;
    public static final int pref_notification_sound = 2131296349;
    public static final int pref_notification_time = 2131296347;
    public static final int pref_notification_vibration = 2131296348;
    public static final int pref_privacy_policy = 2131296350;
    public static final int pref_screen = 2131296333;
    public static final int pref_sound = 2131296342;
    /**
     * These are listed as pull, refreshing, release but valued 2131296260, 2131296262, 2131296261,
     * so code must not assume that listing order matches numeric order.
     */
    public static final int pull_to_refresh_pull_label = 2131296260;
    public static final int pull_to_refresh_refreshing_label = 2131296262;
    public static final int pull_to_refresh_release_label = 2131296261;
    /**
     * Although listed near the end, undo holds the lowest value in the class, 2131296256, and
     * undo_all follows at 2131296257.
     */
    public static final int undo = 2131296256;
    public static final int undo_all = 2131296257;

    /**
     * The empty constructor adds nothing, since every member is a static constant.
     */
    public R$string()
    {
    }
}
