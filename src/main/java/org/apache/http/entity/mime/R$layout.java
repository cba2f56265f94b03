/*
 * Holds one int constant per named layout, each a distinct value in one block that starts at
 * 0x7f030000 and rises by exactly one per field, in the same order the fields are declared, which
 * is also alphabetical by name. The class has only static final fields with constant initializers
 * and no methods, so nothing is computed at run time and there is no shared state or call order to
 * keep. Each value is a compile-time constant, so other classes that name one of these fields have
 * the number copied into them when they are compiled, and a changed value reaches them only after
 * they are recompiled.
 */
package org.apache.http.entity.mime;

/**
 * Declared final so it cannot be subclassed; with no constructor declared, Java supplies a default
 * one, but every field is static and read through the class name, so no instance is needed. The
 * shared upper part 0x7f03 differs from the 0x7f07 and 0x7f09 used by the raw and string
 * constants, so no layout value equals a value in either of those classes.
 */
public final class R$layout {
    /**
     * Lowest value of the block: the field at zero-based position n holds 0x7f030000 + n, with no
     * gaps or repeats, so a name's number can be checked against its place in the list.
     */
    public static final int abs__action_bar_home = 0x7f030000;
    public static final int abs__action_bar_tab = 0x7f030001;
    public static final int abs__action_bar_tab_bar_view = 0x7f030002;
    public static final int abs__action_bar_title_item = 0x7f030003;
    public static final int abs__action_menu_item_layout = 0x7f030004;
    public static final int abs__action_menu_layout = 0x7f030005;
    public static final int abs__action_mode_bar = 0x7f030006;
    public static final int abs__action_mode_close_item = 0x7f030007;
    public static final int abs__activity_chooser_view = 0x7f030008;
    public static final int abs__activity_chooser_view_list_item = 0x7f030009;
    public static final int abs__list_menu_item_checkbox = 0x7f03000a;
    public static final int abs__list_menu_item_icon = 0x7f03000b;
    public static final int abs__list_menu_item_radio = 0x7f03000c;
    public static final int abs__popup_menu_item_layout = 0x7f03000d;
    public static final int abs__screen_action_bar = 0x7f03000e;
    public static final int abs__screen_action_bar_overlay = 0x7f03000f;
    public static final int abs__screen_simple = 0x7f030010;
    public static final int abs__screen_simple_overlay_action_mode = 0x7f030011;
    public static final int abs__search_dropdown_item_icons_2line = 0x7f030012;
    public static final int abs__search_view = 0x7f030013;
    /**
     * Last of the abs__ group: it is the twenty-first field, position 20 or 0x14, hence
     * 0x7f030014, and the next field carries on at 0x7f030015 without a gap.
     */
    public static final int abs__simple_dropdown_hint = 0x7f030014;
    public static final int action_bar_loader = 0x7f030015;
    public static final int ar_detail = 0x7f030016;
    public static final int ar_layout = 0x7f030017;
    public static final int ar_view = 0x7f030018;
    public static final int audioplayer_bottom = 0x7f030019;
    public static final int audioplayer_full_button = 0x7f03001a;
    public static final int audioplayer_full_current_track_zone_big = 0x7f03001b;
    public static final int audioplayer_full_current_track_zone_little = 0x7f03001c;
    public static final int audioplayer_full_error = 0x7f03001d;
    public static final int audioplayer_popup_button = 0x7f03001e;
    public static final int audioplayer_popup_current_track_zone_little = 0x7f03001f;
    public static final int audioplayer_popup_error = 0x7f030020;
    public static final int audioplayer_popup_full_button = 0x7f030021;
    public static final int audioplayer_skeleton = 0x7f030022;
    public static final int audioplayer_streaming_service_button = 0x7f030023;
    public static final int audioplayer_tracks_zone = 0x7f030024;
    /**
     * Worked check of the position rule: capture sits 37 fields after the first, and 37 is 0x25,
     * giving 0x7f030025.
     */
    public static final int capture = 0x7f030025;
    public static final int com_facebook_friendpickerfragment = 0x7f030026;
    public static final int com_facebook_login_activity_layout = 0x7f030027;
    public static final int com_facebook_picker_activity_circle_row = 0x7f030028;
    public static final int com_facebook_picker_checkbox = 0x7f030029;
    public static final int com_facebook_picker_image = 0x7f03002a;
    public static final int com_facebook_picker_list_row = 0x7f03002b;
    public static final int com_facebook_picker_list_section_header = 0x7f03002c;
    public static final int com_facebook_picker_search_box = 0x7f03002d;
    public static final int com_facebook_picker_title_bar = 0x7f03002e;
    public static final int com_facebook_picker_title_bar_stub = 0x7f03002f;
    public static final int com_facebook_placepickerfragment = 0x7f030030;
    public static final int com_facebook_placepickerfragment_list_row = 0x7f030031;
    public static final int com_facebook_search_bar_layout = 0x7f030032;
    public static final int com_facebook_usersettingsfragment = 0x7f030033;
    /**
     * Position 52, which is 0x34, so 0x7f030034; the values keep climbing by one straight through
     * the change of prefix on the lines above and below.
     */
    public static final int comment_list_item = 0x7f030034;
    public static final int deezer_popup = 0x7f030035;
    public static final int default_header = 0x7f030036;
    public static final int details_button_list_item = 0x7f030037;
    public static final int details_description_list_item = 0x7f030038;
    public static final int details_header_list_item = 0x7f030039;
    public static final int details_link_list_item = 0x7f03003a;
    public static final int details_padding_list_cell = 0x7f03003b;
    public static final int details_photo_credit_list_item = 0x7f03003c;
    public static final int details_separator_list_cell = 0x7f03003d;
    public static final int details_show_list_item = 0x7f03003e;
    public static final int details_show_tag = 0x7f03003f;
    public static final int details_tag_list_item = 0x7f030040;
    public static final int details_title_list_item = 0x7f030041;
    public static final int details_view = 0x7f030042;
    public static final int discover = 0x7f030043;
    public static final int discover_cell = 0x7f030044;
    public static final int discover_header = 0x7f030045;
    public static final int discover_player_button = 0x7f030046;
    public static final int facebook_share = 0x7f030047;
    public static final int fb_friends = 0x7f030048;
    public static final int fb_friends_item = 0x7f030049;
    public static final int fb_friends_map_callout = 0x7f03004a;
    public static final int game_score = 0x7f03004b;
    /**
     * The gd_ fields take nine consecutive values, 0x7f03004c to 0x7f030054. Because numbers
     * follow declaration order with no gaps, a field placed between two existing ones could only
     * get a new number if every later value moved up, which would change numbers that
     * already-compiled code holds.
     */
    public static final int gd_description_item_view = 0x7f03004c;
    public static final int gd_drawable_item_view = 0x7f03004d;
    public static final int gd_long_text_item_view = 0x7f03004e;
    public static final int gd_progress_item_view = 0x7f03004f;
    public static final int gd_separator_item_view = 0x7f030050;
    public static final int gd_subtext_item_view = 0x7f030051;
    public static final int gd_subtitle_item_view = 0x7f030052;
    public static final int gd_text_item_view = 0x7f030053;
    public static final int gd_thumbnail_item_view = 0x7f030054;
    /**
     * The go_ fields run from 0x7f030055 to 0x7f030076, 34 fields and 34 values, the largest
     * single group in the class.
     */
    public static final int go_base_fragment = 0x7f030055;
    public static final int go_basic_list = 0x7f030056;
    public static final int go_btn_cell_favorite = 0x7f030057;
    public static final int go_content_frame = 0x7f030058;
    public static final int go_date_picker = 0x7f030059;
    public static final int go_date_picker_cell = 0x7f03005a;
    public static final int go_empty_view = 0x7f03005b;
    public static final int go_filterbar_sorter = 0x7f03005c;
    public static final int go_list_header = 0x7f03005d;
    public static final int go_list_with_filter = 0x7f03005e;
    public static final int go_listview_cell = 0x7f03005f;
    public static final int go_listview_cell_accessory = 0x7f030060;
    public static final int go_listview_cell_favorite_button = 0x7f030061;
    public static final int go_listview_cell_header = 0x7f030062;
    public static final int go_listview_cell_image = 0x7f030063;
    public static final int go_listview_cell_subtitle = 0x7f030064;
    public static final int go_listview_cell_tagbar = 0x7f030065;
    public static final int go_listview_cell_title = 0x7f030066;
    public static final int go_map_callout = 0x7f030067;
    public static final int go_modal_blurred_base_fragment = 0x7f030068;
    public static final int go_month_calendar = 0x7f030069;
    public static final int go_scroll_view = 0x7f03006a;
    public static final int go_search_list_header = 0x7f03006b;
    public static final int go_share_item = 0x7f03006c;
    public static final int go_splashscreen = 0x7f03006d;
    public static final int go_stateful_view = 0x7f03006e;
    public static final int go_syncing_list = 0x7f03006f;
    public static final int go_tab_pager_indicator = 0x7f030070;
    public static final int go_tabs_paged = 0x7f030071;
    public static final int go_tag_picker_button = 0x7f030072;
    public static final int go_tag_picker_item = 0x7f030073;
    public static final int go_toast = 0x7f030074;
    public static final int go_tutorial = 0x7f030075;
    public static final int go_web_view_fragment = 0x7f030076;
    public static final int interactivemap = 0x7f030077;
    public static final int interactivemap_edit_marker = 0x7f030078;
    public static final int left_menu = 0x7f030079;
    public static final int left_menu_feature_cell = 0x7f03007a;
    public static final int left_menu_feature_row = 0x7f03007b;
    public static final int menu_frame = 0x7f03007c;
    public static final int menu_frame_two = 0x7f03007d;
    public static final int menubar_custom_navigation = 0x7f03007e;
    public static final int menubar_favorite_star = 0x7f03007f;
    public static final int menubar_item = 0x7f030080;
    /**
     * month_calendar (0x7f030081) and go_month_calendar (0x7f030069) are separate constants with
     * different values; names that differ only by prefix never share a number here.
     */
    public static final int month_calendar = 0x7f030081;
    public static final int month_calendar_cell_current = 0x7f030082;
    public static final int month_calendar_cell_off = 0x7f030083;
    public static final int month_calendar_cell_on = 0x7f030084;
    public static final int month_calendar_corner = 0x7f030085;
    public static final int month_calendar_day_header = 0x7f030086;
    public static final int month_calendar_row = 0x7f030087;
    public static final int month_calendar_week_header = 0x7f030088;
    public static final int music_recommender_analysis = 0x7f030089;
    public static final int music_recommender_compared_name = 0x7f03008a;
    public static final int music_recommender_header_button = 0x7f03008b;
    public static final int music_recommender_intro = 0x7f03008c;
    public static final int music_recommender_results = 0x7f03008d;
    public static final int music_recommender_source_name = 0x7f03008e;
    /**
     * Position 143, which is 0x8f, so 0x7f03008f; musicquiz_artists and musicquiz_game follow at
     * 0x90 and 0x91.
     */
    public static final int musicquiz = 0x7f03008f;
    public static final int musicquiz_artists = 0x7f030090;
    public static final int musicquiz_game = 0x7f030091;
    public static final int musicrecommender_button = 0x7f030092;
    public static final int photo_pager_view = 0x7f030093;
    public static final int photo_pager_view_item = 0x7f030094;
    public static final int photo_send = 0x7f030095;
    public static final int photoframe = 0x7f030096;
    public static final int photoframe_share = 0x7f030097;
    public static final int photoframe_take = 0x7f030098;
    public static final int photos_list = 0x7f030099;
    public static final int photos_thumbnail = 0x7f03009a;
    public static final int polaris__map_callout_view_merge = 0x7f03009b;
    public static final int polaris__user_tracking_button = 0x7f03009c;
    public static final int popup = 0x7f03009d;
    public static final int post_comment = 0x7f03009e;
    public static final int progress_label = 0x7f03009f;
    public static final int pub = 0x7f0300a0;
    public static final int qrcode = 0x7f0300a1;
    public static final int richpush_web_view = 0x7f0300a2;
    public static final int right_accessory_line = 0x7f0300a3;
    public static final int right_menu = 0x7f0300a4;
    public static final int rightmenu_empty_button = 0x7f0300a5;
    public static final int schedule = 0x7f0300a6;
    public static final int search = 0x7f0300a7;
    public static final int sherlock_spinner_dropdown_item = 0x7f0300a8;
    public static final int sherlock_spinner_item = 0x7f0300a9;
    public static final int slidingmenumain = 0x7f0300aa;
    public static final int spotify_webview = 0x7f0300ab;
    public static final int taquin_play = 0x7f0300ac;
    public static final int taquin_score = 0x7f0300ad;
    public static final int terms_of_use = 0x7f0300ae;
    public static final int timeline_column_header = 0x7f0300af;
    public static final int timeline_content_cell = 0x7f0300b0;
    public static final int timeline_day = 0x7f0300b1;
    public static final int timeline_layout = 0x7f0300b2;
    public static final int timeline_row_header = 0x7f0300b3;
    public static final int timeline_vertical_whatson = 0x7f0300b4;
    public static final int timeline_whatson = 0x7f0300b5;
    public static final int undo_popup = 0x7f0300b6;
    public static final int video_player = 0x7f0300b7;
    public static final int whatson_popup = 0x7f0300b8;
    /**
     * Last and highest value: position 185, which is 0xb9, so the class holds 186 constants
     * covering 0x7f030000 through 0x7f0300b9, each number used once.
     */
    public static final int whatson_popup_timetable_button = 0x7f0300b9;
}
