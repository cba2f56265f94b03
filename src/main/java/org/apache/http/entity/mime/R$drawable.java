/*
 * Binds 650 names to int numbers: the class holds only public static final int fields set from
 * literals, so it has no methods, no mutable state and no order of calls to respect. Callers read
 * a number by naming its field, and because each initialiser is a constant expression, the
 * compiler copies that number into the calling class instead of reading it here at run time. The
 * values run from 2130837504 to 2130838153 without a gap, one per field, so every name has its own
 * number. Fields appear in character order of their names, apart from the final one, which still
 * takes the next number.
 */
package org.apache.http.entity.mime;

/**
 * Drawable resource identifiers
 */
public final class R$drawable {
    /**
     * The number run starts here. The first field holds 2130837504 and each later field holds
     * exactly one more than the field before it, so the field in position n, counting from one,
     * holds 2130837504 + n - 1. For example, the third field below holds 2130837504 + 2 =
     * 2130837506.
     */
    public static final int ab_bottom_solid_facebook = 2130837504;

    /**
     * Each field is static final and initialised with an int literal, which makes it a constant
     * variable in Java. The compiler writes its number straight into every class that reads it. A
     * class compiled against an older number keeps that older number until it is recompiled as
     * well.
     */
    public static final int ab_solid_facebook = 2130837505;

    /**
     * Because these are constant expressions, callers can use them as case labels in an int
     * switch, and no two of them can collide as duplicate labels. Reading one of them also does
     * not trigger initialisation of this class, since the language treats such reads as
     * compile-time constants.
     */
    public static final int ab_stacked_solid_facebook = 2130837506;

    /**
     * The abs__ run begins with the fourth number, 2130837504 + 3 = 2130837507. It continues
     * without a gap through abs__toast_frame at 2130837618, which makes 112 fields. The ab_ names
     * above sort ahead of abs__ because the character '_' comes before 's'.
     */
    public static final int abs__ab_bottom_solid_dark_holo = 2130837507;

    /**
     * Variants of one stem sit side by side in character order, so the gap between two of them
     * depends on how many siblings they have. The _dark_holo field is 2130837507, _inverse_holo is
     * 2130837508 and _light_holo is 2130837509, two above the dark one rather than one.
     */
    public static final int abs__ab_bottom_solid_inverse_holo = 2130837508;

    public static final int abs__ab_bottom_solid_light_holo = 2130837509;

    /**
     * With no third sibling between them, this transparent pair differs by exactly one: dark at
     * 2130837510 and light at 2130837511. Adding one to a dark number gives the light number here
     * but not for the solid trio just above, so reading each field by name is what gives the right
     * number in both cases.
     */
    public static final int abs__ab_bottom_transparent_dark_holo = 2130837510;

    public static final int abs__ab_bottom_transparent_light_holo = 2130837511;

    /**
     * Here the theme word ends the name after holo, yet the pair still lands side by side at
     * 2130837512 and 2130837513, because the two names differ only in that last word.
     */
    public static final int abs__ab_share_pack_holo_dark = 2130837512;

    public static final int abs__ab_share_pack_holo_light = 2130837513;

    public static final int abs__ab_solid_dark_holo = 2130837514;

    public static final int abs__ab_solid_light_holo = 2130837515;

    public static final int abs__ab_solid_shadow_holo = 2130837516;

    /**
     * Names that share a longer prefix cluster together. Stacked solid_dark, solid_light,
     * transparent_dark and transparent_light take 2130837517 to 2130837520 in that order, because
     * 'solid' sorts before 'transparent' and 'dark' before 'light'.
     */
    public static final int abs__ab_stacked_solid_dark_holo = 2130837517;

    public static final int abs__ab_stacked_solid_light_holo = 2130837518;

    public static final int abs__ab_stacked_transparent_dark_holo = 2130837519;

    public static final int abs__ab_stacked_transparent_light_holo = 2130837520;

    public static final int abs__ab_transparent_dark_holo = 2130837521;

    public static final int abs__ab_transparent_light_holo = 2130837522;

    public static final int abs__activated_background_holo_dark = 2130837523;

    public static final int abs__activated_background_holo_light = 2130837524;

    /**
     * The eight btn_cab_done fields fill 2130837525 to 2130837532. They sort by the word after
     * done_ first and by the theme word second. So default, focused, holo and pressed each form a
     * dark/light pair, and the holo pair falls between focused and pressed because 'h' comes
     * before 'p'.
     */
    public static final int abs__btn_cab_done_default_holo_dark = 2130837525;

    public static final int abs__btn_cab_done_default_holo_light = 2130837526;

    public static final int abs__btn_cab_done_focused_holo_dark = 2130837527;

    public static final int abs__btn_cab_done_focused_holo_light = 2130837528;

    public static final int abs__btn_cab_done_holo_dark = 2130837529;

    public static final int abs__btn_cab_done_holo_light = 2130837530;

    public static final int abs__btn_cab_done_pressed_holo_dark = 2130837531;

    public static final int abs__btn_cab_done_pressed_holo_light = 2130837532;

    /**
     * The cab_background fields put bottom before top, at 2130837533 and 2130837534 and then
     * 2130837535 and 2130837536, with dark before light inside each position.
     */
    public static final int abs__cab_background_bottom_holo_dark = 2130837533;

    public static final int abs__cab_background_bottom_holo_light = 2130837534;

    public static final int abs__cab_background_top_holo_dark = 2130837535;

    public static final int abs__cab_background_top_holo_light = 2130837536;

    public static final int abs__ic_ab_back_holo_dark = 2130837537;

    public static final int abs__ic_ab_back_holo_light = 2130837538;

    public static final int abs__ic_cab_done_holo_dark = 2130837539;

    public static final int abs__ic_cab_done_holo_light = 2130837540;

    /**
     * A bare name comes before every longer name that extends it. So abs__ic_clear takes
     * 2130837541, its _disabled, _holo_light and _normal variants follow at 2130837542 to
     * 2130837544, and the two _search_api variants come after them at 2130837545 and 2130837546.
     */
    public static final int abs__ic_clear = 2130837541;

    public static final int abs__ic_clear_disabled = 2130837542;

    public static final int abs__ic_clear_holo_light = 2130837543;

    public static final int abs__ic_clear_normal = 2130837544;

    public static final int abs__ic_clear_search_api_disabled_holo_light = 2130837545;

    public static final int abs__ic_clear_search_api_holo_light = 2130837546;

    public static final int abs__ic_commit_search_api_holo_dark = 2130837547;

    public static final int abs__ic_commit_search_api_holo_light = 2130837548;

    /**
     * abs__ic_go holds 2130837549 and its one extension holds 2130837550. The abs__ic_search and
     * abs__ic_voice_search stems below each pair a bare field with one _api_holo_light field, at
     * 2130837557/2130837558 and 2130837559/2130837560.
     */
    public static final int abs__ic_go = 2130837549;

    public static final int abs__ic_go_search_api_holo_light = 2130837550;

    public static final int abs__ic_menu_moreoverflow_holo_dark = 2130837551;

    public static final int abs__ic_menu_moreoverflow_holo_light = 2130837552;

