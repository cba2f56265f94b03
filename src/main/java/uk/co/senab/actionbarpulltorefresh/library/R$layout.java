/*
 * Declares one int constant per named layout, 186 in all, listed in alphabetical name order with
 * values that rise by one along that order. There are no methods and no instance state, so callers
 * only read the static fields through the class name. Each field is a compile-time constant, so
 * Java copies its value into every class that reads it. A value changed here therefore reaches
 * other classes only once they are rebuilt. The values must stay distinct, because a constant is
 * matched by its number alone and two names sharing one could not be told apart.
 */
package uk.co.senab.actionbarpulltorefresh.library;

/**
 * Final, so it cannot be subclassed; since it holds only static fields, code uses it through the
 * class name and never needs an instance.
 */
public final class R$layout
{

    /**
     * First and lowest value. Every later field equals this value plus its distance from here, so
     * the values run without gaps up to 2130903225 at whatson_popup_timetable_button, 185 steps
     * on, giving 186 distinct values.
     */
    public static final int abs__action_bar_home = 2130903040;
    public static final int abs__action_bar_tab = 2130903041;
    public static final int abs__action_bar_tab_bar_view = 2130903042;
    public static final int abs__action_bar_title_item = 2130903043;
    public static final int abs__action_menu_item_layout = 2130903044;
    public static final int abs__action_menu_layout = 2130903045;
    public static final int abs__action_mode_bar = 2130903046;
    public static final int abs__action_mode_close_item = 2130903047;
    public static final int abs__activity_chooser_view = 2130903048;
    public static final int abs__activity_chooser_view_list_item = 2130903049;
    public static final int abs__list_menu_item_checkbox = 2130903050;
    public static final int abs__list_menu_item_icon = 2130903051;
    public static final int abs__list_menu_item_radio = 2130903052;
    public static final int abs__popup_menu_item_layout = 2130903053;
    public static final int abs__screen_action_bar = 2130903054;
    public static final int abs__screen_action_bar_overlay = 2130903055;
    public static final int abs__screen_simple = 2130903056;
    public static final int abs__screen_simple_overlay_action_mode = 2130903057;
    public static final int abs__search_dropdown_item_icons_2line = 2130903058;
    public static final int abs__search_view = 2130903059;
    public static final int abs__simple_dropdown_hint = 2130903060;
    /**
     * Numbering does not restart between name prefixes: the abs__ fields end at 2130903060 with
     * abs__simple_dropdown_hint, and action_bar_loader continues at 2130903061.
     */
    public static final int action_bar_loader = 2130903061;
    public static final int ar_detail = 2130903062;
    public static final int ar_layout = 2130903063;
    public static final int ar_view = 2130903064;
    public static final int audioplayer_bottom = 2130903065;
    public static final int audioplayer_full_button = 2130903066;
    public static final int audioplayer_full_current_track_zone_big = 2130903067;
    public static final int audioplayer_full_current_track_zone_little = 2130903068;
    public static final int audioplayer_full_error = 2130903069;
    public static final int audioplayer_popup_button = 2130903070;
    public static final int audioplayer_popup_current_track_zone_little = 2130903071;
    public static final int audioplayer_popup_error = 2130903072;
    public static final int audioplayer_popup_full_button = 2130903073;
    public static final int audioplayer_skeleton = 2130903074;
    public static final int audioplayer_streaming_service_button = 2130903075;
    public static final int audioplayer_tracks_zone = 2130903076;
    public static final int capture = 2130903077;
    /**
     * The com_facebook_ fields fill 2130903078 through 2130903091, fourteen consecutive values.
     * Any change to values here must keep them unique, and every class that reads them must then
     * be rebuilt, since compiled readers keep the old numbers.
     */
    public static final int com_facebook_friendpickerfragment = 2130903078;
    public static final int com_facebook_login_activity_layout = 2130903079;
    public static final int com_facebook_picker_activity_circle_row = 2130903080;
    public static final int com_facebook_picker_checkbox = 2130903081;
    public static final int com_facebook_picker_image = 2130903082;
    public static final int com_facebook_picker_list_row = 2130903083;
    public static final int com_facebook_picker_list_section_header = 2130903084;
    public static final int com_facebook_picker_search_box = 2130903085;
    public static final int com_facebook_picker_title_bar = 2130903086;
    public static final int com_facebook_picker_title_bar_stub = 2130903087;
    public static final int com_facebook_placepickerfragment = 2130903088;
    public static final int com_facebook_placepickerfragment_list_row = 2130903089;
    public static final int com_facebook_search_bar_layout = 2130903090;
    public static final int com_facebook_usersettingsfragment = 2130903091;
    public static final int comment_list_item = 2130903092;
    public static final int deezer_popup = 2130903093;
    public static final int default_header = 2130903094;
    public static final int details_button_list_item = 2130903095;
    public static final int details_description_list_item = 2130903096;
    public static final int details_header_list_item = 2130903097;
    public static final int details_link_list_item = 2130903098;
    public static final int details_padding_list_cell = 2130903099;
    public static final int details_photo_credit_list_item = 2130903100;
    public static final int details_separator_list_cell = 2130903101;
    public static final int details_show_list_item = 2130903102;
    public static final int details_show_tag = 2130903103;
    public static final int details_tag_list_item = 2130903104;
    public static final int details_title_list_item = 2130903105;
    public static final int details_view = 2130903106;
    public static final int discover = 2130903107;
    public static final int discover_cell = 2130903108;
    public static final int discover_header = 2130903109;
    public static final int discover_player_button = 2130903110;
    public static final int facebook_share = 2130903111;
    public static final int fb_friends = 2130903112;
    public static final int fb_friends_item = 2130903113;
    public static final int fb_friends_map_callout = 2130903114;
    public static final int game_score = 2130903115;
    public static final int gd_description_item_view = 2130903116;
    public static final int gd_drawable_item_view = 2130903117;
    public static final int gd_long_text_item_view = 2130903118;
    public static final int gd_progress_item_view = 2130903119;
    public static final int gd_separator_item_view = 2130903120;
    public static final int gd_subtext_item_view = 2130903121;
    public static final int gd_subtitle_item_view = 2130903122;
    public static final int gd_text_item_view = 2130903123;
    public static final int gd_thumbnail_item_view = 2130903124;
    /**
     * A value follows from position alone: go_base_fragment is 85 fields after the first, so it
     * holds 2130903040 + 85 = 2130903125.
     */
    public static final int go_base_fragment = 2130903125;
    public static final int go_basic_list = 2130903126;
    public static final int go_btn_cell_favorite = 2130903127;
    public static final int go_content_frame = 2130903128;
    public static final int go_date_picker = 2130903129;
    public static final int go_date_picker_cell = 2130903130;
    public static final int go_empty_view = 2130903131;
    public static final int go_filterbar_sorter = 2130903132;
    public static final int go_list_header = 2130903133;
    public static final int go_list_with_filter = 2130903134;
    public static final int go_listview_cell = 2130903135;
    public static final int go_listview_cell_accessory = 2130903136;
    public static final int go_listview_cell_favorite_button = 2130903137;
    public static final int go_listview_cell_header = 2130903138;
    public static final int go_listview_cell_image = 2130903139;
    public static final int go_listview_cell_subtitle = 2130903140;
    public static final int go_listview_cell_tagbar = 2130903141;
    public static final int go_listview_cell_title = 2130903142;
    public static final int go_map_callout = 2130903143;
    public static final int go_modal_blurred_base_fragment = 2130903144;
    public static final int go_month_calendar = 2130903145;
    public static final int go_scroll_view = 2130903146;
    public static final int go_search_list_header = 2130903147;
    public static final int go_share_item = 2130903148;
    public static final int go_splashscreen = 2130903149;
    public static final int go_stateful_view = 2130903150;
    public static final int go_syncing_list = 2130903151;
    public static final int go_tab_pager_indicator = 2130903152;
    public static final int go_tabs_paged = 2130903153;
    public static final int go_tag_picker_button = 2130903154;
    public static final int go_tag_picker_item = 2130903155;
    public static final int go_toast = 2130903156;
    public static final int go_tutorial = 2130903157;
    public static final int go_web_view_fragment = 2130903158;
    /**
     * The two interactivemap fields are neighbours at 2130903159 and 2130903160, 119 and 120
     * fields after the first.
     */
    public static final int interactivemap = 2130903159;
    public static final int interactivemap_edit_marker = 2130903160;
    public static final int left_menu = 2130903161;
    public static final int left_menu_feature_cell = 2130903162;
    public static final int left_menu_feature_row = 2130903163;
    public static final int menu_frame = 2130903164;
    public static final int menu_frame_two = 2130903165;
    public static final int menubar_custom_navigation = 2130903166;
    public static final int menubar_favorite_star = 2130903167;
    public static final int menubar_item = 2130903168;
    public static final int month_calendar = 2130903169;
    public static final int month_calendar_cell_current = 2130903170;
    public static final int month_calendar_cell_off = 2130903171;
    public static final int month_calendar_cell_on = 2130903172;
    public static final int month_calendar_corner = 2130903173;
    public static final int month_calendar_day_header = 2130903174;
    public static final int month_calendar_row = 2130903175;
    public static final int month_calendar_week_header = 2130903176;
    public static final int music_recommender_analysis = 2130903177;
    public static final int music_recommender_compared_name = 2130903178;
    public static final int music_recommender_header_button = 2130903179;
    public static final int music_recommender_intro = 2130903180;
    public static final int music_recommender_results = 2130903181;
    public static final int music_recommender_source_name = 2130903182;
    /**
     * In alphabetical order, musicquiz comes after every music_recommender_ name because '_' sorts
     * before 'q'. It comes before musicquiz_artists because a shorter prefix sorts first. The
     * values follow that same order, 2130903183 through 2130903185.
     */
    public static final int musicquiz = 2130903183;
    public static final int musicquiz_artists = 2130903184;
    public static final int musicquiz_game = 2130903185;
    public static final int musicrecommender_button = 2130903186;
    public static final int photo_pager_view = 2130903187;
    public static final int photo_pager_view_item = 2130903188;
    public static final int photo_send = 2130903189;
    public static final int photoframe = 2130903190;
    public static final int photoframe_share = 2130903191;
    public static final int photoframe_take = 2130903192;
    public static final int photos_list = 2130903193;
    public static final int photos_thumbnail = 2130903194;
    public static final int polaris__map_callout_view_merge = 2130903195;
    public static final int polaris__user_tracking_button = 2130903196;
    public static final int popup = 2130903197;
    public static final int post_comment = 2130903198;
    public static final int progress_label = 2130903199;
    public static final int pub = 2130903200;
    public static final int qrcode = 2130903201;
    public static final int richpush_web_view = 2130903202;
    public static final int right_accessory_line = 2130903203;
    public static final int right_menu = 2130903204;
    public static final int rightmenu_empty_button = 2130903205;
    public static final int schedule = 2130903206;
    public static final int search = 2130903207;
    /**
     * The two sherlock_spinner_ fields take their sorted place between search and slidingmenumain,
     * not next to the abs__ fields, so names that look related are not necessarily close in value.
     */
    public static final int sherlock_spinner_dropdown_item = 2130903208;
    public static final int sherlock_spinner_item = 2130903209;
    public static final int slidingmenumain = 2130903210;
    public static final int spotify_webview = 2130903211;
    public static final int taquin_play = 2130903212;
    public static final int taquin_score = 2130903213;
    public static final int terms_of_use = 2130903214;
    public static final int timeline_column_header = 2130903215;
    public static final int timeline_content_cell = 2130903216;
    public static final int timeline_day = 2130903217;
    public static final int timeline_layout = 2130903218;
    public static final int timeline_row_header = 2130903219;
    public static final int timeline_vertical_whatson = 2130903220;
    public static final int timeline_whatson = 2130903221;
    public static final int undo_popup = 2130903222;
    public static final int video_player = 2130903223;
    public static final int whatson_popup = 2130903224;
    /**
     * Last and highest value, 2130903225, exactly 185 above the first.
     */
    public static final int whatson_popup_timetable_button = 2130903225;

    /**
     * The constructor has an empty body and the class has no instance fields, so an instance would
     * carry nothing; every constant is reached through the class itself.
     */
    public R$layout()
    {
    }
}
