/*
 * Holds a flat table of named int constants and has no behaviour of its own, so other code reads
 * them as R$id.fieldName. Each field is public, static and final with a literal initializer, which
 * makes it a compile-time constant that javac copies into every class that uses it. A changed
 * value therefore reaches those classes only after they are recompiled as well. The fields are
 * listed in name order, not in value order, and no field refers to another.
 */
package org.apache.http.entity.mime;

/**
 * Final, so it cannot be subclassed, and it has no instance fields.
 */
public final class R$id
{
    /**
     * Position in the list says nothing about the value. abs__action_bar holds 2131427443, yet the
     * field after it, abs__action_bar_container, holds the lower 2131427442.
     */
    public static final int abs__action_bar = 2131427443;
    public static final int abs__action_bar_container = 2131427442;
    public static final int abs__action_bar_subtitle = 2131427428;
    public static final int abs__action_bar_title = 2131427427;
    public static final int abs__action_context_bar = 2131427444;
    public static final int abs__action_menu_divider = 2131427349;
    public static final int abs__action_menu_presenter = 2131427350;
    public static final int abs__action_mode_bar = 2131427448;
    public static final int abs__action_mode_bar_stub = 2131427447;
    public static final int abs__action_mode_close_button = 2131427431;
    public static final int abs__activity_chooser_view_content = 2131427432;
    public static final int abs__checkbox = 2131427439;
    public static final int abs__content = 2131427445;
    public static final int abs__default_activity_button = 2131427435;
    public static final int abs__expand_activities_button = 2131427433;
    public static final int abs__home = 2131427347;
    public static final int abs__icon = 2131427437;
    public static final int abs__image = 2131427434;
    public static final int abs__imageButton = 2131427429;
    public static final int abs__list_item = 2131427436;
    public static final int abs__progress_circular = 2131427351;
    public static final int abs__progress_horizontal = 2131427352;
    public static final int abs__radio = 2131427440;
    public static final int abs__search_badge = 2131427451;
    public static final int abs__search_bar = 2131427450;
    public static final int abs__search_button = 2131427452;
    public static final int abs__search_close_btn = 2131427457;
    public static final int abs__search_edit_frame = 2131427453;
    public static final int abs__search_go_btn = 2131427459;
    public static final int abs__search_mag_icon = 2131427454;
    public static final int abs__search_plate = 2131427455;
    public static final int abs__search_src_text = 2131427456;
    public static final int abs__search_voice_btn = 2131427460;
    public static final int abs__shortcut = 2131427441;
    public static final int abs__split_action_bar = 2131427446;
    public static final int abs__submit_area = 2131427458;
    public static final int abs__textButton = 2131427430;
    public static final int abs__title = 2131427438;
    public static final int abs__up = 2131427348;
    public static final int accessory = 2131427615;
    /**
     * The 24 action_bar_ fields take each value from 2131427388 (action_bar_search) to 2131427411
     * (action_bar_photo) once, in an order unrelated to their names. For example, action_bar_star
     * is 2131427389 and action_bar_add is 2131427395.
     */
    public static final int action_bar_add = 2131427395;
    public static final int action_bar_app_radio = 2131427409;
    public static final int action_bar_calendar = 2131427403;
    public static final int action_bar_checkin = 2131427396;
    public static final int action_bar_compose = 2131427392;
    public static final int action_bar_connect_facebook = 2131427407;
    public static final int action_bar_deezer = 2131427404;
    public static final int action_bar_delete = 2131427406;
    public static final int action_bar_download = 2131427405;
    public static final int action_bar_export = 2131427394;
    public static final int action_bar_info = 2131427391;
    public static final int action_bar_itinerary = 2131427401;
    public static final int action_bar_list = 2131427398;
    public static final int action_bar_locate = 2131427397;
    public static final int action_bar_map = 2131427402;
    public static final int action_bar_musicrecommender = 2131427410;
    public static final int action_bar_note = 2131427399;
    public static final int action_bar_note_detail = 2131427400;
    public static final int action_bar_photo = 2131427411;
    public static final int action_bar_refresh = 2131427393;
    public static final int action_bar_right_menu = 2131427408;
    public static final int action_bar_search = 2131427388;
    public static final int action_bar_share = 2131427390;
    public static final int action_bar_star = 2131427389;
    public static final int actionzone_tools = 2131427754;
    public static final int activity_indicator = 2131427722;
    public static final int alert_content = 2131427743;
    public static final int ar_camera_frame_layout = 2131427470;
    public static final int ar_detail = 2131427474;
    public static final int ar_detail_content = 2131427463;
    public static final int ar_detail_empty = 2131427467;
    public static final int ar_distance = 2131427462;
    public static final int ar_footer = 2131427473;
    public static final int ar_image = 2131427464;
    public static final int ar_main_title = 2131427461;
    public static final int ar_subtitle = 2131427466;
    public static final int ar_title = 2131427465;
    public static final int ar_tutorial_button = 2131427472;
    public static final int arrow = 2131427732;
    /**
     * For each n from 1 to 4, the fields artist_n, artist_image_n, artist_response_n and
     * artist_name_n hold four consecutive values in that order. Each set starts 4 above the last:
     * artist_1 is 2131427669 and artist_name_1 is 2131427672, then artist_2 is 2131427673. Nothing
     * here enforces that spacing, so refer to the named fields rather than computing one from
     * another.
     */
    public static final int artist_1 = 2131427669;
    public static final int artist_2 = 2131427673;
    public static final int artist_3 = 2131427677;
    public static final int artist_4 = 2131427681;
    public static final int artist_image_1 = 2131427670;
    public static final int artist_image_2 = 2131427674;
    public static final int artist_image_3 = 2131427678;
    public static final int artist_image_4 = 2131427682;
    public static final int artist_name_1 = 2131427672;
    public static final int artist_name_2 = 2131427676;
    public static final int artist_name_3 = 2131427680;
    public static final int artist_name_4 = 2131427684;
    public static final int artist_response_1 = 2131427671;
    public static final int artist_response_2 = 2131427675;
    public static final int artist_response_3 = 2131427679;
    public static final int artist_response_4 = 2131427683;
    public static final int audioplayer_bottom_empty_text = 2131427481;
    public static final int audioplayer_current_track_zone = 2131427494;
    public static final int audioplayer_current_track_zone_action_bar = 2131427490;
    public static final int audioplayer_current_track_zone_action_bar_detail = 2131427488;
    public static final int audioplayer_current_track_zone_action_bar_sharing = 2131427489;
    public static final int audioplayer_current_track_zone_image = 2131427477;
    public static final int audioplayer_current_track_zone_loading = 2131427482;
    public static final int audioplayer_current_track_zone_player_button = 2131427483;
    public static final int audioplayer_current_track_zone_subtitle = 2131427480;
    public static final int audioplayer_current_track_zone_subtitle2 = 2131427487;
    public static final int audioplayer_current_track_zone_title = 2131427479;
    public static final int audioplayer_current_track_zone_track_infos = 2131427478;
    public static final int audioplayer_error = 2131427493;
    public static final int audioplayer_modal_error_subtitle = 2131427492;
    public static final int audioplayer_modal_error_title = 2131427491;
    public static final int audioplayer_streaming_service_button = 2131427497;
    public static final int audioplayer_streaming_service_zone = 2131427496;
    public static final int audioplayer_tracks_zone = 2131427495;
    public static final int author = 2131427522;
    public static final int author_label = 2131427737;
    public static final int auto_focus = 2131427366;
    public static final int board = 2131427761;
    public static final int board_frame = 2131427760;
    public static final int body = 2131427662;
    public static final int bottom = 2131427358;
    /**
     * rightToLeft, bottomToTop, leftToRight and topToBottom hold the consecutive values 2131427381
     * to 2131427384, in that order rather than in name order.
     */
    public static final int bottomToTop = 2131427382;
    public static final int bottom_player = 2131427589;
    public static final int btn_cancel = 2131427639;
    public static final int btn_change_camera = 2131427721;
    public static final int btn_change_overlay = 2131427720;
    public static final int btn_delete = 2131427638;
    public static final int btn_favorite = 2131427587;
    public static final int btn_mr = 2131427698;
    public static final int btn_qrcode_scan = 2131427741;
    public static final int btn_see_gallery = 2131427715;
    public static final int btn_share = 2131427717;
    public static final int btn_take = 2131427718;
    public static final int btn_take_picture = 2131427714;
    public static final int btn_validate = 2131427637;
    public static final int bubble_select_mode = 2131427663;
    public static final int bubble_title = 2131427664;
    public static final int button = 2131427527;
    public static final int buttonNext = 2131427657;
    public static final int buttonPrevious = 2131427655;
    public static final int button_cancel = 2131427775;
    public static final int button_validate = 2131427776;
    public static final int button_view = 2131427562;
    public static final int buttons_group_frame_layout = 2131427386;
    public static final int calendar_header = 2131427654;
    public static final int calendar_table = 2131427658;
    public static final int calendar_title = 2131427656;
    public static final int camera_frame_layout = 2131427385;
    public static final int camera_overlay = 2131427471;
    public static final int camera_preview = 2131427469;
    /**
     * top, bottom, center_vertical, center_horizontal and center hold the consecutive values
     * 2131427357 to 2131427361. left and right sit apart from them at 2131427328 and 2131427329.
     */
    public static final int center = 2131427361;
    public static final int center_horizontal = 2131427360;
    public static final int center_vertical = 2131427359;
    public static final int check_facebook = 2131427666;
    public static final int check_favorites = 2131427665;
    public static final int close = 2131427618;
    /**
     * The com_facebook_ fields fall between 2131427501 (com_facebook_picker_list_view) and
     * 2131427521 (com_facebook_usersettingsfragment_login_button). picker_subtitle, which lacks
     * that prefix, sits among them at 2131427516.
     */
    public static final int com_facebook_login_activity_progress_bar = 2131427503;
    public static final int com_facebook_picker_activity_circle = 2131427502;
    public static final int com_facebook_picker_checkbox = 2131427505;
    public static final int com_facebook_picker_checkbox_stub = 2131427509;
    public static final int com_facebook_picker_divider = 2131427513;
    public static final int com_facebook_picker_done_button = 2131427512;
    public static final int com_facebook_picker_image = 2131427506;
    public static final int com_facebook_picker_list_section_header = 2131427510;
    public static final int com_facebook_picker_list_view = 2131427501;
    public static final int com_facebook_picker_profile_pic_stub = 2131427507;
    public static final int com_facebook_picker_row_activity_circle = 2131427504;
    public static final int com_facebook_picker_search_text = 2131427518;
    public static final int com_facebook_picker_title = 2131427508;
    public static final int com_facebook_picker_title_bar = 2131427515;
    public static final int com_facebook_picker_title_bar_stub = 2131427514;
    public static final int com_facebook_picker_top_bar = 2131427511;
    public static final int com_facebook_search_bar_view = 2131427517;
    public static final int com_facebook_usersettingsfragment_login_button = 2131427521;
    public static final int com_facebook_usersettingsfragment_logo_image = 2131427519;
    public static final int com_facebook_usersettingsfragment_profile_name = 2131427520;
    public static final int comment = 2131427524;
    public static final int comment_label = 2131427736;
    public static final int container = 2131427701;
    public static final int content = 2131427603;
    public static final int content_frame = 2131427588;
    public static final int date = 2131427533;
    public static final int date_picker = 2131427757;
    public static final int dates_listview = 2131427592;
    public static final int datetime = 2131427523;
    public static final int day = 2131427594;
    /**
     * decode, decode_failed, decode_succeeded, encode_failed, encode_succeeded,
     * launch_product_query, quit, restart_preview and return_scan_result hold the consecutive
     * values 2131427367 to 2131427375, in that order.
     */
    public static final int decode = 2131427367;
    public static final int decode_failed = 2131427368;
    public static final int decode_succeeded = 2131427369;
    public static final int decor_content = 2131427336;
    public static final int deezer_score_button = 2131427577;
    public static final int description = 2131427636;
    public static final int description_label = 2131427635;
    public static final int detail_header_favorite_star = 2131427531;
    public static final int detail_header_image = 2131427528;
    public static final int detail_header_image_overlay = 2131427529;
    public static final int detail_header_title = 2131427530;
    public static final int disableHome = 2131427346;
    public static final int edit_query = 2131427449;
    public static final int empty = 2131427567;
    public static final int empty_or_one_frame = 2131427755;
    public static final int empty_view_text_layout = 2131427595;
    public static final int encode_failed = 2131427370;
    public static final int encode_succeeded = 2131427371;
    public static final int error = 2131427475;
    public static final int event_is_over = 2131427788;
    public static final int facebook_cancel = 2131427558;
    public static final int facebook_caption = 2131427556;
    public static final int facebook_description = 2131427555;
    public static final int facebook_image = 2131427553;
    public static final int facebook_login_button = 2131427752;
    public static final int facebook_login_layout = 2131427751;
    public static final int facebook_message_value = 2131427552;
    public static final int facebook_profile = 2131427551;
    public static final int facebook_share = 2131427557;
    public static final int facebook_title = 2131427554;
    public static final int favorite_star = 2131427540;
    public static final int features_layout = 2131427643;
    public static final int fill_layer = 2131427730;
    public static final int filter_view = 2131427600;
    public static final int footer = 2131427762;
    public static final int footer_fixed_background = 2131427642;
    public static final int footer_fixed_foreground = 2131427648;
    public static final int footer_scrollable = 2131427646;
    public static final int fragment = 2131427586;
    public static final int frame = 2131427617;
    public static final int frame_layout = 2131427468;
    public static final int fullscreen = 2131427331;
    public static final int game_contest = 2131427575;
    public static final int game_layout = 2131427759;
    public static final int game_retry = 2131427576;
    public static final int game_score = 2131427668;
    public static final int game_share_on = 2131427572;
    public static final int game_your_best_score = 2131427571;
    public static final int game_your_score_text = 2131427569;
    public static final int game_your_score_value = 2131427570;
    public static final int gci_empty_image = 2131427596;
    public static final int gci_empty_subtitle = 2131427598;
    public static final int gci_empty_title = 2131427597;
    public static final int gci_empty_view = 2131427623;
    public static final int gci_progress_label = 2131427622;
    public static final int gd_description = 2131427578;
    public static final int gd_drawable = 2131427579;
    public static final int gd_progress_bar = 2131427581;
    public static final int gd_separator_text = 2131427582;
    public static final int gd_subtext = 2131427583;
    public static final int gd_subtitle = 2131427584;
    public static final int gd_text = 2131427580;
    public static final int gd_thumbnail = 2131427585;
    public static final int go_tag_picker_color = 2131427627;
    public static final int go_tag_picker_tag = 2131427628;
    public static final int grid = 2131427542;
    public static final int handle = 2131427476;
    /**
     * ldpi, mdpi, hdpi and xhdpi hold the consecutive values 2131427353 to 2131427356, in that
     * order, which differs from their alphabetical placement here.
     */
    public static final int hdpi = 2131427355;
    public static final int header = 2131427612;
    public static final int header_content = 2131427602;
    public static final int header_fixed_background = 2131427641;
    public static final int header_fixed_foreground = 2131427647;
    public static final int header_scrollable = 2131427644;
    public static final int header_separator = 2131427613;
    public static final int header_stub = 2131427601;
    /**
     * useLogo, showHome, homeAsUp, showTitle, showCustom and disableHome hold the consecutive
     * values 2131427341 to 2131427346 in that order. Just below them, normal, listMode and tabMode
     * hold 2131427338 to 2131427340.
     */
    public static final int homeAsUp = 2131427343;
    public static final int horizontal_scroll_view = 2131427565;
    public static final int icon = 2131427621;
    public static final int image = 2131427544;
    public static final int image_on_air = 2131427546;
    public static final int image_overlay = 2131427545;
    public static final int image_stub = 2131427604;
    public static final int info_container = 2131427700;
    public static final int invisible_marker = 2131427616;
    public static final int items_container = 2131427566;
    public static final int large = 2131427365;
    public static final int launch_product_query = 2131427372;
    public static final int layout = 2131427778;
    public static final int layout_content = 2131427782;
    public static final int layout_empty = 2131427785;
    public static final int ldpi = 2131427353;
    public static final int left = 2131427328;
    public static final int leftToRight = 2131427383;
    public static final int left_button = 2131427591;
    public static final int left_menu_content = 2131427645;
    public static final int left_menu_root = 2131427640;
    public static final int left_score = 2131427764;
    public static final int leftmenu_button = 2131427652;
    public static final int linearLayout1 = 2131427707;
    public static final int list = 2131427784;
    public static final int listMode = 2131427339;
    public static final int loading = 2131427564;
    public static final int loading_in_container = 2131427568;
    public static final int locate = 2131427538;
    public static final int main_view = 2131427561;
    public static final int map_callout = 2131427614;
    public static final int map_root = 2131427632;
    public static final int margin = 2131427330;
    public static final int mdpi = 2131427354;
    public static final int menu_frame = 2131427650;
    public static final int menu_frame_two = 2131427651;
    public static final int month = 2131427593;
    public static final int multiple = 2131427363;
    public static final int music_recommender_footer = 2131427387;
    public static final int music_recommender_springboard_header = 2131427661;
    public static final int names_view = 2131427660;
    public static final int none = 2131427376;
    public static final int normal = 2131427338;
    /**
     * notification_post_comment (2131427412) and the twelve notification_show_ fields hold the
     * consecutive values up to 2131427424 (notification_show_tickets_download_result). Within that
     * run, the schedule and map entries are grouped by value, not by name.
     */
    public static final int notification_post_comment = 2131427412;
    public static final int notification_show_alert = 2131427413;
    public static final int notification_show_deezer_radio_playback = 2131427415;
    public static final int notification_show_generic_radio_playback = 2131427414;
    public static final int notification_show_map_downloading = 2131427421;
    public static final int notification_show_map_error = 2131427419;
    public static final int notification_show_map_fetching = 2131427420;
    public static final int notification_show_new_map_ready = 2131427422;
    public static final int notification_show_new_schedule_error = 2131427418;
    public static final int notification_show_new_schedule_ready = 2131427417;
    public static final int notification_show_schedule_fetching = 2131427416;
    public static final int notification_show_tickets_download = 2131427423;
    public static final int notification_show_tickets_download_result = 2131427424;
    public static final int paged_view = 2131427699;
    public static final int photo = 2131427702;
    public static final int photo_frame = 2131427716;
    /**
     * In the photo_send_ group, each _label field is one below its _value partner; for example,
     * photo_send_album_label is 2131427710 and photo_send_album_value is 2131427711. linearLayout1
     * (2131427707) falls between the author and datetime pairs.
     */
    public static final int photo_send_album_label = 2131427710;
    public static final int photo_send_album_value = 2131427711;
    public static final int photo_send_author_label = 2131427705;
    public static final int photo_send_author_value = 2131427706;
    public static final int photo_send_cancel = 2131427713;
    public static final int photo_send_datetime_label = 2131427708;
    public static final int photo_send_datetime_value = 2131427709;
    public static final int photo_send_image = 2131427703;
    public static final int photo_send_title = 2131427704;
    public static final int photo_send_validate = 2131427712;
    public static final int photos_gridview = 2131427723;
    public static final int picker_subtitle = 2131427516;
    public static final int pl_progress_bar = 2131427738;
    public static final int pl_progress_label = 2131427739;
    public static final int play_button = 2131427766;
    public static final int player_button = 2131427547;
    /**
     * The six polaris__ fields hold the consecutive values 2131427724 (polaris__callout) to
     * 2131427729 (polaris__disclosure).
     */
    public static final int polaris__callout = 2131427724;
    public static final int polaris__content = 2131427726;
    public static final int polaris__content_container = 2131427725;
    public static final int polaris__disclosure = 2131427729;
    public static final int polaris__subtitle = 2131427728;
    public static final int polaris__title = 2131427727;
    public static final int popup = 2131427731;
    public static final int popup_audio_player = 2131427426;
    public static final int popup_background = 2131427733;
    public static final int popup_content = 2131427734;
    public static final int popup_footer = 2131427735;
    public static final int popup_frame = 2131427590;
    public static final int popup_whatson = 2131427425;
    public static final int preview_view = 2131427498;
    public static final int price = 2131427536;
    public static final int progress = 2131427691;
    public static final int progress_bar = 2131427781;
    public static final int progress_indicator = 2131427550;
    public static final int progress_label = 2131427742;
    public static final int ptr_content = 2131427333;
    public static final int ptr_progress = 2131427335;
    public static final int ptr_text = 2131427334;
    public static final int pub_img = 2131427740;
    public static final int pull_to_refresh_layout = 2131427526;
    public static final int quit = 2131427373;
    public static final int quiz_countdown = 2131427686;
    public static final int quiz_game = 2131427667;
    public static final int quiz_next = 2131427687;
    public static final int quiz_score = 2131427693;
    public static final int quiz_score_count_questions = 2131427694;
    public static final int quiz_score_current_question = 2131427697;
    public static final int quiz_score_total_score = 2131427696;
    public static final int quiz_score_total_score_text = 2131427695;
    public static final int quiz_start_layout = 2131427688;
    public static final int quiz_text_bottom = 2131427692;
    public static final int quiz_text_top = 2131427685;
    public static final int quiz_welcome_button = 2131427689;
    public static final int quiz_welcome_progress = 2131427690;
    public static final int rect = 2131427378;
    public static final int refresh = 2131427563;
    public static final int restart_preview = 2131427374;
    public static final int return_scan_result = 2131427375;
    public static final int right = 2131427329;
    public static final int rightToLeft = 2131427381;
    public static final int right_score = 2131427765;
    public static final int rightmenu_empty_button = 2131427756;
    public static final int rotate = 2131427719;
    public static final int round = 2131427377;
    public static final int score_section = 2131427768;
    public static final int scroll = 2131427380;
    public static final int scroll_view = 2131427633;
    public static final int search_container_text = 2131427620;
    public static final int selected_view = 2131427332;
    public static final int settings = 2131427753;
    public static final int share_facebook = 2131427573;
    public static final int share_twitter = 2131427574;
    public static final int show = 2131427532;
    public static final int showCustom = 2131427345;
    public static final int showHome = 2131427342;
    public static final int showTitle = 2131427344;
    public static final int single = 2131427362;
    public static final int slidingmenumain = 2131427758;
    public static final int small = 2131427364;
    public static final int solved_image = 2131427763;
    public static final int sponsor = 2131427649;
    public static final int start = 2131427560;
    public static final int start_view = 2131427559;
    public static final int stateful_view = 2131427543;
    public static final int status_view = 2131427500;
    public static final int subtitle = 2131427549;
    public static final int subtitle2 = 2131427611;
    public static final int subtitle2_stub = 2131427610;
    public static final int subtitle_stub = 2131427609;
    public static final int tab = 2131427624;
    public static final int tabMode = 2131427340;
    public static final int tabpage_indicator = 2131427625;
    public static final int tabpage_pager = 2131427626;
    public static final int tag = 2131427541;
    public static final int tag_view = 2131427777;
    public static final int tagbar = 2131427606;
    public static final int tagbar_stub = 2131427605;
    public static final int tags = 2131427537;
    public static final int text = 2131427525;
    public static final int text_next_show_is = 2131427786;
    public static final int text_next_show_time = 2131427787;
    public static final int text_who_is_playing = 2131427783;
    public static final int texts_layout = 2131427607;
    public static final int tickets = 2131427539;
    public static final int time = 2131427534;
    public static final int title = 2131427548;
    public static final int title_label = 2131427634;
    public static final int title_stub = 2131427608;
    public static final int toast_layout_root = 2131427629;
    public static final int toolbar = 2131427767;
    public static final int top = 2131427357;
    public static final int topToBottom = 2131427384;
    public static final int top_bar_view = 2131427599;
    public static final int trailing_dots = 2131427659;
    public static final int tutorial_dismiss = 2131427630;
    public static final int undo = 2131427779;
    public static final int useLogo = 2131427341;
    public static final int user_checkin = 2131427750;
    public static final int user_favorites = 2131427749;
    public static final int user_image = 2131427745;
    public static final int user_image_overlay = 2131427746;
    public static final int user_name = 2131427748;
    public static final int userinfo_layout = 2131427744;
    public static final int userinfo_texts_layout = 2131427747;
    /**
     * value_score, value_time and value_moves hold 2131427772 to 2131427774. Each wording_
     * counterpart is exactly 3 lower, so wording_score is 2131427769.
     */
    public static final int value_moves = 2131427774;
    public static final int value_score = 2131427772;
    public static final int value_time = 2131427773;
    public static final int venue = 2131427535;
    public static final int video = 2131427780;
    public static final int view = 2131427379;
    public static final int viewfinder_view = 2131427499;
    public static final int web_view = 2131427631;
    public static final int whatson_button = 2131427653;
    public static final int widget_player_button = 2131427486;
    public static final int widget_player_progress_bar = 2131427485;
    public static final int widget_player_progress_circle = 2131427484;
    public static final int wording_moves = 2131427771;
    public static final int wording_score = 2131427769;
    public static final int wording_time = 2131427770;
    public static final int wrap_content = 2131427337;
    public static final int xhdpi = 2131427356;
    public static final int zoom_controls = 2131427619;

    /**
     * Every field is static, so an instance made by this empty public constructor carries no data.
     * Fields are read through the class name.
     */
    public R$id()
    {
    }
}