    /**
     * Two stems can interleave. The moreoverflow _holo_dark and _holo_light fields (2130837551,
     * 2130837552) come before the _normal_holo_ pair (2130837553, 2130837554) because 'h' sorts
     * before 'n'.
     */
    public static final int abs__ic_menu_moreoverflow_normal_holo_dark = 2130837553;

    public static final int abs__ic_menu_moreoverflow_normal_holo_light = 2130837554;

    public static final int abs__ic_menu_share_holo_dark = 2130837555;

    public static final int abs__ic_menu_share_holo_light = 2130837556;

    public static final int abs__ic_search = 2130837557;

    public static final int abs__ic_search_api_holo_light = 2130837558;

    public static final int abs__ic_voice_search = 2130837559;

    public static final int abs__ic_voice_search_api_holo_light = 2130837560;

    public static final int abs__item_background_holo_dark = 2130837561;

    public static final int abs__item_background_holo_light = 2130837562;

    /**
     * The activated, focused and longpressed list fields have no dark/light partner and take one
     * slot each (2130837563, 2130837566, 2130837567). The divider and pressed fields come in
     * pairs, so the number of slots per stem varies between one and two.
     */
    public static final int abs__list_activated_holo = 2130837563;

    public static final int abs__list_divider_holo_dark = 2130837564;

    public static final int abs__list_divider_holo_light = 2130837565;

    public static final int abs__list_focused_holo = 2130837566;

    public static final int abs__list_longpressed_holo = 2130837567;

    public static final int abs__list_pressed_holo_dark = 2130837568;

    public static final int abs__list_pressed_holo_light = 2130837569;

    /**
     * The background_transition pair sits at 2130837570 and 2130837571. It comes directly before
     * the disabled pair (2130837572, 2130837573) and the bare selector pair (2130837574,
     * 2130837575), following the 'b', 'd', 'h' order of the word after selector_.
     */
    public static final int abs__list_selector_background_transition_holo_dark = 2130837570;

    public static final int abs__list_selector_background_transition_holo_light = 2130837571;

    public static final int abs__list_selector_disabled_holo_dark = 2130837572;

    public static final int abs__list_selector_disabled_holo_light = 2130837573;

    public static final int abs__list_selector_holo_dark = 2130837574;

    public static final int abs__list_selector_holo_light = 2130837575;

    public static final int abs__menu_dropdown_panel_holo_dark = 2130837576;

    public static final int abs__menu_dropdown_panel_holo_light = 2130837577;

    /**
     * Of the five progress stems, only abs__progress_medium_holo at 2130837582 lacks a dark/light
     * pair. The progress fields therefore fill nine slots, from 2130837578 to 2130837586.
     */
    public static final int abs__progress_bg_holo_dark = 2130837578;

    public static final int abs__progress_bg_holo_light = 2130837579;

    public static final int abs__progress_horizontal_holo_dark = 2130837580;

    public static final int abs__progress_horizontal_holo_light = 2130837581;

    public static final int abs__progress_medium_holo = 2130837582;

    public static final int abs__progress_primary_holo_dark = 2130837583;

    public static final int abs__progress_primary_holo_light = 2130837584;

    public static final int abs__progress_secondary_holo_dark = 2130837585;

    public static final int abs__progress_secondary_holo_light = 2130837586;

    public static final int abs__search_dropdown_dark = 2130837587;

    public static final int abs__search_dropdown_light = 2130837588;

    public static final int abs__spinner_48_inner_holo = 2130837589;

    public static final int abs__spinner_48_outer_holo = 2130837590;

    /**
     * The spinner_ab fields form a full grid of five states by two themes, ten slots from
     * 2130837591 to 2130837600. The state word picks the pair and the theme word picks the place
     * inside it, so the pressed light field comes last.
     */
    public static final int abs__spinner_ab_default_holo_dark = 2130837591;

    public static final int abs__spinner_ab_default_holo_light = 2130837592;

    public static final int abs__spinner_ab_disabled_holo_dark = 2130837593;

    public static final int abs__spinner_ab_disabled_holo_light = 2130837594;

    public static final int abs__spinner_ab_focused_holo_dark = 2130837595;

    public static final int abs__spinner_ab_focused_holo_light = 2130837596;

    public static final int abs__spinner_ab_holo_dark = 2130837597;

    public static final int abs__spinner_ab_holo_light = 2130837598;

    public static final int abs__spinner_ab_pressed_holo_dark = 2130837599;

    public static final int abs__spinner_ab_pressed_holo_light = 2130837600;

    /**
     * The tab fields, 2130837601 to 2130837605, carry no theme suffix. The indicator comes first,
     * then three selected variants in the order focused, bare, pressed ('selected_f',
     * 'selected_h', 'selected_p'), then one unselected_pressed field.
     */
    public static final int abs__tab_indicator_ab_holo = 2130837601;

    public static final int abs__tab_selected_focused_holo = 2130837602;

    public static final int abs__tab_selected_holo = 2130837603;

    public static final int abs__tab_selected_pressed_holo = 2130837604;

    public static final int abs__tab_unselected_pressed_holo = 2130837605;

    /**
     * The twelve textfield fields from 2130837606 to 2130837617 pair each stem with a dark and a
     * light theme. The textfield_search_ names sort before the textfield_searchview_ names because
     * '_' comes before 'v'.
     */
    public static final int abs__textfield_search_default_holo_dark = 2130837606;

    public static final int abs__textfield_search_default_holo_light = 2130837607;

    public static final int abs__textfield_search_right_default_holo_dark = 2130837608;

    public static final int abs__textfield_search_right_default_holo_light = 2130837609;

    public static final int abs__textfield_search_right_selected_holo_dark = 2130837610;

    public static final int abs__textfield_search_right_selected_holo_light = 2130837611;

    public static final int abs__textfield_search_selected_holo_dark = 2130837612;

    public static final int abs__textfield_search_selected_holo_light = 2130837613;

    public static final int abs__textfield_searchview_holo_dark = 2130837614;

    public static final int abs__textfield_searchview_holo_light = 2130837615;

    public static final int abs__textfield_searchview_right_holo_dark = 2130837616;

    public static final int abs__textfield_searchview_right_holo_light = 2130837617;

    /**
     * This is the last abs__ field, at 2130837618. A plain toast_frame field appears much later at
     * 2130838137, so the two names share a stem but never a number.
     */
    public static final int abs__toast_frame = 2130837618;

    /**
     * alw_video_overlay at 2130837619 follows the whole abs__ run because its second character 'l'
     * sorts after 'b'.
     */
    public static final int alw_video_overlay = 2130837619;

    public static final int ar_cell_background = 2130837620;

    public static final int ar_footer_empty_mask = 2130837621;

    public static final int ar_footer_error_mask = 2130837622;

    public static final int ar_radar_background = 2130837623;

    public static final int ar_radar_poi = 2130837624;

    public static final int ar_radar_vision = 2130837625;

    public static final int ar_tutorial_button = 2130837626;

    /**
     * The audio fields run from 2130837627 to 2130837648. audio_control_background sorts before
     * every audioplayer name because '_' comes before 'p'. For the same reason the
     * audioplayerpopup_ and audioplayerwidget_ fields sort after all the audioplayer_ ones.
     */
    public static final int audio_control_background = 2130837627;

