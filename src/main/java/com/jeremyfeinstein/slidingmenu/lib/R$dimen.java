/*
 * Holds the integer resource IDs for dimensions, each a public static final int that callers hand
 * to Android's Resources, for example getDimensionPixelSize, to get a size converted for the
 * screen's density. Every value starts with 0x7f0d, while every color ID in the same package
 * starts with 0x7f08, so a dimension ID never equals a color ID. Entries run from 0x0000 to
 * 0x007a, that is 0 to 122.
 */
package com.jeremyfeinstein.slidingmenu.lib;

/**
 * Dimension definitions.
 */
public final class R$dimen {
    /**
     * As with the colors, each field is a constant that Java builds into every class reading it,
     * so a changed value only reaches code compiled after the change. The int is only an ID:
     * abs__action_bar_default_height is entry 1, and the number of pixels comes only from a
     * lookup.
     */
    public static final int abs__action_bar_default_height = 0x7f0d0001;
    public static final int abs__action_bar_icon_vertical_padding = 0x7f0d0002;
    public static final int abs__action_bar_subtitle_bottom_margin = 0x7f0d0006;
    public static final int abs__action_bar_subtitle_text_size = 0x7f0d0004;
    public static final int abs__action_bar_subtitle_top_margin = 0x7f0d0005;
    public static final int abs__action_bar_title_text_size = 0x7f0d0003;
    public static final int abs__action_button_min_width = 0x7f0d0007;
    /**
     * abs__config_prefDialogWidth holds entry 0, the lowest in the class.
     */
    public static final int abs__config_prefDialogWidth = 0x7f0d0000;
    public static final int abs__dialog_min_width_major = 0x7f0d000d;
    public static final int abs__dialog_min_width_minor = 0x7f0d000e;
    public static final int abs__dropdownitem_icon_width = 0x7f0d000a;
    public static final int abs__dropdownitem_text_padding_left = 0x7f0d0008;
    public static final int abs__dropdownitem_text_padding_right = 0x7f0d0009;
    public static final int abs__search_view_preferred_width = 0x7f0d000c;
    public static final int abs__search_view_text_min_width = 0x7f0d000b;

    public static final int actionzone_item_vertical_padding = 0x7f0d005b;
    public static final int activity_padding = 0x7f0d0077;
    public static final int audioplayerwidget_artistpicture_defaultbig = 0x7f0d0063;
    public static final int audioplayerwidget_artistpicture_defaultsmall = 0x7f0d0062;
    public static final int audioplayerwidget_playpause_paintersize_internalsize = 0x7f0d0064;
    public static final int bottom_player_height = 0x7f0d002d;
    public static final int cell_adaptative_size_vertical_padding = 0x7f0d004d;
    /**
     * The cell_ fields fill entries 0x40 to 0x4d, that is 64 to 77, apart from 0x4c, which belongs
     * to divider_height further down. Because the file is ordered by name, that run is hidden.
     */
    public static final int cell_content_large = 0x7f0d0045;
    public static final int cell_content_small = 0x7f0d0046;
    public static final int cell_header_height = 0x7f0d004b;
    public static final int cell_height_extra_small = 0x7f0d0042;
    public static final int cell_height_large = 0x7f0d0040;
    public static final int cell_height_small = 0x7f0d0041;
    public static final int cell_padding = 0x7f0d004a;
    public static final int cell_spacing = 0x7f0d0043;
    public static final int cell_subtitle = 0x7f0d0049;
    public static final int cell_tag_bar_width = 0x7f0d0047;
    public static final int cell_tag_spacing = 0x7f0d0044;
    public static final int cell_title = 0x7f0d0048;

    /**
     * The thirteen com_facebook_ fields fill the consecutive entries 0x1b to 0x27, that is 27 to
     * 39.
     */
    public static final int com_facebook_loginview_compound_drawable_padding = 0x7f0d0023;
    public static final int com_facebook_loginview_padding_bottom = 0x7f0d0022;
    public static final int com_facebook_loginview_padding_left = 0x7f0d001f;
    public static final int com_facebook_loginview_padding_right = 0x7f0d0020;
    public static final int com_facebook_loginview_padding_top = 0x7f0d0021;
    public static final int com_facebook_loginview_text_size = 0x7f0d0024;
    public static final int com_facebook_picker_divider_width = 0x7f0d001c;
    public static final int com_facebook_picker_place_image_size = 0x7f0d001b;

    /**
     * The entries here rise with the size names, small 37, normal 38 and large 39, but the IDs
     * carry no size. The pixel sizes come only from the lookup and need not follow the same order.
     */
    public static final int com_facebook_profilepictureview_preset_size_large = 0x7f0d0027;
    public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f0d0026;
    public static final int com_facebook_profilepictureview_preset_size_small = 0x7f0d0025;
    public static final int com_facebook_usersettingsfragment_profile_picture_height = 0x7f0d001e;
    public static final int com_facebook_usersettingsfragment_profile_picture_width = 0x7f0d001d;
    public static final int datepicker_date_cell_height = 0x7f0d0036;
    public static final int datepicker_date_cell_spacing = 0x7f0d0037;
    public static final int datepicker_date_cell_width = 0x7f0d0035;

