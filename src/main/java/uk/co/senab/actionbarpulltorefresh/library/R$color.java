/*
 * Holds one int constant per colour entry, so Android code can name a colour resource by a
 * compile-time identifier instead of a string. Each value is a resource ID in the Android packed
 * form, not a colour: code passes it to a resources lookup, which returns the colour defined for
 * that entry. There is no mutable state and no call order to respect; the class is read only
 * through its static fields, and its constructor carries nothing.
 */
package uk.co.senab.actionbarpulltorefresh.library;

/**
 * Declared final, so no subclass can add or shadow entries. Because the fields are static final
 * ints with constant initialisers, Java inlines their values into every class compiled against
 * them, so a changed number here does not reach already-compiled callers until they are rebuilt.
 */
public final class R$color {
    /**
     * Declaration order follows character codes, so the upper-case names GREY_1 to RED_2 come
     * before every lower-case name. Value order is separate: RED_1 is 0x7f080040 and RED_2 is
     * 0x7f080041, just below GREY_1 at 0x7f080042, though the reds are declared after the greys.
     */
    public static final int GREY_1 = 0x7f080042;
    public static final int GREY_2 = 0x7f080043;
    public static final int GREY_3 = 0x7f080044;
    public static final int RED_1 = 0x7f080040;
    public static final int RED_2 = 0x7f080041;
    /**
     * Every value in this class shares the upper half 0x7f08. In the Android ID layout the upper
     * half names the package and resource type, so only the lower 16 bits tell entries apart. Here
     * they run from 0x0000 (btn_pressed) to 0x00ce (whatson_list_item_title).
     */
    public static final int abs__background_holo_dark = 0x7f080006;
    public static final int abs__background_holo_light = 0x7f080007;
    public static final int abs__bright_foreground_disabled_holo_dark = 0x7f08000a;
    public static final int abs__bright_foreground_disabled_holo_light = 0x7f08000b;
    public static final int abs__bright_foreground_holo_dark = 0x7f080008;
    public static final int abs__bright_foreground_holo_light = 0x7f080009;
    public static final int abs__primary_text_disable_only_holo_dark = 0x7f0800bc;
    public static final int abs__primary_text_disable_only_holo_light = 0x7f0800bd;
    public static final int abs__primary_text_holo_dark = 0x7f0800be;
    public static final int abs__primary_text_holo_light = 0x7f0800bf;
    public static final int app_background_android = 0x7f08002d;
    /**
     * Names sharing a stem but differing by a state suffix, such as _normal, _pressed and
     * _selected here, are independent entries with adjacent IDs, 0x7f0800b0 to 0x7f0800b2. Nothing
     * in this class links them, and each is resolved on its own.
     */
    public static final int audioPlayerFull_streamingService_buttonBackground_normal = 0x7f0800b0;
    public static final int audioPlayerFull_streamingService_buttonBackground_pressed = 0x7f0800b1;
    public static final int audioPlayerFull_streamingService_buttonBackground_selected = 0x7f0800b2;
    public static final int audioPlayerFull_trackInfo_text = 0x7f0800aa;
    public static final int audioPlayerPopup_button_fullText = 0x7f080065;
    public static final int audioPlayerPopup_trackInfo_text = 0x7f080064;
    public static final int audioPlayerWidgetFull_radialCounter_elapsedTime = 0x7f0800a9;
    public static final int audioPlayerWidgetFull_radialCounter_totalTime = 0x7f0800a8;
    public static final int audioPlayerWidgetPopup_radialCounter_elapsedTime = 0x7f080063;
    public static final int audioPlayerWidgetPopup_radialCounter_totalTime = 0x7f080062;
    public static final int audioPlayerWidget_cell_sepataror = 0x7f0800b3;
    public static final int audioPlayer_activity_indicator_ios = 0x7f08008f;
    public static final int audioPlayer_artistAndTrack_text = 0x7f0800ad;
    public static final int audioPlayer_artistAndTrack_text_disabled = 0x7f0800af;
    public static final int audioPlayer_artistAndTrack_text_selected = 0x7f0800ae;
    public static final int audioPlayer_tracksZone_cellItem_pressedBackgroundColor = 0x7f0800ab;
    public static final int audioPlayer_tracksZone_cellItem_selectedBackgroundColor = 0x7f0800ac;
    public static final int audioplayer_list_item_text = 0x7f0800c0;
    public static final int audioplayer_list_item_text_alt = 0x7f0800c1;
    public static final int audioquiz_big_score_text = 0x7f08008d;
    public static final int audioquiz_progress_bar = 0x7f08008c;
    /**
     * Each field is a constant expression, so it can serve as a case label in a switch over an ID.
     * Putting two fields with equal values in one switch would be rejected as duplicate labels, so
     * distinct values matter for such use as well as for lookup.
     */
    public static final int autocolor_pressed = 0x7f08004a;
    public static final int barcontainer_background = 0x7f08006a;
    public static final int barcontainer_text = 0x7f08006c;
    public static final int barcontainer_text_pressed = 0x7f08006d;
    public static final int barcontainer_text_selected = 0x7f08006b;
    /**
     * The int for black is 0x7f080036, an ID and not an ARGB colour. Passing it straight to a
     * colour setter without a resources lookup would draw whatever colour those bits happen to
     * form, not the colour this entry defines.
     */
    public static final int black = 0x7f080036;
    public static final int black_00 = 0x7f08003a;
    public static final int black_11 = 0x7f080033;
    public static final int black_33 = 0x7f080031;
    public static final int black_75 = 0x7f08002f;
    public static final int btn_focused = 0x7f080001;
    public static final int btn_normal = 0x7f080002;
    public static final int btn_pressed = 0x7f080000;
    /**
     * button_background through button_background_disabled take four consecutive IDs, 0x7f080052
     * to 0x7f080055. The button_text entries sit just before them at 0x7f08004f to 0x7f080051,
     * while button_text_selector, at 0x7f0800c2, lies outside both runs.
     */
    public static final int button_background = 0x7f080052;
    public static final int button_background_disabled = 0x7f080055;
    public static final int button_background_pressed = 0x7f080053;
    public static final int button_background_selected = 0x7f080054;
    public static final int button_text = 0x7f08004f;
    public static final int button_text_disabled = 0x7f080051;
    public static final int button_text_pressed = 0x7f080050;
    public static final int button_text_selector = 0x7f0800c2;
    /**
     * Lookup uses only the numeric ID, so renaming a field such as these com_facebook_ entries
     * changes nothing at run time. It does break every source reference to the old name.
     */
    public static final int com_facebook_blue = 0x7f08000e;
    public static final int com_facebook_loginview_text_color = 0x7f080012;
    public static final int com_facebook_picker_search_bar_background = 0x7f08000c;
    public static final int com_facebook_picker_search_bar_text = 0x7f08000d;
    public static final int com_facebook_usersettingsfragment_connected_shadow_color = 0x7f080010;
    public static final int com_facebook_usersettingsfragment_connected_text_color = 0x7f08000f;
    public static final int com_facebook_usersettingsfragment_not_connected_text_color = 0x7f080011;
    public static final int contents_text = 0x7f080013;
    public static final int detail_header_background = 0x7f08005b;
    public static final int discover_sectionHeader_background = 0x7f08005c;
    public static final int discover_sectionHeader_text = 0x7f08005d;
    public static final int encode_view = 0x7f080014;
    public static final int facebook = 0x7f080034;
    public static final int filterbarcontainer_text_selector = 0x7f0800c3;
    public static final int help_button_view = 0x7f080015;
    public static final int help_view = 0x7f080016;
    public static final int holo_theme = 0x7f0800a2;
    public static final int list_cell_background = 0x7f0800c4;
    public static final int list_cell_pressed = 0x7f08004c;
    public static final int list_cell_separator = 0x7f08004b;
    public static final int list_cell_text = 0x7f0800a4;
    public static final int list_cell_text_pressed = 0x7f08004e;
    public static final int list_cell_text_selector = 0x7f0800c5;
    public static final int list_cell_title = 0x7f0800a3;
    public static final int list_cell_title_pressed = 0x7f08004d;
    public static final int list_cell_title_selector = 0x7f0800c6;
    public static final int list_item_subtitle = 0x7f0800c7;
    public static final int list_item_text = 0x7f0800c8;
    public static final int mapDeleteZone_disabled = 0x7f0800b8;
    public static final int mapDeleteZone_selected = 0x7f0800b7;
    public static final int master_dark_grey_1 = 0x7f08003e;
    public static final int master_dark_grey_2 = 0x7f08003f;
    public static final int master_grey_1 = 0x7f08003b;
    public static final int master_grey_2 = 0x7f08003c;
    public static final int master_grey_3 = 0x7f08003d;
    public static final int master_white = 0x7f080038;
    public static final int menubar_button_text_ios = 0x7f08008e;
    public static final int monthcontainer_background = 0x7f080085;
    public static final int monthcontainer_background_pressed = 0x7f080086;
    public static final int monthcontainer_background_selected = 0x7f080087;
    public static final int monthcontainer_text = 0x7f080088;
    public static final int monthcontainer_text_disabled = 0x7f080089;
    public static final int monthcontainer_text_pressed = 0x7f08008a;
    public static final int monthcontainer_text_selected = 0x7f08008b;
    public static final int mr_bubble_text = 0x7f0800c9;
    public static final int news_important = 0x7f080078;
    public static final int orange = 0x7f080030;
    public static final int overlay_text = 0x7f0800a5;
    public static final int photoDetail_background = 0x7f0800b9;
    public static final int photoDetail_subtitle = 0x7f0800bb;
    public static final int photoDetail_title = 0x7f0800ba;
    public static final int photoframe_pager_ios = 0x7f080091;
    public static final int photoframe_pager_selected_ios = 0x7f080090;
    public static final int pinOnMap_background = 0x7f0800a0;
    public static final int pinOnMap_border = 0x7f0800a1;
    public static final int polaris__primary = 0x7f08002b;
    public static final int polaris__secondary = 0x7f08002c;
    public static final int popup_background = 0x7f08005e;
    public static final int popup_bg_color = 0x7f080003;
    public static final int popup_button_footerBackground = 0x7f08005f;
    public static final int popup_button_footerText = 0x7f080061;
    public static final int popup_empty_text = 0x7f080060;
    public static final int popup_overlay_behind = 0x7f0800a7;
    public static final int popup_text_color = 0x7f080005;
    public static final int possible_result_points = 0x7f080017;
    /**
     * ptrHeaderBackground, ptrProgressBarColor and ptrTextColor hold IDs 0x7f0800b4 to 0x7f0800b6.
     * Declaration and value order differ here too: ptrProgressBarColor (0xb6) is declared before
     * ptrTextColor (0xb5).
     */
    public static final int ptrHeaderBackground = 0x7f0800b4;
    public static final int ptrProgressBarColor = 0x7f0800b6;
    public static final int ptrTextColor = 0x7f0800b5;
    public static final int red = 0x7f080039;
    public static final int result_image_border = 0x7f080018;
    public static final int result_minor_text = 0x7f080019;
    public static final int result_points = 0x7f08001a;
    public static final int result_text = 0x7f08001b;
    public static final int result_view = 0x7f08001c;
    public static final int rightMenu_favoritesZone_text = 0x7f08005a;
    public static final int rightMenu_userInfoZone_text = 0x7f080059;
    public static final int rightmenu_favoriteszone_text_selector = 0x7f0800ca;
    public static final int sbc_header_text = 0x7f08001d;
    public static final int sbc_header_view = 0x7f08001e;
    public static final int sbc_layout_view = 0x7f080020;
    public static final int sbc_list_item = 0x7f08001f;
    public static final int sbc_page_number_text = 0x7f080021;
    public static final int sbc_snippet_text = 0x7f080022;
    public static final int scheduledatecontainer_background = 0x7f08006e;
    public static final int scheduledatecontainer_button_pressed = 0x7f080072;
    public static final int scheduledatecontainer_text = 0x7f08006f;
    public static final int scheduledatecontainer_text_pressed = 0x7f080071;
    public static final int scheduledatecontainer_text_selected = 0x7f080070;
    public static final int scheduledatecontainer_text_selector = 0x7f0800cb;
    public static final int searchcontainer_background = 0x7f08009e;
    public static final int searchcontainer_background_pressed = 0x7f08009f;
    public static final int searchcontainer_text = 0x7f08009d;
    public static final int segment = 0x7f080097;
    public static final int segment_background = 0x7f080098;
    public static final int segment_text = 0x7f080099;
    public static final int segment_text_pressed = 0x7f08009a;
    public static final int segment_text_selected = 0x7f08009b;
    public static final int separator_color = 0x7f080004;
    public static final int share_text = 0x7f080023;
    public static final int share_view = 0x7f080024;
    public static final int spotify = 0x7f080035;
    public static final int status_text = 0x7f080026;
    public static final int status_view = 0x7f080025;
    public static final int tab_pager_color = 0x7f0800cc;
    public static final int tabletController_background = 0x7f080092;
    public static final int tabletHeaderRightMenu_background = 0x7f080096;
    public static final int tabletIcon_background = 0x7f080095;
    public static final int tabletIcon_selected = 0x7f080094;
    public static final int tabletIcon_text = 0x7f080093;
    public static final int tagpickercontainer_background = 0x7f080075;
    public static final int tagpickercontainer_background_opened = 0x7f080076;
    public static final int tagpickercontainer_background_pressed = 0x7f080077;
    public static final int tagpickercontainer_text = 0x7f080074;
    public static final int tagpickercontainer_text_selected = 0x7f080073;
    public static final int text = 0x7f080046;
    public static final int text_hint = 0x7f080049;
    public static final int text_link = 0x7f080047;
    public static final int text_pressed = 0x7f080048;
    public static final int timeline_cell_background = 0x7f080083;
    public static final int timeline_cell_border = 0x7f080082;
    public static final int timeline_content_text = 0x7f080081;
    public static final int timeline_content_title = 0x7f080080;
    public static final int timeline_day_background = 0x7f08007c;
    public static final int timeline_day_text = 0x7f08007d;
    public static final int timeline_hour_header_background = 0x7f08007f;
    public static final int timeline_hour_header_text = 0x7f08007e;
    public static final int timeline_venue_header_background_even = 0x7f080079;
    public static final int timeline_venue_header_background_odd = 0x7f08007a;
    public static final int timeline_venue_header_text = 0x7f08007b;
    public static final int timeline_whatson = 0x7f080084;
    public static final int toolbar_background = 0x7f08009c;
    public static final int toolbar_icon = 0x7f080056;
    public static final int toolbar_icon_disabled = 0x7f080058;
    public static final int toolbar_icon_pressed = 0x7f080057;
    /**
     * Even here the field is a non-zero ID, 0x7f080027, not a zero colour value. Code that tests a
     * colour against 0 has to resolve the ID first, or the test will never match.
     */
    public static final int transparent = 0x7f080027;
    public static final int tutorial_background = 0x7f0800a6;
    public static final int view_background = 0x7f080045;
    public static final int viewfinder_frame = 0x7f080028;
    public static final int viewfinder_laser = 0x7f080029;
    public static final int viewfinder_mask = 0x7f08002a;
    public static final int whatsonPopup_cell_subtitle = 0x7f080068;
    public static final int whatsonPopup_cell_subtitle_pressed = 0x7f080069;
    public static final int whatsonPopup_cell_title = 0x7f080066;
    public static final int whatsonPopup_cell_title_pressed = 0x7f080067;
    public static final int whatson_list_item_subtitle = 0x7f0800cd;
    public static final int whatson_list_item_title = 0x7f0800ce;
    /**
     * white_33 and white_77 hold 0x7f080032 and 0x7f08002e, both below white at 0x7f080037.
     * Numeric suffixes in a name therefore say nothing about where its ID falls.
     */
    public static final int white = 0x7f080037;
    public static final int white_33 = 0x7f080032;
    public static final int white_77 = 0x7f08002e;

    /**
     * Takes no arguments and sets nothing. Since every field is static, reading a colour ID never
     * needs an instance, and creating one only yields an empty object.
     */
    public R$color() {
    }
}