    public static final int audioplayer_bottom_background_shape = 2130837628;

    public static final int audioplayer_bottom_background_shape_pressed = 2130837629;

    public static final int audioplayer_bottom_selector = 2130837630;

    public static final int audioplayer_button_sponsor_background = 2130837631;

    public static final int audioplayer_button_sponsor_background_pressed = 2130837632;

    /**
     * The full and popup button sets each hold pause, play and stop in three consecutive slots:
     * 2130837633 to 2130837635 and 2130837639 to 2130837641. The list_ fields sit between the two
     * sets because 'l' lies between 'f' and 'p'.
     */
    public static final int audioplayer_full_button_pause = 2130837633;

    public static final int audioplayer_full_button_play = 2130837634;

    public static final int audioplayer_full_button_stop = 2130837635;

    public static final int audioplayer_list_drawable_focused = 2130837636;

    public static final int audioplayer_list_drawable_pressed = 2130837637;

    public static final int audioplayer_list_selector = 2130837638;

    public static final int audioplayer_popup_button_pause = 2130837639;

    public static final int audioplayer_popup_button_play = 2130837640;

    public static final int audioplayer_popup_button_stop = 2130837641;

    public static final int audioplayer_streaming_service_selector = 2130837642;

    public static final int audioplayer_trackszone_playindicator = 2130837643;

    public static final int audioplayer_upperpart_background = 2130837644;

    public static final int audioplayerpopup_artistpicture_defaultbig = 2130837645;

    public static final int audioplayerpopup_button_seefullplayericon = 2130837646;

    public static final int audioplayerwidget_artistpicture_defaultbig = 2130837647;

    public static final int audioplayerwidget_artistpicture_defaultsmall = 2130837648;

    /**
     * The btn_check grid takes eleven slots, 2130837649 to 2130837659. The bare
     * btn_check_holo_light comes first, then five off states and five on states, each set in the
     * order disabled_focused, disabled, focused, bare, pressed.
     */
    public static final int btn_check_holo_light = 2130837649;

    public static final int btn_check_off_disabled_focused_holo_light = 2130837650;

    public static final int btn_check_off_disabled_holo_light = 2130837651;

    public static final int btn_check_off_focused_holo_light = 2130837652;

    public static final int btn_check_off_holo_light = 2130837653;

    public static final int btn_check_off_pressed_holo_light = 2130837654;

    public static final int btn_check_on_disabled_focused_holo_light = 2130837655;

    public static final int btn_check_on_disabled_holo_light = 2130837656;

    public static final int btn_check_on_focused_holo_light = 2130837657;

    public static final int btn_check_on_holo_light = 2130837658;

    public static final int btn_check_on_pressed_holo_light = 2130837659;

    public static final int btn_default_disabled_focused_holo_light = 2130837660;

    public static final int btn_default_disabled_holo_light = 2130837661;

    public static final int btn_default_focused_holo_light = 2130837662;

    public static final int btn_default_holo_light = 2130837663;

    public static final int btn_default_normal_holo_light = 2130837664;

    public static final int btn_default_pressed_holo_light = 2130837665;

    /**
     * The radio fields run from 2130837666 to 2130837674. As in the check grid, off fields come
     * before on fields, and the bare _holo_light name of each set sits right after its focused
     * variant.
     */
    public static final int btn_radio_off_disabled_focused_holo_light = 2130837666;

    public static final int btn_radio_off_disabled_holo_light = 2130837667;

    public static final int btn_radio_off_focused_holo_light = 2130837668;

    public static final int btn_radio_off_holo_light = 2130837669;

    public static final int btn_radio_off_pressed_holo_light = 2130837670;

    public static final int btn_radio_on_disabled_focused_holo_light = 2130837671;

    public static final int btn_radio_on_disabled_holo_light = 2130837672;

    public static final int btn_radio_on_focused_holo_light = 2130837673;

    public static final int btn_radio_on_holo_light = 2130837674;

    /**
     * The three cal_ arrows take 2130837675 to 2130837677 and come before
     * calendar_arrow_background at 2130837678, because '_' sorts before 'e'.
     */
    public static final int cal_arrow_highlight = 2130837675;

    public static final int cal_arrow_next = 2130837676;

    public static final int cal_arrow_previous = 2130837677;

    public static final int calendar_arrow_background = 2130837678;

    /**
     * cell_background at 2130837679 heads its variants. focused_selected at 2130837681 lands
     * between focused and normal because a name that extends focused_ sorts right after focused.
     * cell_color follows all the background names at 2130837685.
     */
    public static final int cell_background = 2130837679;

    public static final int cell_background_focused = 2130837680;

    public static final int cell_background_focused_selected = 2130837681;

    public static final int cell_background_normal = 2130837682;

    public static final int cell_background_pressed = 2130837683;

    public static final int cell_background_selected = 2130837684;

    public static final int cell_color = 2130837685;

    /**
     * The next 32 fields share one prefix and fill 2130837686 to 2130837717 without a gap. Their
     * groups follow the same character order; for example, the three blue button states after the
     * bare blue field take 2130837687 to 2130837689.
     */
    public static final int com_facebook_button_blue = 2130837686;

    public static final int com_facebook_button_blue_focused = 2130837687;

    public static final int com_facebook_button_blue_normal = 2130837688;

    public static final int com_facebook_button_blue_pressed = 2130837689;

    public static final int com_facebook_button_check = 2130837690;

    public static final int com_facebook_button_check_off = 2130837691;

    public static final int com_facebook_button_check_on = 2130837692;

    public static final int com_facebook_button_grey_focused = 2130837693;

    public static final int com_facebook_button_grey_normal = 2130837694;

    public static final int com_facebook_button_grey_pressed = 2130837695;

    public static final int com_facebook_close = 2130837696;

    public static final int com_facebook_inverse_icon = 2130837697;

    public static final int com_facebook_list_divider = 2130837698;

    public static final int com_facebook_list_section_header_background = 2130837699;

    public static final int com_facebook_loginbutton_silver = 2130837700;

    public static final int com_facebook_logo = 2130837701;

    public static final int com_facebook_picker_item_background = 2130837702;

    public static final int com_facebook_picker_list_focused = 2130837703;

    public static final int com_facebook_picker_list_longpressed = 2130837704;

    public static final int com_facebook_picker_list_pressed = 2130837705;

    public static final int com_facebook_picker_list_selector = 2130837706;

    public static final int com_facebook_picker_list_selector_background_transition = 2130837707;

    public static final int com_facebook_picker_list_selector_disabled = 2130837708;

    public static final int com_facebook_picker_magnifier = 2130837709;

    public static final int com_facebook_picker_top_button = 2130837710;

    public static final int com_facebook_place_default_icon = 2130837711;

    public static final int com_facebook_profile_default_icon = 2130837712;

    public static final int com_facebook_profile_picture_blank_portrait = 2130837713;

    public static final int com_facebook_profile_picture_blank_square = 2130837714;

    public static final int com_facebook_top_background = 2130837715;

    public static final int com_facebook_top_button = 2130837716;

    public static final int com_facebook_usersettingsfragment_background_gradient = 2130837717;

    public static final int date_picker_button_background = 2130837718;

