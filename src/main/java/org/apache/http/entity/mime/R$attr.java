/*
 * Holds named int constants for attributes and nothing else: there are no methods, no instance
 * state and no order of calls to respect. Each field is static final and set from a literal, which
 * makes it a compile-time constant that Java copies into every class that reads it, so a changed
 * value reaches only the readers that are recompiled. Fields are listed by name, not by value, and
 * related names usually take consecutive values, as the comments below trace. Every value starts
 * with 0x7f01, so the low four hex digits alone tell the fields apart.
 */
package org.apache.http.entity.mime;

/**
 * Final with only static fields, so readers use the values through the class name and nothing can
 * subclass it to add or shadow constants.
 */
public final class R$attr {
    /**
     * Position in this list says nothing about value: actionBarDivider is 0x7f010024,
     * actionBarSize two lines below is 0x7f010023, and actionBarStyle at 0x7f010020 is lower than
     * every actionBar field listed above it.
     */
    public static final int actionBarDivider=0x7f010024;
    public static final int actionBarItemBackground=0x7f010025;
    public static final int actionBarSize=0x7f010023;
    public static final int actionBarSplitStyle=0x7f010021;
    public static final int actionBarStyle=0x7f010020;
    public static final int actionBarTabBarStyle=0x7f01001d;
    public static final int actionBarTabStyle=0x7f01001c;
    public static final int actionBarTabTextStyle=0x7f01001e;
    public static final int actionBarWidgetTheme=0x7f010022;
    public static final int actionButtonStyle=0x7f010050;
    public static final int actionDropDownStyle=0x7f01004f;
    public static final int actionMenuTextAppearance=0x7f010026;
    public static final int actionMenuTextColor=0x7f010027;
    /**
     * The seven actionMode fields share 0x7f010028 through 0x7f01002e, but in value order they
     * start with actionModeStyle at 0x7f010028 and end with actionModePopupWindowStyle at
     * 0x7f01002e, unlike their listed order.
     */
    public static final int actionModeBackground=0x7f01002a;
    public static final int actionModeCloseButtonStyle=0x7f010029;
    public static final int actionModeCloseDrawable=0x7f01002c;
    public static final int actionModePopupWindowStyle=0x7f01002e;
    public static final int actionModeShareDrawable=0x7f01002d;
    public static final int actionModeSplitBackground=0x7f01002b;
    public static final int actionModeStyle=0x7f010028;
    public static final int actionOverflowButtonStyle=0x7f01001f;
    public static final int actionSpinnerItemStyle=0x7f010055;
    public static final int activatedBackgroundIndicator=0x7f01005d;
    public static final int activeDot=0x7f0100ab;
    public static final int activityChooserViewStyle=0x7f01005c;
    public static final int allowSingleTap=0x7f0100e9;
    public static final int animateOnClick=0x7f0100ea;
    public static final int arrowFillColor=0x7f0100e0;
    public static final int arrowHeight=0x7f0100e1;
    public static final int arrowStrokeColor=0x7f0100df;
    public static final int arrowWidth=0x7f0100e2;
    public static final int arrowsColor=0x7f0100cc;
    /**
     * background, backgroundSplit, height and divider take the consecutive values 0x7f010018 to
     * 0x7f01001b, while backgroundStacked two lines down jumps to 0x7f010065.
     */
    public static final int background=0x7f010018;
    public static final int backgroundSplit=0x7f010019;
    public static final int backgroundStacked=0x7f010065;
    /**
     * The offset of the attached view from the right.
     */
    public static final int behindOffset=0x7f010003;
    /**
     * Scale of View when sliding online
     */
    public static final int behindScrollScale=0x7f010005;
    /**
     * The width of the attached view from the right. Set either this or behindOffset.
     */
    public static final int behindWidth=0x7f010004;
    /**
     * Distance to bottom of screen in pixels
     */
    public static final int bottomOffset=0x7f0100e7;
    /**
     * buttonStyleSmall (0x7f01002f) comes directly after actionModePopupWindowStyle (0x7f01002e)
     * by value, even though the two are far apart in this list.
     */
    public static final int buttonStyleSmall=0x7f01002f;
    /**
     * Color of the background for this cell
     */
    public static final int cellBackground=0x7f0100d0;
    /**
     * Color of the background for the header cell
     */
    public static final int cellHeaderBackground=0x7f0100d3;
    /**
     * Color of the divider between cells
     */
    public static final int cellHeaderDividerColor=0x7f0100d5;
    /**
     * Color of the text of header cells
     */
    public static final int cellHeaderTextColor=0x7f0100d4;
    /**
     * Color of the text for this cell
     */
    public static final int cellTextColor=0x7f0100d1;
    /**
     * Color of the title for this cell
     */
    public static final int cellTitleColor=0x7f0100d2;
    /**
     * The 18 values from 0x7f0100b0 (show_pictures) through 0x7f0100c1 (is_cropped) all belong to
     * lower-case, underscore-separated names such as this one at 0x7f0100bc, login_text and
     * logout_text.
     */
    public static final int confirm_logout=0x7f0100bc;
    /**
     * id of the root of your content view
     */
    public static final int content=0x7f0100e6;
    public static final int customNavigationLayout=0x7f010066;
    public static final int defaultSrc=0x7f0100a7;
    /**
     * direction (0x7f0100e4) opens the consecutive run that continues with handle, content,
     * bottomOffset, topOffset, allowSingleTap, animateOnClick and layout up to 0x7f0100eb.
     */
    public static final int direction=0x7f0100e4;
    public static final int displayOptions=0x7f010060;
    public static final int divider=0x7f01001b;
    public static final int dividerVertical=0x7f01004e;
    public static final int done_button_background=0x7f0100b6;
    /**
     * Text color, typeface, size, and style for the done button
     */
    public static final int done_button_text=0x7f0100b4;
    /**
     * dotCount, activeDot, dotDrawable, dotSpacing, gravity and dotType hold 0x7f0100aa to
     * 0x7f0100af in that order, so gravity, listed much later, sits among the dot fields by value.
     */
    public static final int dotCount=0x7f0100aa;
    public static final int dotDrawable=0x7f0100ac;
    public static final int dotSpacing=0x7f0100ad;
    public static final int dotType=0x7f0100af;
    /**
     * Reference to a drawable resource to draw in the pager
     * <p>
     * Must be a reference to another resource, in the form "@[package:]type:name" or to a theme attribute in the form
     * "?[package:][type:]name".
     */
    public static final int drawable=0x7f0100a2;
    public static final int dropDownHintAppearance=0x7f01005e;
    public static final int dropDownListViewStyle=0x7f010052;
    public static final int dropdownListPreferredItemHeight=0x7f010054;
    /**
     * elapsedTimeColor is 0x7f0100f0, the highest value in this class; srcPlay, srcPause, srcStop
     * and totalTimeColor take the four values just below it, 0x7f0100ec to 0x7f0100ef.
     */
    public static final int elapsedTimeColor=0x7f0100f0;
    public static final int emptySubtitleAppearance=0x7f0100d8;
    public static final int emptyTitleAppearance=0x7f0100d7;
    /**
     * enabled starts the 11-value run 0x7f01009f to 0x7f0100a9, continued by text, isInProgress,
     * drawable, gd_subtitle, subtext, thumbnail, thumbnailURL, defaultSrc, url and inDensity.
     */
    public static final int enabled=0x7f01009f;
    public static final int expandActivityOverflowButtonDrawable=0x7f010075;
    /**
     * Default fields to return
     */
    public static final int extra_fields=0x7f0100b1;
    public static final int fadeDegree=0x7f01000b;
    public static final int fadeEnabled=0x7f01000a;
    /**
     * Whether to read the user's profile info when session is created
     */
    public static final int fetch_user_info=0x7f0100bd;
    /**
     * gcProgressBarStyle at 0x7f0100e3 sits between arrowWidth (0x7f0100e2) and direction
     * (0x7f0100e4) by value, not beside the gd fields it is listed with.
     */
    public static final int gcProgressBarStyle=0x7f0100e3;
    /**
     * The 39 fields named gd followed by a capital letter fill 0x7f010078 to 0x7f01009e without a
     * gap; gd_subtitle, with its underscore, lies outside that block at 0x7f0100a3.
     */
    public static final int gdActionBarItemColorAlt=0x7f01009e;
    public static final int gdActionBarItemColorNormal=0x7f01009d;
    public static final int gdDescriptionItemViewStyle=0x7f010089;
    public static final int gdDrawableHeight=0x7f01007e;
    public static final int gdDrawableItemViewStyle=0x7f01008e;
    public static final int gdDrawableItemViewStyleDrawable=0x7f010090;
    public static final int gdDrawableItemViewStyleText=0x7f01008f;
    public static final int gdDrawableMargin=0x7f01007f;
    public static final int gdDrawableWidth=0x7f01007d;
    public static final int gdItemViewPreferredHalfHeight=0x7f010084;
    public static final int gdItemViewPreferredHeight=0x7f010083;
    public static final int gdItemViewPreferredPaddingLeft=0x7f010085;
    public static final int gdLongTextItemViewStyle=0x7f010088;
    public static final int gdPageIndicatorStyle=0x7f01009c;
    public static final int gdProgressBarHeight=0x7f010081;
    public static final int gdProgressBarMargin=0x7f010082;
    public static final int gdProgressBarStyle=0x7f01009b;
    public static final int gdProgressBarWidth=0x7f010080;
    public static final int gdProgressItemViewStyle=0x7f01008b;
    public static final int gdProgressItemViewStyleProgressBar=0x7f01008d;
    public static final int gdProgressItemViewStyleText=0x7f01008c;
    public static final int gdSeparatorItemViewPreferredHeight=0x7f010086;
    public static final int gdSeparatorItemViewStyle=0x7f01008a;
    public static final int gdSubtextItemViewStyle=0x7f010094;
    public static final int gdSubtextItemViewStyleSubtext=0x7f010096;
    public static final int gdSubtextItemViewStyleText=0x7f010095;
    public static final int gdSubtitleItemViewStyle=0x7f010091;
    public static final int gdSubtitleItemViewStyleSubtitle=0x7f010093;
    public static final int gdSubtitleItemViewStyleText=0x7f010092;
    /**
     * gdTextAppearance and its Large, Medium, Small and Separator variants take 0x7f010078 to
     * 0x7f01007c, the bottom of the gd block, though Separator (0x7f01007c) is listed before Small
     * (0x7f01007b).
     */
    public static final int gdTextAppearance=0x7f010078;
    public static final int gdTextAppearanceLarge=0x7f010079;
    public static final int gdTextAppearanceMedium=0x7f01007a;
    public static final int gdTextAppearanceSeparator=0x7f01007c;
    public static final int gdTextAppearanceSmall=0x7f01007b;
    public static final int gdTextItemViewStyle=0x7f010087;
    public static final int gdThumbnailItemViewStyle=0x7f010097;
    public static final int gdThumbnailItemViewStyleSubtitle=0x7f010099;
    public static final int gdThumbnailItemViewStyleText=0x7f010098;
    public static final int gdThumbnailItemViewStyleThumbnail=0x7f01009a;
    public static final int gd_subtitle=0x7f0100a3;
    /**
     * Title styling: font type, size and color
     */
    public static final int goeventPager_TitleStyle=0x7f0100d6;
    public static final int gravity=0x7f0100ae;
    /**
     * This is the drawable you wish to use as the handle
     */
    public static final int handle=0x7f0100e5;
    public static final int headerBackground=0x7f01006f;
    public static final int height=0x7f01001a;
    public static final int homeAsUpIndicator=0x7f010051;
    public static final int homeLayout=0x7f010067;
    public static final int horizontalDivider=0x7f01006d;
    public static final int icon=0x7f010063;
    /**
     * iconifiedByDefault (0x7f010076) and queryHint (0x7f010077) are the last two values before
     * the gd block begins at 0x7f010078.
     */
    public static final int iconifiedByDefault=0x7f010076;
    public static final int inDensity=0x7f0100a9;
    public static final int indeterminateProgressStyle=0x7f010069;
    public static final int initialActivityCount=0x7f010074;
    public static final int isInProgress=0x7f0100a1;
    /**
     * Whether or not to crop the selected picture
     */
    public static final int is_cropped=0x7f0100c1;
    public static final int itemBackground=0x7f010070;
    public static final int itemIconDisabledAlpha=0x7f010072;
    public static final int itemPadding=0x7f01006b;
    public static final int itemTextAppearance=0x7f01006c;
    public static final int layout=0x7f0100eb;
    public static final int layout_gravity=0x7f0100dd;
    /**
     * CanvasView attributes
     */
    public static final int layout_mode=0x7f0100de;
    /**
     * src, layout_x, layout_y, layout_gravity and layout_mode run from 0x7f0100da to 0x7f0100de;
     * layout, with no suffix, is unrelated to them by value at 0x7f0100eb.
     */
    public static final int layout_x=0x7f0100db;
    public static final int layout_y=0x7f0100dc;
    public static final int listPopupWindowStyle=0x7f01005b;
    public static final int listPreferredItemHeightSmall=0x7f010048;
    public static final int listPreferredItemPaddingLeft=0x7f010049;
    public static final int listPreferredItemPaddingRight=0x7f01004a;
    public static final int login_text=0x7f0100be;
    public static final int logo=0x7f010064;
    public static final int logout_text=0x7f0100bf;
    public static final int markerColor=0x7f0100cf;
    public static final int markerPosition=0x7f0100ce;
    public static final int markerShape=0x7f0100cd;
    /**
     * mode holds 0x7f010000, the lowest value in the class, and starts a run up to
     * selectorDrawable at 0x7f01000d that covers viewAbove, viewBehind, the behind fields,
     * touchModeAbove, touchModeBehind, the shadow and fade fields and selectorEnabled.
     */
    public static final int mode=0x7f010000;
    /**
     * The nine monthCalendarView fields fill 0x7f0100c2 to 0x7f0100ca, starting from
     * monthCalendarView_Style, which is listed last of them because an underscore sorts after the
     * capital letters in the other names.
     */
    public static final int monthCalendarViewCellCurrent_Style=0x7f0100c8;
    public static final int monthCalendarViewCellOff_Style=0x7f0100c7;
    public static final int monthCalendarViewCellOn_Style=0x7f0100c6;
    public static final int monthCalendarViewDayHeaderCell_Style=0x7f0100c9;
    public static final int monthCalendarViewHeaderTitle_Style=0x7f0100c3;
    public static final int monthCalendarViewHeader_Style=0x7f0100c4;
    public static final int monthCalendarViewRow_Style=0x7f0100c5;
    public static final int monthCalendarViewWeekHeaderCell_Style=0x7f0100ca;
    public static final int monthCalendarView_Style=0x7f0100c2;
    public static final int multi_select=0x7f0100b7;
    public static final int navigationMode=0x7f01005f;
    public static final int popupMenuStyle=0x7f010053;
    public static final int preserveIconSpacing=0x7f010073;
    /**
     * Width and height for the crop picture
     */
    public static final int preset_size=0x7f0100c0;
    public static final int progressBarPadding=0x7f01006a;
    public static final int progressBarStyle=0x7f010068;
    public static final int progressLabelAppearance=0x7f0100d9;
    /**
     * The eight ptr fields occupy 0x7f01000e to 0x7f010015, with ptrHeaderStyle first by value
     * even though ptrHeaderBackground and ptrHeaderHeight are listed before it.
     */
    public static final int ptrHeaderBackground=0x7f01000f;
    public static final int ptrHeaderHeight=0x7f010010;
    public static final int ptrHeaderStyle=0x7f01000e;
    public static final int ptrHeaderTitleTextAppearance=0x7f010011;
    public static final int ptrProgressBarColor=0x7f010012;
    public static final int ptrPullText=0x7f010013;
    public static final int ptrRefreshingText=0x7f010014;
    public static final int ptrReleaseText=0x7f010015;
    public static final int queryHint=0x7f010077;
    /**
     * Search radius in meters
     */
    public static final int radius_in_meters=0x7f0100b8;
    /**
     * Maximum number of results to return for a single fetch
     */
    public static final int results_limit=0x7f0100b9;
    /**
     * The ten fields starting with searchAutoComplete, searchDropdown or searchView fill
     * 0x7f01003a to 0x7f010043; textColorSearchUrl and searchResultListItemHeight follow at
     * 0x7f010044 and 0x7f010045.
     */
    public static final int searchAutoCompleteTextView=0x7f01003a;
    public static final int searchDropdownBackground=0x7f01003b;
    public static final int searchResultListItemHeight=0x7f010045;
    public static final int searchViewCloseIcon=0x7f01003c;
    public static final int searchViewEditQuery=0x7f010040;
    public static final int searchViewEditQueryBackground=0x7f010041;
    public static final int searchViewGoIcon=0x7f01003d;
    public static final int searchViewSearchIcon=0x7f01003e;
    public static final int searchViewTextField=0x7f010042;
    public static final int searchViewTextFieldRight=0x7f010043;
    public static final int searchViewVoiceIcon=0x7f01003f;
    public static final int search_text=0x7f0100ba;
    public static final int selectableItemBackground=0x7f010030;
    /**
     * Reference to a drawable resource
     */
    public static final int selectorDrawable=0x7f01000d;
    /**
     * Check whenever you need to enable selection through clicking on item
     */
    public static final int selectorEnabled=0x7f01000c;
    /**
     * Reference to a drawable on the right of the view
     */
    public static final int shadowDrawable=0x7f010008;
    /**
     * Shadow width in pixels
     */
    public static final int shadowWidth=0x7f010009;
    public static final int showWeeks=0x7f0100cb;
    public static final int show_pictures=0x7f0100b0;
    public static final int show_search_box=0x7f0100bb;
    /**
     * Whether the fragment title bar should be seen or not
     */
    public static final int show_title_bar=0x7f0100b2;
    /**
     * spinnerItemStyle (0x7f010038) is one below spinnerDropDownItemStyle (0x7f010039), the
     * reverse of their listed order.
     */
    public static final int spinnerDropDownItemStyle=0x7f010039;
    public static final int spinnerItemStyle=0x7f010038;
    public static final int src=0x7f0100da;
    public static final int srcPause=0x7f0100ed;
    public static final int srcPlay=0x7f0100ec;
    public static final int srcStop=0x7f0100ee;
    public static final int subtext=0x7f0100a4;
    public static final int subtitle=0x7f010062;
    /**
     * Text color, typeface, size, and style for the header
     */
    public static final int subtitleTextStyle=0x7f010017;
    public static final int text=0x7f0100a0;
    /**
     * The two PopupMenu text appearances and textAppearanceSmall take 0x7f010032 to 0x7f010034,
     * and the three textColorPrimary fields continue at 0x7f010035 to 0x7f010037.
     */
    public static final int textAppearanceLargePopupMenu=0x7f010032;
    public static final int textAppearanceListItemSmall=0x7f01004b;
    public static final int textAppearanceSearchResultSubtitle=0x7f010047;
    public static final int textAppearanceSearchResultTitle=0x7f010046;
    public static final int textAppearanceSmall=0x7f010034;
    public static final int textAppearanceSmallPopupMenu=0x7f010033;
    public static final int textColorPrimary=0x7f010035;
    public static final int textColorPrimaryDisableOnly=0x7f010036;
    public static final int textColorPrimaryInverse=0x7f010037;
    public static final int textColorSearchUrl=0x7f010044;
    public static final int thumbnail=0x7f0100a5;
    public static final int thumbnailURL=0x7f0100a6;
    /**
     * Because these fields are compile-time constants, they can serve as case labels in a switch
     * over an int, which a non-final or computed field could not.
     */
    public static final int title=0x7f010061;
    /**
     * Text color, typeface, size, and style for the header
     */
    public static final int titleTextStyle=0x7f010016;
    public static final int title_bar_background=0x7f0100b5;
    public static final int title_text=0x7f0100b3;
    /**
     * Distance to top of screen in pixels
     */
    public static final int topOffset=0x7f0100e8;
    public static final int totalTimeColor=0x7f0100ef;
    public static final int touchModeAbove=0x7f010006;
    public static final int touchModeBehind=0x7f010007;
    public static final int url=0x7f0100a8;
    public static final int verticalDivider=0x7f01006e;
    public static final int viewAbove=0x7f010001;
    public static final int viewBehind=0x7f010002;
    /**
     * The window fields are spread across the range: windowNoTitle through windowSplitActionBar
     * take 0x7f010056 to 0x7f01005a, while windowContentOverlay is 0x7f010031 and
     * windowAnimationStyle is 0x7f010071.
     */
    public static final int windowActionBar=0x7f010057;
    public static final int windowActionBarOverlay=0x7f010058;
    public static final int windowActionModeOverlay=0x7f010059;
    public static final int windowAnimationStyle=0x7f010071;
    public static final int windowContentOverlay=0x7f010031;
    public static final int windowMinWidthMajor=0x7f01004c;
    public static final int windowMinWidthMinor=0x7f01004d;
    public static final int windowNoTitle=0x7f010056;
    /**
     * Every value here starts with 0x7f01 and every value in R$bool with 0x7f0c, so an attribute
     * constant never equals a bool constant; both are plain ints, though, so the compiler does not
     * stop one from being passed where the other is meant.
     */
    public static final int windowSplitActionBar=0x7f01005a;
}