    public static final int deezer_popup_margin = 0x7f0d0079;
    public static final int details_global_infos_tag_size = 0x7f0d0030;
    public static final int details_header_title_bottom_margin = 0x7f0d002f;
    public static final int details_image_min_height = 0x7f0d0031;
    public static final int details_padding = 0x7f0d0034;
    public static final int details_show_button_height = 0x7f0d0033;
    public static final int details_show_tag = 0x7f0d0032;

    public static final int details_side_margin = 0x7f0d002e;
    public static final int divider_height = 0x7f0d004c;

    public static final int fav_sync_subtitle_no_login_bottom_padding = 0x7f0d0075;
    public static final int fb_bar_size = 0x7f0d0073;
    public static final int fb_callout_width = 0x7f0d0074;
    public static final int filterbar_height = 0x7f0d0038;
    public static final int filterbar_padding = 0x7f0d0039;
    /**
     * The twelve gd_ fields fill the consecutive entries 0x0f to 0x1a, that is 15 to 26.
     */
    public static final int gd_arrow_offset = 0x7f0d001a;
    public static final int gd_drawable_height = 0x7f0d0015;
    public static final int gd_drawable_margin = 0x7f0d0016;
    public static final int gd_drawable_width = 0x7f0d0014;
    public static final int gd_item_view_half_height = 0x7f0d0012;
    public static final int gd_item_view_height = 0x7f0d0011;
    public static final int gd_item_view_padding_left = 0x7f0d0013;
    public static final int gd_progress_bar_height = 0x7f0d0018;
    public static final int gd_progress_bar_margin = 0x7f0d0019;
    public static final int gd_progress_bar_width = 0x7f0d0017;
    public static final int gd_separator_item_view_height = 0x7f0d000f;
    public static final int gd_separator_item_view_padding_left = 0x7f0d0010;
    public static final int headline = 0x7f0d004f;
    public static final int headline_big = 0x7f0d004e;
    public static final int headline_sub = 0x7f0d0050;

    public static final int ios7_negative_margin = 0x7f0d0059;
    public static final int left_menu_full_width_threshold = 0x7f0d0056;

    public static final int menubar_leftmenu_button_inset = 0x7f0d0058;
    public static final int mr_name_item_height = 0x7f0d0078;
    public static final int padding_horizontal = 0x7f0d0071;
    public static final int padding_small = 0x7f0d0076;
    public static final int padding_vertical = 0x7f0d0072;
    public static final int pf_ar_footer_preferred_height = 0x7f0d006c;
    public static final int polaris__font_size_normal = 0x7f0d002c;
    public static final int polaris__font_size_small = 0x7f0d002b;
    public static final int polaris__spacing_large = 0x7f0d002a;
    public static final int polaris__spacing_normal = 0x7f0d0029;
    public static final int polaris__spacing_small = 0x7f0d0028;
    public static final int popup_footer_height = 0x7f0d0061;
    public static final int popup_inner_padding = 0x7f0d0060;
    public static final int popup_margin = 0x7f0d005f;
    public static final int quizaudio_countown_size = 0x7f0d006d;
    public static final int quizaudio_countown_size_button = 0x7f0d006e;
    /**
     * quizaudio_image_size holds entry 0x7a, 122, the highest in the class, while the
     * quizaudio_countown_size fields just above it hold 109 and 110.
     */
    public static final int quizaudio_image_size = 0x7f0d007a;
    public static final int quizaudio_welcome_bottom_text = 0x7f0d006f;
    public static final int quizaudio_welcome_top_text = 0x7f0d0070;
    public static final int right_menu_width = 0x7f0d005a;
    public static final int sliding_menu_shadow_width = 0x7f0d005e;

    public static final int tag_discover_height_size = 0x7f0d003f;
    public static final int tagpicker_height = 0x7f0d003a;
    public static final int tagpicker_list_height = 0x7f0d003d;
    public static final int tagpicker_padding = 0x7f0d003e;
    public static final int tagpicker_square_size = 0x7f0d003c;
    public static final int tagpicker_width = 0x7f0d003b;
    public static final int text_reading = 0x7f0d0051;
    public static final int text_small = 0x7f0d0052;
    public static final int text_small_alt = 0x7f0d0053;
    public static final int text_smaller = 0x7f0d0054;
    public static final int text_smaller_alt = 0x7f0d0055;
    public static final int timeline_column_header_height = 0x7f0d0067;
    public static final int timeline_column_header_width = 0x7f0d0068;
    public static final int timeline_row_header_height = 0x7f0d0066;
    public static final int timeline_row_header_width = 0x7f0d0065;
    public static final int timeline_row_side_padding = 0x7f0d006a;
    public static final int timeline_whatson_width = 0x7f0d0069;
    /**
     * A lookup returns a size already scaled for density. getDimensionPixelOffset truncates the
     * scaled value, while getDimensionPixelSize rounds it and keeps any nonzero size at least one
     * pixel. The method a caller picks can therefore change the number it gets for the same ID,
     * such as toast_y_offset.
     */
    public static final int toast_y_offset = 0x7f0d006b;
    public static final int toolbar_height = 0x7f0d0057;
    public static final int toolbar_separator_margin = 0x7f0d005d;
    public static final int userinfo_image_size = 0x7f0d005c;
}