    /**
     * Ten fields with one shared prefix follow at 2130837719 to 2130837728. The bare promo button
     * comes first and its _alt, _focus and _normal variants follow at 2130837725 to 2130837727.
     */
    public static final int deezer_header = 2130837719;

    public static final int deezer_logo_big = 2130837720;

    public static final int deezer_logo_radio_player = 2130837721;

    public static final int deezer_logo_small = 2130837722;

    public static final int deezer_popup = 2130837723;

    public static final int deezer_promo_button = 2130837724;

    public static final int deezer_promo_button_alt = 2130837725;

    public static final int deezer_promo_button_focus = 2130837726;

    public static final int deezer_promo_button_normal = 2130837727;

    public static final int deezer_radio_widget_handle = 2130837728;

    /**
     * default_ds, default_dt, default_th and default_tile take 2130837729 to 2130837732.
     * default_th comes before default_tile because 'h' sorts before 'i'.
     */
    public static final int default_ds = 2130837729;

    public static final int default_dt = 2130837730;

    public static final int default_th = 2130837731;

    public static final int default_tile = 2130837732;

    public static final int delete = 2130837733;

    /**
     * The design_ run holds 20 fields from 2130837734 to 2130837753, with the two general_ fields
     * before every icon_ field.
     */
    public static final int design_general_background = 2130837734;

    public static final int design_general_empty = 2130837735;

    public static final int design_icon_alw = 2130837736;

    public static final int design_icon_dailymotion = 2130837737;

    public static final int design_icon_deezer = 2130837738;

    public static final int design_icon_facebook = 2130837739;

    public static final int design_icon_interactivemap_actions = 2130837740;

    public static final int design_icon_mail = 2130837741;

    public static final int design_icon_myspace = 2130837742;

    public static final int design_icon_planet = 2130837743;

    public static final int design_icon_rdio = 2130837744;

    public static final int design_icon_soundcloud = 2130837745;

    public static final int design_icon_spotify = 2130837746;

    public static final int design_icon_tel = 2130837747;

    public static final int design_icon_twitter = 2130837748;

    public static final int design_icon_video = 2130837749;

    public static final int design_icon_vimeo = 2130837750;

    public static final int design_icon_website = 2130837751;

    public static final int design_icon_wikipedia = 2130837752;

    public static final int design_icon_youtube = 2130837753;

    public static final int detail_button_locate = 2130837754;

    public static final int detail_button_share_android = 2130837755;

    public static final int detail_header_favorite_cell_off = 2130837756;

    public static final int detail_header_favorite_cell_on = 2130837757;

    public static final int detail_header_overlay = 2130837758;

    /**
     * The discover_ fields run from 2130837759 to 2130837771. Each tagged group comes as a trio
     * ending _cat, _eng and _spa in that order: onairtag at 2130837763 to 2130837765, after at
     * 2130837766 to 2130837768, and beforeduring at 2130837769 to 2130837771.
     */
    public static final int discover_featuredinfo_background = 2130837759;

    public static final int discover_featureditem_button_pause = 2130837760;

    public static final int discover_featureditem_button_play = 2130837761;

    public static final int discover_featureditem_button_stop = 2130837762;

    public static final int discover_featureditem_onairtag_cat = 2130837763;

    public static final int discover_featureditem_onairtag_eng = 2130837764;

    public static final int discover_featureditem_onairtag_spa = 2130837765;

    public static final int discover_header_after_cat = 2130837766;

    public static final int discover_header_after_eng = 2130837767;

    public static final int discover_header_after_spa = 2130837768;

    public static final int discover_header_beforeduring_cat = 2130837769;

    public static final int discover_header_beforeduring_eng = 2130837770;

    public static final int discover_header_beforeduring_spa = 2130837771;

    /**
     * The ds_artist_ group has 35 fields, 2130837772 to 2130837806. The order follows the
     * characters of each name, not the number after artist_. So 10 through 38 come first, then 77
     * through 80, and only then 8 and 9, at 2130837805 and 2130837806.
     */
    public static final int ds_artist_10_20140416043853_167816d0 = 2130837772;

    public static final int ds_artist_11_20140416074043_3a9e9554 = 2130837773;

    public static final int ds_artist_12_20140416074437_2443c9ab = 2130837774;

    public static final int ds_artist_13_20140416074822_f2a67748 = 2130837775;

    public static final int ds_artist_14_20140422050350_f7caf857 = 2130837776;

    public static final int ds_artist_15_20140422051814_0ff4fd53 = 2130837777;

    public static final int ds_artist_16_20140422053640_af37abd2 = 2130837778;

    public static final int ds_artist_17_20140422054747_388874d9 = 2130837779;

    public static final int ds_artist_18_20140422055101_98669476 = 2130837780;

    public static final int ds_artist_19_20140422055428_5a418d5e = 2130837781;

    public static final int ds_artist_20_20140422055902_7a1325fa = 2130837782;

    public static final int ds_artist_21_20140422060859_32f9f743 = 2130837783;

    public static final int ds_artist_22_20140422061141_3e658c3c = 2130837784;

    public static final int ds_artist_23_20140422061432_856f355f = 2130837785;

    public static final int ds_artist_24_20140422061822_74db70a4 = 2130837786;

    public static final int ds_artist_25_20140422062222_09967a12 = 2130837787;

    public static final int ds_artist_26_20140422062702_39b9ee80 = 2130837788;

    public static final int ds_artist_27_20140422063016_1f4f6be9 = 2130837789;

    public static final int ds_artist_28_20140422063834_ac2448e1 = 2130837790;

    public static final int ds_artist_29_20140422064202_a01b486c = 2130837791;

    public static final int ds_artist_30_20140422070637_062f03c6 = 2130837792;

    public static final int ds_artist_31_20140422070925_d060259c = 2130837793;

    public static final int ds_artist_32_20140422071302_b9cf74f9 = 2130837794;

    public static final int ds_artist_33_20140422071740_a29b3f6d = 2130837795;

    public static final int ds_artist_34_20140422072125_741b1b00 = 2130837796;

    public static final int ds_artist_35_20140422073008_e90025b1 = 2130837797;

    public static final int ds_artist_36_20140422073334_ae274121 = 2130837798;

    public static final int ds_artist_37_20140422073621_bf63f386 = 2130837799;

    public static final int ds_artist_38_20140422073935_947c9445 = 2130837800;

    /**
     * ds_artist_38 at 2130837800 is followed by ds_artist_77, not ds_artist_8, because '7' sorts
     * before '8'. Likewise ds_artist_80 at 2130837804 comes before ds_artist_8_ at 2130837805
     * because the digit '0' sorts before '_'.
     */
    public static final int ds_artist_77_20140514060126_ea249d3c = 2130837801;

    public static final int ds_artist_78_20140514060052_3f1595c9 = 2130837802;

    public static final int ds_artist_79_20140514061051_2b272c31 = 2130837803;

    public static final int ds_artist_80_20140514061633_992229cd = 2130837804;

    public static final int ds_artist_8_20140411070300_7813f0c6 = 2130837805;

    public static final int ds_artist_9_20140411071258_0e5fe364 = 2130837806;

    /**
     * The dt_artist_ group repeats the same tails in the same order, 35 slots later. ds_artist_10
     * holds 2130837772, and the matching dt_artist_10 holds 2130837772 + 35 = 2130837807. The
     * offset is 35 for every tail because both groups have 35 consecutive fields.
     */
    public static final int dt_artist_10_20140416043853_167816d0 = 2130837807;

    public static final int dt_artist_11_20140416074043_3a9e9554 = 2130837808;

    public static final int dt_artist_12_20140416074437_2443c9ab = 2130837809;

    public static final int dt_artist_13_20140416074822_f2a67748 = 2130837810;

    public static final int dt_artist_14_20140422050350_f7caf857 = 2130837811;

    public static final int dt_artist_15_20140422051814_0ff4fd53 = 2130837812;

    public static final int dt_artist_16_20140422053640_af37abd2 = 2130837813;

    public static final int dt_artist_17_20140422054747_388874d9 = 2130837814;

    public static final int dt_artist_18_20140422055101_98669476 = 2130837815;

    public static final int dt_artist_19_20140422055428_5a418d5e = 2130837816;

    public static final int dt_artist_20_20140422055902_7a1325fa = 2130837817;

    public static final int dt_artist_21_20140422060859_32f9f743 = 2130837818;

    public static final int dt_artist_22_20140422061141_3e658c3c = 2130837819;

    public static final int dt_artist_23_20140422061432_856f355f = 2130837820;

    public static final int dt_artist_24_20140422061822_74db70a4 = 2130837821;

    public static final int dt_artist_25_20140422062222_09967a12 = 2130837822;

    public static final int dt_artist_26_20140422062702_39b9ee80 = 2130837823;

    public static final int dt_artist_27_20140422063016_1f4f6be9 = 2130837824;

    public static final int dt_artist_28_20140422063834_ac2448e1 = 2130837825;

    public static final int dt_artist_29_20140422064202_a01b486c = 2130837826;

    public static final int dt_artist_30_20140422070637_062f03c6 = 2130837827;

    public static final int dt_artist_31_20140422070925_d060259c = 2130837828;

    public static final int dt_artist_32_20140422071302_b9cf74f9 = 2130837829;

    public static final int dt_artist_33_20140422071740_a29b3f6d = 2130837830;

    public static final int dt_artist_34_20140422072125_741b1b00 = 2130837831;

    public static final int dt_artist_35_20140422073008_e90025b1 = 2130837832;

    public static final int dt_artist_36_20140422073334_ae274121 = 2130837833;

    public static final int dt_artist_37_20140422073621_bf63f386 = 2130837834;

    public static final int dt_artist_38_20140422073935_947c9445 = 2130837835;

    public static final int dt_artist_77_20140514060126_ea249d3c = 2130837836;

    public static final int dt_artist_78_20140514060052_3f1595c9 = 2130837837;

    public static final int dt_artist_79_20140514061051_2b272c31 = 2130837838;

    public static final int dt_artist_80_20140514061633_992229cd = 2130837839;

    /**
     * dt_artist_8 and dt_artist_9 close the group at 2130837840 and 2130837841, which equal
     * ds_artist_8 and ds_artist_9 plus 35.
     */
    public static final int dt_artist_8_20140411070300_7813f0c6 = 2130837840;

    public static final int dt_artist_9_20140411071258_0e5fe364 = 2130837841;

    public static final int dummy_selector = 2130837842;

    public static final int edit_text_holo_light = 2130837843;

    /**
     * fastscroll_thumb_default_holo at 2130837844 sorts before the bare fastscroll_thumb_holo at
     * 2130837845 because 'd' comes before 'h'. So here the bare name does not head its variants,
     * unlike abs__ic_clear.
     */
    public static final int fastscroll_thumb_default_holo = 2130837844;

    public static final int fastscroll_thumb_holo = 2130837845;

    public static final int fastscroll_thumb_pressed_holo = 2130837846;

    public static final int favorite_cell_off = 2130837847;

    public static final int favorite_cell_on = 2130837848;

    public static final int favorites_sync_info_rounded_background = 2130837849;

    public static final int fb_friends_default = 2130837850;

    public static final int fb_friends_refresh_normal = 2130837851;

    public static final int game_contest_icon = 2130837852;

    public static final int game_facebook_icon = 2130837853;

    public static final int game_replay_icon = 2130837854;

    public static final int game_score_background = 2130837855;

    public static final int game_twitter_icon = 2130837856;

    /**
     * The 29 gd_action_bar_ fields run from 2130837857 to 2130837885. gd_action_bar_locate at
     * 2130837872 is followed directly by gd_action_bar_locate_myself at 2130837873, because a name
     * that extends another sorts right after it.
     */
    public static final int gd_action_bar_add = 2130837857;

    public static final int gd_action_bar_all_friends = 2130837858;

    public static final int gd_action_bar_compass = 2130837859;

    public static final int gd_action_bar_compose = 2130837860;

    public static final int gd_action_bar_edit = 2130837861;

    public static final int gd_action_bar_export = 2130837862;

    public static final int gd_action_bar_eye = 2130837863;

    public static final int gd_action_bar_gallery = 2130837864;

    public static final int gd_action_bar_group = 2130837865;

    public static final int gd_action_bar_help = 2130837866;

    public static final int gd_action_bar_home = 2130837867;

    public static final int gd_action_bar_info = 2130837868;

    public static final int gd_action_bar_item_focused = 2130837869;

    public static final int gd_action_bar_item_pressed = 2130837870;

    public static final int gd_action_bar_list = 2130837871;

    public static final int gd_action_bar_locate = 2130837872;

    public static final int gd_action_bar_locate_myself = 2130837873;

    public static final int gd_action_bar_mail = 2130837874;

    public static final int gd_action_bar_refresh = 2130837875;

    public static final int gd_action_bar_search = 2130837876;

    public static final int gd_action_bar_settings = 2130837877;

    public static final int gd_action_bar_share = 2130837878;

    public static final int gd_action_bar_slideshow = 2130837879;

    public static final int gd_action_bar_sort_alpha = 2130837880;

    public static final int gd_action_bar_sort_by_size = 2130837881;

    public static final int gd_action_bar_star = 2130837882;

    public static final int gd_action_bar_take_photo = 2130837883;

    public static final int gd_action_bar_talk = 2130837884;

    public static final int gd_action_bar_trashcan = 2130837885;

    /**
     * gd_page_indicator_dot takes 2130837886 and its ten extensions follow up to 2130837896. The
     * normal_ and selected_ sub-variants sort right after their own bare names, so dot_normal at
     * 2130837888 is followed by its three extensions before dot_pressed appears at 2130837892.
     */
    public static final int gd_page_indicator_dot = 2130837886;

    public static final int gd_page_indicator_dot_focused = 2130837887;

    public static final int gd_page_indicator_dot_normal = 2130837888;

    public static final int gd_page_indicator_dot_normal_focused = 2130837889;

    public static final int gd_page_indicator_dot_normal_normal = 2130837890;

    public static final int gd_page_indicator_dot_normal_pressed = 2130837891;

    public static final int gd_page_indicator_dot_pressed = 2130837892;

    public static final int gd_page_indicator_dot_selected = 2130837893;

    public static final int gd_page_indicator_dot_selected_focused = 2130837894;

    public static final int gd_page_indicator_dot_selected_normal = 2130837895;

    public static final int gd_page_indicator_dot_selected_pressed = 2130837896;

    public static final int go_button = 2130837897;

    public static final int go_button_no_round = 2130837898;

    public static final int ic_action_bar_calendar = 2130837899;

    public static final int ic_action_bar_fbcheckin = 2130837900;

    public static final int ic_action_bar_itinerary = 2130837901;

    public static final int ic_action_bar_map = 2130837902;

    public static final int ic_action_bar_restart = 2130837903;

    public static final int ic_action_undo = 2130837904;

    public static final int ic_launcher = 2130837905;

    public static final int ic_launcher_facebook = 2130837906;

    public static final int ic_map_marker = 2130837907;

    public static final int ic_map_marker_alt = 2130837908;

    public static final int ic_map_marker_normal = 2130837909;

    public static final int ic_map_user_marker = 2130837910;

    /**
     * ic_map_user_marker_0 to _3 hold 2130837911 + k for k = 0 to 3, so _2 is 2130837913. This
     * linear rule works only because the suffixes are single digits, unlike the taquin_tile_ group
     * further down.
     */
    public static final int ic_map_user_marker_0 = 2130837911;

    public static final int ic_map_user_marker_1 = 2130837912;

    public static final int ic_map_user_marker_2 = 2130837913;

    public static final int ic_map_user_marker_3 = 2130837914;

    public static final int ic_pf_change_overlay = 2130837915;

    public static final int ic_pf_share = 2130837916;

    public static final int ic_pf_take_picture = 2130837917;

    public static final int ic_stat_audioplayer = 2130837918;

    public static final int ic_stat_bar = 2130837919;

    public static final int leftmenu_background = 2130837920;

    public static final int leftmenu_features_background = 2130837921;

    /**
     * Each leftmenu_features_button_ field holds 2130837922 + 3k + s. Here k is the digit 0 to 8,
     * and s is 0, 1 or 2 for the _cat, _eng and _spa endings. For example, button 4 with _eng
     * gives 2130837922 + 12 + 1 = 2130837935.
     */
    public static final int leftmenu_features_button_0_cat = 2130837922;

    public static final int leftmenu_features_button_0_eng = 2130837923;

    public static final int leftmenu_features_button_0_spa = 2130837924;

    public static final int leftmenu_features_button_1_cat = 2130837925;

    public static final int leftmenu_features_button_1_eng = 2130837926;

    public static final int leftmenu_features_button_1_spa = 2130837927;

    public static final int leftmenu_features_button_2_cat = 2130837928;

    public static final int leftmenu_features_button_2_eng = 2130837929;

    public static final int leftmenu_features_button_2_spa = 2130837930;

    public static final int leftmenu_features_button_3_cat = 2130837931;

    public static final int leftmenu_features_button_3_eng = 2130837932;

    public static final int leftmenu_features_button_3_spa = 2130837933;

    public static final int leftmenu_features_button_4_cat = 2130837934;

    public static final int leftmenu_features_button_4_eng = 2130837935;

    public static final int leftmenu_features_button_4_spa = 2130837936;

    public static final int leftmenu_features_button_5_cat = 2130837937;

    public static final int leftmenu_features_button_5_eng = 2130837938;

    public static final int leftmenu_features_button_5_spa = 2130837939;

    public static final int leftmenu_features_button_6_cat = 2130837940;

    public static final int leftmenu_features_button_6_eng = 2130837941;

    public static final int leftmenu_features_button_6_spa = 2130837942;

    public static final int leftmenu_features_button_7_cat = 2130837943;

    public static final int leftmenu_features_button_7_eng = 2130837944;

    public static final int leftmenu_features_button_7_spa = 2130837945;

    public static final int leftmenu_features_button_8_cat = 2130837946;

    public static final int leftmenu_features_button_8_eng = 2130837947;

    public static final int leftmenu_features_button_8_spa = 2130837948;

    /**
     * The button trios end at 2130837948 (2130837922 + 24 + 2). The header_fixed trio continues
     * the run at 2130837949 to 2130837951 in the same _cat, _eng, _spa order.
     */
    public static final int leftmenu_header_fixed_cat = 2130837949;

    public static final int leftmenu_header_fixed_eng = 2130837950;

    public static final int leftmenu_header_fixed_spa = 2130837951;

    public static final int leftmenu_shadow = 2130837952;

    /**
     * These unprefixed list_ fields have their own numbers, separate from the abs__list_ ones
     * earlier. list_focused_holo holds 2130837954, while abs__list_focused_holo holds 2130837566.
     */
    public static final int list_activated_holo = 2130837953;

    public static final int list_focused_holo = 2130837954;

    public static final int list_focused_sherlock = 2130837955;

    public static final int list_longpressed_holo = 2130837956;

    public static final int list_pressed_holo_light = 2130837957;

    public static final int list_selector_background_transition_holo_light = 2130837958;

    public static final int list_selector_disabled_holo_light = 2130837959;

    public static final int list_selector_holo_light = 2130837960;

    public static final int list_separator = 2130837961;

    /**
     * The two map_pin fields at 2130837962 and 2130837963 come before the maps_ field at
     * 2130837964 because '_' sorts before 's'. The menu_ fields at 2130837965 and 2130837966
     * precede menubar_ for the same reason.
     */
    public static final int map_pin_holed = 2130837962;

    public static final int map_pin_holed_border = 2130837963;

    public static final int maps_googlemap_default = 2130837964;

    public static final int menu_dropdown_panel_sherlock = 2130837965;

    public static final int menu_hardkey_panel_sherlock = 2130837966;

    public static final int menubar_background = 2130837967;

    public static final int menubar_button_audioplayer_idle = 2130837968;

    public static final int menubar_button_audioplayer_playing = 2130837969;

    public static final int menubar_button_leftarrow = 2130837970;

    public static final int menubar_button_leftmenu = 2130837971;

    public static final int menubar_button_modalarrow = 2130837972;

    public static final int menubar_button_rightmenu = 2130837973;

    public static final int menubar_button_rightmenu_star = 2130837974;

    public static final int menubar_button_whatson = 2130837975;

    /**
     * The menubar_centeredheader trio takes 2130837976 to 2130837978 in _cat, _eng, _spa order and
     * closes the menubar_ run.
     */
    public static final int menubar_centeredheader_cat = 2130837976;

    public static final int menubar_centeredheader_eng = 2130837977;

    public static final int menubar_centeredheader_spa = 2130837978;

    public static final int modaldialog_button_close = 2130837979;

    public static final int monthcontainer_cell_background_selector = 2130837980;

    public static final int monthcontainer_cell_selector = 2130837981;

    public static final int musicrecommender_bubble_down = 2130837982;

    /**
     * photo_frame0 at 2130837983 comes before photo_frame_change_camera at 2130837984 because '0'
     * sorts before '_'. photoframe_buttons_group_background comes after all of them at 2130837987
     * because '_' sorts before 'f'.
     */
    public static final int photo_frame0 = 2130837983;

    public static final int photo_frame_change_camera = 2130837984;

    public static final int photo_frame_see_gallery = 2130837985;

    public static final int photo_frame_take_picture = 2130837986;

    public static final int photoframe_buttons_group_background = 2130837987;

    public static final int polaris__arrow_to_right = 2130837988;

    public static final int polaris__btn_map_overlay = 2130837989;

    public static final int polaris__btn_map_overlay_focused = 2130837990;

    public static final int polaris__btn_map_overlay_normal = 2130837991;

    public static final int polaris__btn_map_overlay_pressed = 2130837992;

    public static final int polaris__ic_map_locate = 2130837993;

    /**
     * Each of the three callout parts, bottom_anchor, left_cap and right_cap, has a bare field
     * followed by _focused, _normal and _pressed, four slots apiece. They start at 2130837994,
     * 2130837998 and 2130838002, each four above the one before.
     */
    public static final int polaris__map_callout_bottom_anchor = 2130837994;

    public static final int polaris__map_callout_bottom_anchor_focused = 2130837995;

    public static final int polaris__map_callout_bottom_anchor_normal = 2130837996;

    public static final int polaris__map_callout_bottom_anchor_pressed = 2130837997;

    public static final int polaris__map_callout_left_cap = 2130837998;

    public static final int polaris__map_callout_left_cap_focused = 2130837999;

    public static final int polaris__map_callout_left_cap_normal = 2130838000;

    public static final int polaris__map_callout_left_cap_pressed = 2130838001;

    public static final int polaris__map_callout_right_cap = 2130838002;

    public static final int polaris__map_callout_right_cap_focused = 2130838003;

    public static final int polaris__map_callout_right_cap_normal = 2130838004;

    public static final int polaris__map_callout_right_cap_pressed = 2130838005;

    public static final int popup_bg = 2130838006;

    public static final int popupcontainer_arrow = 2130838007;

    public static final int popupcontainer_background = 2130838008;

    public static final int popupcontainer_bottom_background = 2130838009;

    public static final int pressable_foreground = 2130838010;

    /**
     * The ptr_progress_ fields sort before the ptr_progressbar_ fields because '_' comes before
     * 'b'. That places the two horizontal fields and the primary field at 2130838011 to
     * 2130838013.
     */
    public static final int ptr_progress_horizontal_holo_center = 2130838011;

    public static final int ptr_progress_indeterminate_horizontal_holo = 2130838012;

    public static final int ptr_progress_primary_holo = 2130838013;

    /**
     * ptr_progressbar_indeterminate_holoN holds 2130838013 + N for N = 1 to 8; for example, holo5
     * is 2130838018. As with the user markers, single-digit suffixes keep the order numeric.
     */
    public static final int ptr_progressbar_indeterminate_holo1 = 2130838014;

    public static final int ptr_progressbar_indeterminate_holo2 = 2130838015;

    public static final int ptr_progressbar_indeterminate_holo3 = 2130838016;

    public static final int ptr_progressbar_indeterminate_holo4 = 2130838017;

    public static final int ptr_progressbar_indeterminate_holo5 = 2130838018;

    public static final int ptr_progressbar_indeterminate_holo6 = 2130838019;

    public static final int ptr_progressbar_indeterminate_holo7 = 2130838020;

    public static final int ptr_progressbar_indeterminate_holo8 = 2130838021;

    public static final int qrcode_scan = 2130838022;

    /**
     * quiz_central_button at 2130838023 comes before every quizaudio_ field because '_' sorts
     * before 'a'. The quizaudio_ run ends at 2130838034.
     */
    public static final int quiz_central_button = 2130838023;

    /**
     * The bare cover_background at 2130838024 is followed by its _alt and _normal variants. Then
     * come bad, default, good and good_timeout at 2130838027 to 2130838030, with good_timeout
     * directly after good because it extends that name.
     */
    public static final int quizaudio_cover_background = 2130838024;

    public static final int quizaudio_cover_background_alt = 2130838025;

    public static final int quizaudio_cover_background_normal = 2130838026;

    public static final int quizaudio_cover_bad = 2130838027;

    public static final int quizaudio_cover_default = 2130838028;

    public static final int quizaudio_cover_good = 2130838029;

    public static final int quizaudio_cover_good_timeout = 2130838030;

    public static final int quizaudio_footer_background = 2130838031;

    public static final int quizaudio_transition_background = 2130838032;

    public static final int quizaudio_welcome_button = 2130838033;

    public static final int quizaudio_welcome_button_background = 2130838034;

    /**
     * right_band at 2130838035 comes before the 17 rightmenu_ fields from 2130838036 to
     * 2130838052, because '_' sorts before 'm'.
     */
    public static final int right_band = 2130838035;

    public static final int rightmenu_actionszone_actionsseparator = 2130838036;

    public static final int rightmenu_actionszone_background = 2130838037;

    public static final int rightmenu_actionszone_button_checkin = 2130838038;

    public static final int rightmenu_actionszone_button_musicrecommender = 2130838039;

    public static final int rightmenu_actionszone_button_photo = 2130838040;

    public static final int rightmenu_actionszone_button_playlist = 2130838041;

    public static final int rightmenu_actionszone_button_share_android = 2130838042;

    public static final int rightmenu_button_musicrecommender = 2130838043;

    public static final int rightmenu_button_syncfavorites = 2130838044;

    public static final int rightmenu_favoriteszone_nofavorites = 2130838045;

    public static final int rightmenu_shadow = 2130838046;

    public static final int rightmenu_userinfozone_background = 2130838047;

    /**
     * The two userinfozone button fields ending _eng and _fre take 2130838048 and 2130838049, next
     * to each other because their names differ only in the last word.
     */
    public static final int rightmenu_userinfozone_button_facebooklogin_eng = 2130838048;

    public static final int rightmenu_userinfozone_button_facebooklogin_fre = 2130838049;

    public static final int rightmenu_userinfozone_button_settings = 2130838050;

    public static final int rightmenu_userinfozone_usercheckin = 2130838051;

    public static final int rightmenu_userinfozone_userimageborder = 2130838052;

    public static final int scheduledatecontainer_month = 2130838053;

    public static final int scheduledatecontainer_timeline = 2130838054;

    public static final int search_background = 2130838055;

    public static final int shadow = 2130838056;

    public static final int shadowright = 2130838057;

    public static final int sliding_menu_left_shadow = 2130838058;

    public static final int sliding_menu_right_shadow = 2130838059;

    public static final int soundcloud_logo_small = 2130838060;

    public static final int stream_broken = 2130838061;

    /**
     * Within the tab sherlock fields, the bare selected field at 2130838065 comes after its
     * focused and pressed variants. It is followed by _sherlock, and 's' sorts after 'f' and 'p'.
     * The unselected trio repeats this pattern at 2130838066 to 2130838068.
     */
    public static final int tab_indicator_ab_sherlock = 2130838062;

    public static final int tab_selected_focused_sherlock = 2130838063;

    public static final int tab_selected_pressed_sherlock = 2130838064;

    public static final int tab_selected_sherlock = 2130838065;

    public static final int tab_unselected_focused_sherlock = 2130838066;

    public static final int tab_unselected_pressed_sherlock = 2130838067;

    public static final int tab_unselected_sherlock = 2130838068;

    public static final int tag_picker_background_selector = 2130838069;

    public static final int tagpickercontainer_background = 2130838070;

    public static final int tagpickercontainer_righticon = 2130838071;

    public static final int taquin_button = 2130838072;

    public static final int taquin_frame = 2130838073;

    public static final int taquin_original = 2130838074;

    /**
     * The taquin_tile_ numbers follow character order. tile_1 holds 2130838075, tiles 10 to 16
     * take 2130838076 to 2130838082, and tiles 2 to 9 take 2130838083 to 2130838090. So tile k is
     * 2130838066 + k for k from 10 to 16 and 2130838081 + k for k from 2 to 9.
     */
    public static final int taquin_tile_1 = 2130838075;

    public static final int taquin_tile_10 = 2130838076;

    public static final int taquin_tile_11 = 2130838077;

    public static final int taquin_tile_12 = 2130838078;

    public static final int taquin_tile_13 = 2130838079;

    public static final int taquin_tile_14 = 2130838080;

    public static final int taquin_tile_15 = 2130838081;

    public static final int taquin_tile_16 = 2130838082;

    /**
     * tile_2 is 2130838083, eight above tile_1 rather than one, because the seven two-digit names
     * sort between them.
     */
    public static final int taquin_tile_2 = 2130838083;

    public static final int taquin_tile_3 = 2130838084;

    public static final int taquin_tile_4 = 2130838085;

    public static final int taquin_tile_5 = 2130838086;

    public static final int taquin_tile_6 = 2130838087;

    public static final int taquin_tile_7 = 2130838088;

    public static final int taquin_tile_8 = 2130838089;

    public static final int taquin_tile_9 = 2130838090;

    public static final int textfield_activated_holo_light = 2130838091;

    public static final int textfield_default_holo_light = 2130838092;

    public static final int textfield_disabled_focused_holo_light = 2130838093;

    public static final int textfield_disabled_holo_light = 2130838094;

    public static final int textfield_focused_holo_light = 2130838095;

    /**
     * th_artist_ repeats the same tails in the same order once more. th_artist_10 holds
     * 2130838096, which is dt_artist_10 (2130837807) + 289. The offset is 289 for every tail
     * because both groups hold 35 consecutive slots in matching order.
     */
    public static final int th_artist_10_20140416043853_167816d0 = 2130838096;

    public static final int th_artist_11_20140416074043_3a9e9554 = 2130838097;

    public static final int th_artist_12_20140416074437_2443c9ab = 2130838098;

    public static final int th_artist_13_20140416074822_f2a67748 = 2130838099;

    public static final int th_artist_14_20140422050350_f7caf857 = 2130838100;

    public static final int th_artist_15_20140422051814_0ff4fd53 = 2130838101;

    public static final int th_artist_16_20140422053640_af37abd2 = 2130838102;

    public static final int th_artist_17_20140422054747_388874d9 = 2130838103;

    public static final int th_artist_18_20140422055101_98669476 = 2130838104;

    public static final int th_artist_19_20140422055428_5a418d5e = 2130838105;

    public static final int th_artist_20_20140422055902_7a1325fa = 2130838106;

    public static final int th_artist_21_20140422060859_32f9f743 = 2130838107;

    public static final int th_artist_22_20140422061141_3e658c3c = 2130838108;

    public static final int th_artist_23_20140422061432_856f355f = 2130838109;

    public static final int th_artist_24_20140422061822_74db70a4 = 2130838110;

    public static final int th_artist_25_20140422062222_09967a12 = 2130838111;

    public static final int th_artist_26_20140422062702_39b9ee80 = 2130838112;

    public static final int th_artist_27_20140422063016_1f4f6be9 = 2130838113;

    public static final int th_artist_28_20140422063834_ac2448e1 = 2130838114;

    public static final int th_artist_29_20140422064202_a01b486c = 2130838115;

    public static final int th_artist_30_20140422070637_062f03c6 = 2130838116;

    public static final int th_artist_31_20140422070925_d060259c = 2130838117;

    public static final int th_artist_32_20140422071302_b9cf74f9 = 2130838118;

    public static final int th_artist_33_20140422071740_a29b3f6d = 2130838119;

    public static final int th_artist_34_20140422072125_741b1b00 = 2130838120;

    public static final int th_artist_35_20140422073008_e90025b1 = 2130838121;

    public static final int th_artist_36_20140422073334_ae274121 = 2130838122;

    public static final int th_artist_37_20140422073621_bf63f386 = 2130838123;

    public static final int th_artist_38_20140422073935_947c9445 = 2130838124;

    public static final int th_artist_77_20140514060126_ea249d3c = 2130838125;

    public static final int th_artist_78_20140514060052_3f1595c9 = 2130838126;

    public static final int th_artist_79_20140514061051_2b272c31 = 2130838127;

    public static final int th_artist_80_20140514061633_992229cd = 2130838128;

    public static final int th_artist_8_20140411070300_7813f0c6 = 2130838129;

    public static final int th_artist_9_20140411071258_0e5fe364 = 2130838130;

    public static final int thumbnail_default = 2130838131;

    public static final int timeline_cell_background_shape = 2130838132;

    public static final int timeline_close = 2130838133;

    /**
     * toast_default_dark, _error and _light take 2130838134 to 2130838136. The plain toast_frame
     * follows at 2130838137, a number separate from abs__toast_frame at 2130837618.
     */
    public static final int toast_default_dark = 2130838134;

    public static final int toast_default_error = 2130838135;

    public static final int toast_default_light = 2130838136;

    public static final int toast_frame = 2130838137;

    /**
     * The tutorial_ fields run from 2130838138 to 2130838146 in _0/_1 pairs. The single
     * tutorial_landscape field at 2130838142 falls between the dismiss and map pairs because 'l'
     * lies between 'd' and 'm'.
     */
    public static final int tutorial_ar_0 = 2130838138;

    public static final int tutorial_ar_1 = 2130838139;

    public static final int tutorial_dismiss_0 = 2130838140;

    public static final int tutorial_dismiss_1 = 2130838141;

    public static final int tutorial_landscape = 2130838142;

    public static final int tutorial_map_annotation1_0 = 2130838143;

    public static final int tutorial_map_annotation1_1 = 2130838144;

    public static final int tutorial_map_annotation2_0 = 2130838145;

    public static final int tutorial_map_annotation2_1 = 2130838146;

    public static final int undo_btn_bg = 2130838147;

    public static final int undo_btn_bg_focused = 2130838148;

    public static final int undo_btn_bg_pressed = 2130838149;

    public static final int userinfo_background = 2130838150;

    /**
     * whats_on_distance_icon_mask at 2130838151 comes before whatsonpopup_button_timetableicon at
     * 2130838152 because '_' sorts before 'o'.
     */
    public static final int whats_on_distance_icon_mask = 2130838151;

    public static final int whatsonpopup_button_timetableicon = 2130838152;

    /**
     * Unlike every field above it, this one does not follow name order, yet it still takes the
     * next number, 2130837504 + 649 = 2130838153. That is the highest number in the class and
     * belongs to the 650th field. It lies 16,645,494 below Integer.MAX_VALUE (2147483647), so
     * every number fits in an int without overflow.
     */
    public static final int com_facebook_picker_default_separator_color = 2130838153;
}
