/*
 * Holds int constants that identify style resources in the form Android uses for R.style, so code
 * can name a theme, widget style or text appearance by field rather than by raw number. Each field
 * is public static final int with a literal value, hence a compile-time constant that javac copies
 * into every class reading it; a changed value reaches such a class only once that class is
 * recompiled. There are no methods and no instance state, so no call order matters. The 295 values
 * run from 2131361792 to 2131362086, and declaration order follows neither numeric nor
 * alphabetical order.
 */
package org.apache.http.entity.mime;

/**
 * Declared final with no constructor written, so only the implicit no-argument constructor exists
 * and an instance carries nothing; read the fields statically.
 */
public final class R$style {
	/**
	 * Because every field is a constant expression, each can serve as a case label in a switch on
	 * an int. Calendar and its Calendar_* entries together span 2131361923 to 2131361931.
	 */
	public static final int Calendar = 2131361923;
	public static final int Calendar_Cell = 2131361927;
	public static final int Calendar_Cell_DayHeader = 2131361928;
	/**
	 * Calendar_Cell_Off (2131361931) is declared before Calendar_Cell_On (2131361930) yet is one
	 * higher, so never derive one entry from another by its position in this list; look each one
	 * up by name.
	 */
	public static final int Calendar_Cell_Off = 2131361931;
	public static final int Calendar_Cell_On = 2131361930;
	public static final int Calendar_Cell_WeekHeader = 2131361929;
	public static final int Calendar_Header = 2131361924;
	public static final int Calendar_Row = 2131361926;
	public static final int Calendar_Title = 2131361925;
	/**
	 * GreenDroid (2131361889), GreenDroid_Widget (2131361890) and GreenDroid_Widget_ItemView
	 * (2131361891) step by one, but the ItemView sub-entries below do not follow declaration
	 * order: DescriptionItemView is 2131361894 while TextItemView, declared later, is 2131361892.
	 */
	public static final int GreenDroid = 2131361889;
	public static final int GreenDroid_Widget = 2131361890;
	public static final int GreenDroid_Widget_ItemView = 2131361891;
	public static final int GreenDroid_Widget_ItemView_DescriptionItemView = 2131361894;
	public static final int GreenDroid_Widget_ItemView_DrawableItemView = 2131361896;
	public static final int GreenDroid_Widget_ItemView_DrawableItemView_Drawable = 2131361897;
	public static final int GreenDroid_Widget_ItemView_DrawableItemView_Text = 2131361898;
	public static final int GreenDroid_Widget_ItemView_LongTextItemView = 2131361893;
	public static final int GreenDroid_Widget_ItemView_ProgressItemView = 2131361899;
	public static final int GreenDroid_Widget_ItemView_ProgressItemView_ProgressBar = 2131361900;
	public static final int GreenDroid_Widget_ItemView_ProgressItemView_Text = 2131361901;
	public static final int GreenDroid_Widget_ItemView_SeparatorItemView = 2131361895;
	/**
	 * SubtextItemView_Subtext (2131361907) is declared before SubtextItemView_Text (2131361906)
	 * yet is one higher; the SubtitleItemView and ThumbnailItemView pairs show the same swap, so
	 * match these entries by name only.
	 */
	public static final int GreenDroid_Widget_ItemView_SubtextItemView = 2131361905;
	public static final int GreenDroid_Widget_ItemView_SubtextItemView_Subtext = 2131361907;
	public static final int GreenDroid_Widget_ItemView_SubtextItemView_Text = 2131361906;
	public static final int GreenDroid_Widget_ItemView_SubtitleItemView = 2131361902;
	public static final int GreenDroid_Widget_ItemView_SubtitleItemView_Subtitle = 2131361904;
	public static final int GreenDroid_Widget_ItemView_SubtitleItemView_Text = 2131361903;
	public static final int GreenDroid_Widget_ItemView_TextItemView = 2131361892;
	public static final int GreenDroid_Widget_ItemView_ThumbnailItemView = 2131361908;
	public static final int GreenDroid_Widget_ItemView_ThumbnailItemView_Subtitle = 2131361910;
	public static final int GreenDroid_Widget_ItemView_ThumbnailItemView_Text = 2131361909;
	public static final int GreenDroid_Widget_ItemView_ThumbnailItemView_Thumbnail = 2131361911;
	public static final int GreenDroid_Widget_PageIndicator = 2131361912;
	/**
	 * Holo and the Holo-suffixed entries further down, from EditTextHolo (2131361936) to
	 * SpinnerItemHolo (2131361943), form one unbroken run of values, 2131361935 to 2131361943,
	 * even though they are split across the file.
	 */
	public static final int Holo = 2131361935;
	/**
	 * Field names are case-sensitive Java identifiers, so sherlock_PopupMenu (2131361945) and
	 * Theme_sherlock (2131361944) are distinct from the capitalised entries such as
	 * Widget_Sherlock_PopupMenu (2131361822); a caller must match the case exactly.
	 */
	public static final int sherlock_ActionBarTabStyle = 2131361946;
	public static final int sherlock_PopupMenu = 2131361945;
	public static final int Theme_Facebook = 2131361933;
	/**
	 * Theme_GreenDroid_NoTitleBar (2131361914) is declared after Theme_GreenDroid_Light_NoTitleBar
	 * yet its value falls between Theme_GreenDroid (2131361913) and Theme_GreenDroid_Light
	 * (2131361915).
	 */
	public static final int Theme_GreenDroid = 2131361913;
	public static final int Theme_GreenDroid_Light = 2131361915;
	public static final int Theme_GreenDroid_Light_NoTitleBar = 2131361916;
	public static final int Theme_GreenDroid_NoTitleBar = 2131361914;
	/**
	 * TextAppearance and its _Large, _Medium and _Small entries run 2131361883 to 2131361886 with
	 * _Small last; _Separator (2131361887) and _TabIndicator (2131361888) follow directly, one
	 * below GreenDroid at 2131361889.
	 */
	public static final int TextAppearance = 2131361883;
	public static final int TextAppearance_Large = 2131361884;
	public static final int TextAppearance_Medium = 2131361885;
	public static final int TextAppearance_Polaris = 2131361919;
	public static final int TextAppearance_Polaris_MapCallout = 2131361920;
	public static final int TextAppearance_Polaris_MapCallout_Subtitle = 2131361922;
	public static final int TextAppearance_Polaris_MapCallout_Title = 2131361921;
	public static final int TextAppearance_Separator = 2131361887;
	public static final int TextAppearance_Small = 2131361886;
	public static final int TextAppearance_TabIndicator = 2131361888;
	public static final int TextAppearance_AudioQuizError = 2131361968;
	public static final int TextAppearance_AudioQuizError_Title = 2131361969;
	/**
	 * The five Theme_Sherlock entries cover 2131361878 to 2131361882; Theme_Sherlock_NoActionBar
	 * is declared last yet holds 2131361881, one below Theme_Sherlock_Light_NoActionBar.
	 */
	public static final int Theme_Sherlock = 2131361878;
	public static final int Theme_Sherlock_Light = 2131361879;
	public static final int Theme_Sherlock_Light_DarkActionBar = 2131361880;
	public static final int Theme_Sherlock_Light_NoActionBar = 2131361882;
	public static final int Theme_Sherlock_NoActionBar = 2131361881;
	/**
	 * The TextAppearance_Empty and TextAppearance_Error entries are interleaved in the file but
	 * occupy 2131361962 to 2131361967, each base entry followed in value by its Title and then its
	 * Subtitle.
	 */
	public static final int TextAppearance_Empty_Title = 2131361963;
	public static final int TextAppearance_Error = 2131361965;
	public static final int TextAppearance_Error_Subtitle = 2131361967;
	public static final int TextAppearance_Error_Title = 2131361966;
	public static final int TextAppearance_Empty = 2131361962;
	public static final int TextAppearance_Empty_Subtitle = 2131361964;
	public static final int Theme_sherlock_widget = 2131361947;
	public static final int TextAppearance_ListItem = 2131361970;
	/**
	 * TextAppearance_ListItem_Subtitle2 (2131361974) is its own constant, not an alias of
	 * TextAppearance_ListItem_Subtitle (2131361973); the trailing digit is part of the name and
	 * the two values differ by one.
	 */
	public static final int TextAppearance_ListItem_Subtitle2 = 2131361974;
	public static final int TextAppearance_ListItem_Header = 2131361971;
	public static final int TextAppearance_FacebookItem_Subtitle = 2131361991;
	public static final int TextAppearance_Form_Value = 2131361988;
	public static final int TextAppearance_Form = 2131361986;
	public static final int TextAppearance_Form_Label = 2131361987;
	public static final int TextAppearance_Loading = 2131361961;
	public static final int TextAppearance_ListItem_Subtitle = 2131361973;
	public static final int TextAppearance_ListItem_Title = 2131361972;
	public static final int Theme_sherlock = 2131361944;
	/**
	 * Six Details sub-entries are declared before TextAppearance_Details itself, yet its value
	 * 2131361975 is the lowest of the ten TextAppearance_Details constants, which reach 2131361984
	 * with TextAppearance_Details_Link.
	 */
	public static final int TextAppearance_Details_TitleItem = 2131361976;
	public static final int TextAppearance_Details_Button = 2131361983;
	public static final int TextAppearance_Details_HeaderTitle = 2131361977;
	public static final int TextAppearance_Details_PhotoCredit = 2131361982;
	public static final int TextAppearance_Details_Link = 2131361984;
	public static final int TextAppearance_Details_HeaderTitle_Small = 2131361978;
	public static final int TextAppearance_Details = 2131361975;
	public static final int TextAppearance_Details_ShowTime = 2131361980;
	public static final int TextAppearance_Details_ShowTitle = 2131361979;
	public static final int TextAppearance_Details_ShowSubtitle = 2131361981;
	public static final int TextAppearance_FacebookItem = 2131361989;
	public static final int TextAppearance_FacebookItem_Title = 2131361990;
	public static final int TextAppearance_More = 2131361985;
	/**
	 * TextAppearance_Discover (2131361956) is below TextAppearance_Discover_Section (2131361957),
	 * and the FeatureItem entry and its Title and Subtitle take 2131361958 to 2131361960, one step
	 * above TextAppearance_Loading at 2131361961.
	 */
	public static final int TextAppearance_Discover = 2131361956;
	public static final int TextAppearance_Discover_FeatureItem = 2131361958;
	public static final int TextAppearance_Discover_FeatureItem_Subtitle = 2131361960;
	public static final int TextAppearance_Discover_FeatureItem_Title = 2131361959;
	public static final int TextAppearance_Discover_Section = 2131361957;
	public static final int TextAppearance_PullToRefresh = 2131361950;
	public static final int TextAppearance_RightMenu = 2131361951;
	public static final int TextAppearance_RightMenu_InfoZone = 2131361952;
	public static final int TextAppearance_RightMenu_InfoZone_Bold = 2131361953;
	/**
	 * TextAppearance_Whatson itself (2131362078) and its Cell entries (2131362081, 2131362082) are
	 * declared near the end of the class, yet with these two they form one run from 2131362078 to
	 * 2131362082.
	 */
	public static final int TextAppearance_Whatson_Header = 2131362079;
	public static final int TextAppearance_Whatson_Empty = 2131362080;
	public static final int com_facebook_loginview_default_style = 2131361917;
	public static final int com_facebook_loginview_silver_style = 2131361918;
	/**
	 * The three underscores in Sherlock___Theme are part of the identifier as written; its _Light
	 * form (2131361876) is one below _DarkActionBar (2131361877) although declared after it.
	 */
	public static final int Sherlock___Theme = 2131361875;
	public static final int Sherlock___Theme_DarkActionBar = 2131361877;
	public static final int Sherlock___Theme_Light = 2131361876;
	public static final int AutoCompleteTextViewHolo = 2131361937;
	public static final int facebook_solid_ActionBar = 2131361934;
	public static final int AppTheme = 2131361932;
	public static final int EditTextHolo = 2131361936;
	public static final int CheckBoxHolo = 2131361938;
	public static final int ButtonHolo = 2131361939;
	public static final int ImageButtonHolo = 2131361940;
	public static final int ListViewHolo = 2131361941;
	public static final int ListViewHolo_White = 2131361942;
	public static final int SpinnerItemHolo = 2131361943;
	/**
	 * Sherlock___TextAppearance_Small (2131361864) and TextAppearance_Sherlock_Small (2131361865)
	 * are different constants despite sharing words; only the exact field name selects a value.
	 */
	public static final int Sherlock___TextAppearance_Small = 2131361864;
	public static final int Sherlock___Widget_ActionBar = 2131361795;
	public static final int Sherlock___Widget_ActionMode = 2131361816;
	public static final int Sherlock___Widget_ActivityChooserView = 2131361824;
	public static final int Sherlock___Widget_Holo_DropDownItem = 2131361835;
	public static final int Sherlock___Widget_Holo_ListView = 2131361832;
	public static final int Sherlock___Widget_Holo_Spinner = 2131361829;
	public static final int Sherlock___Widget_SearchAutoCompleteTextView = 2131361845;
	public static final int ListItemBase = 2131361948;
	public static final int ListItem = 2131361949;
	/**
	 * Several Widget_Sherlock entries pair with a Light form one above them, e.g. Button_Small
	 * 2131361827 and Light_Button_Small 2131361828, or PopupMenu 2131361822 and Light_PopupMenu
	 * 2131361823.
	 */
	public static final int Widget_Sherlock_Button_Small = 2131361827;
	public static final int Widget_Sherlock_DropDownItem_Spinner = 2131361836;
	public static final int Widget_Sherlock_Light_Button_Small = 2131361828;
	public static final int Widget_Sherlock_Light_DropDownItem_Spinner = 2131361837;
	public static final int Widget_Sherlock_Light_ListView_DropDown = 2131361834;
	public static final int Widget_Sherlock_Light_PopupMenu = 2131361823;
	public static final int Widget_Sherlock_Light_ProgressBar = 2131361841;
	public static final int Widget_Sherlock_Light_ProgressBar_Horizontal = 2131361843;
	public static final int Widget_Sherlock_Light_Spinner_DropDown_ActionBar = 2131361831;
	public static final int Widget_Sherlock_ListPopupWindow = 2131361820;
	public static final int Widget_Sherlock_ListView_DropDown = 2131361833;
	public static final int Widget_Sherlock_PopupMenu = 2131361822;
	public static final int Widget_Sherlock_ProgressBar = 2131361840;
	public static final int Widget_Sherlock_ProgressBar_Horizontal = 2131361842;
	public static final int Widget_Sherlock_SearchAutoCompleteTextView = 2131361846;
	public static final int Widget_Sherlock_Spinner_DropDown_ActionBar = 2131361830;
	public static final int Widget_Sherlock_TextView_SpinnerItem = 2131361844;
	/**
	 * Not every Light form is one above its plain form: Widget_Sherlock_Light_ActionBar is
	 * 2131361798, two above Widget_Sherlock_ActionBar (2131361796), because
	 * Widget_Sherlock_ActionBar_Solid takes 2131361797 in between.
	 */
	public static final int Widget_Sherlock_Light_ActionBar = 2131361798;
	public static final int Widget_Sherlock_Light_ActionBar_Solid = 2131361799;
	public static final int Widget_Sherlock_Light_ActionBar_TabBar = 2131361805;
	public static final int Widget_Sherlock_Light_ActionBar_TabText = 2131361808;
	public static final int Widget_Sherlock_Light_ActionBar_TabView = 2131361802;
	public static final int Widget_Sherlock_Light_ActionButton = 2131361811;
	public static final int Widget_Sherlock_Light_ActionButton_CloseMode = 2131361813;
	public static final int Widget_Sherlock_Light_ActionButton_Overflow = 2131361815;
	public static final int TextAppearance_Sherlock_Light_Small = 2131361866;
	public static final int Widget_Sherlock_ActionBar = 2131361796;
	public static final int Widget_Sherlock_ActionBar_Solid = 2131361797;
	public static final int Widget_Sherlock_ActionBar_TabBar = 2131361804;
	public static final int Widget_Sherlock_ActionBar_TabText = 2131361807;
	public static final int Widget_Sherlock_ActionBar_TabView = 2131361801;
	public static final int Widget_Sherlock_ActionButton = 2131361810;
	public static final int Widget_Sherlock_ActionButton_CloseMode = 2131361812;
	public static final int Widget_Sherlock_ActionButton_Overflow = 2131361814;
	/**
	 * fade_animation, declared two lines below, holds the lowest value in the class, 2131361792;
	 * this entry and Widget follow at 2131361793 and 2131361794.
	 */
	public static final int Widget_PullToRefresh_ProgressBar_Horizontal_Center = 2131361793;
	public static final int Widget = 2131361794;
	public static final int fade_animation = 2131361792;
	public static final int ApplicationPlayer_PopUp = 2131362039;
	/**
	 * The AugmentedReality entries run 2131362016 to 2131362030; the Detail sub-entries come first
	 * in the file though their values, from 2131362021, lie above those of the base, ARView and
	 * Button entries.
	 */
	public static final int AugmentedReality_Detail = 2131362021;
	public static final int AugmentedReality_Text = 2131362022;
	public static final int AugmentedReality_Detail_Error = 2131362023;
	public static final int AugmentedReality_Detail_Empty = 2131362024;
	public static final int AugmentedReality_Detail_MainTitle = 2131362025;
	public static final int AugmentedReality_Detail_Distance = 2131362026;
	public static final int AugmentedReality_Detail_Time = 2131362027;
	public static final int AugmentedReality_Detail_Title = 2131362028;
	public static final int AugmentedReality_Detail_Subtitle = 2131362029;
	public static final int AugmentedReality_Detail_Image = 2131362030;
	public static final int AugmentedReality = 2131362016;
	public static final int AugmentedReality_ARView = 2131362017;
	public static final int AugmentedReality_Button = 2131362018;
	public static final int AugmentedReality_Button_Close = 2131362019;
	public static final int AugmentedReality_Button_Tutorial = 2131362020;
	public static final int ApplicationPlayer = 2131362038;
	/**
	 * Taquin and its six sub-entries take the consecutive values 2131362031 to 2131362037 in the
	 * order they are declared, and MusicRecommender below does the same from 2131362041 to
	 * 2131362049.
	 */
	public static final int Taquin = 2131362031;
	public static final int Taquin_Frame = 2131362032;
	public static final int Taquin_Button = 2131362033;
	public static final int Taquin_Text = 2131362034;
	public static final int Taquin_Text_Score = 2131362035;
	public static final int Taquin_Text_Title = 2131362036;
	public static final int Taquin_Text_Title_Score = 2131362037;
	public static final int ButtonBar = 2131362040;
	public static final int MusicRecommender = 2131362041;
	public static final int MusicRecommender_Bubble = 2131362042;
	public static final int MusicRecommender_Bubble_Title = 2131362043;
	public static final int MusicRecommender_Title = 2131362044;
	public static final int MusicRecommender_Body = 2131362045;
	public static final int MusicRecommender_Button = 2131362046;
	public static final int MusicRecommender_AnalysisName = 2131362047;
	public static final int MusicRecommender_AnalysisName_Source = 2131362048;
	public static final int MusicRecommender_AnalysisName_Compared = 2131362049;
	/**
	 * The ten TextAppearance_Quiz constants take 2131361992 to 2131362001 in declaration order, so
	 * the run crosses from 2131361999 to 2131362000 with no gap.
	 */
	public static final int TextAppearance_Quiz = 2131361992;
	public static final int TextAppearance_Quiz_TitleTop = 2131361993;
	public static final int TextAppearance_Quiz_Artist = 2131361994;
	public static final int TextAppearance_Quiz_Score = 2131361995;
	public static final int TextAppearance_Quiz_Next = 2131361996;
	public static final int TextAppearance_Quiz_Score_Big = 2131361997;
	public static final int TextAppearance_Quiz_Finalscore = 2131361998;
	public static final int TextAppearance_Quiz_Finalscore_Button = 2131361999;
	public static final int TextAppearance_Quiz_Finalscore_Main = 2131362000;
	public static final int TextAppearance_Quiz_Count = 2131362001;
	/**
	 * The three GoeventTheme entries hold the highest values in the class, 2131362084 to
	 * 2131362086, while Goevent starts its own run far lower at 2131362002.
	 */
	public static final int GoeventTheme = 2131362084;
	public static final int GoeventTheme_NoTitleBar = 2131362085;
	public static final int GoeventTheme_NoTitleBar_Fullscreen = 2131362086;
	public static final int Goevent = 2131362002;
	public static final int Goevent_Widget = 2131362003;
	public static final int Goevent_Widget_ListView = 2131362004;
	public static final int Goevent_Widget_WhatsonListView = 2131362005;
	/**
	 * Month entries are declared in value order, 2131362006 to 2131362015, with Month_Cell_On
	 * (2131362013) one below Month_Cell_Off (2131362014), whereas the Calendar group declares Off
	 * before On.
	 */
	public static final int Month = 2131362006;
	public static final int Month_Header = 2131362007;
	public static final int Month_Title = 2131362008;
	public static final int Month_Row = 2131362009;
	public static final int Month_Cell = 2131362010;
	public static final int Month_Cell_DayHeader = 2131362011;
	public static final int Month_Cell_WeekHeader = 2131362012;
	public static final int Month_Cell_On = 2131362013;
	public static final int Month_Cell_Off = 2131362014;
	public static final int Month_Cell_Current = 2131362015;
	public static final int Goevent_Widget_AudioPlayerListView = 2131362065;
	public static final int Goevent_Widget_AudioPlayerItemView_Counter = 2131362066;
	public static final int Goevent_Widget_ListCell = 2131362067;
	public static final int Goevent_Widget_ListCell_Unclickable = 2131362068;
	public static final int Goevent_Widget_ListCell_AudioPlayerFull = 2131362069;
	public static final int Goevent_Widget_DatepickerCell = 2131362070;
	public static final int Goevent_Widget_DatepickerCell_Month = 2131362071;
	public static final int Goevent_Widget_DatepickerCell_Day = 2131362072;
	public static final int Goevent_Widget_FilterTabSorter = 2131362073;
	public static final int Goevent_Widget_TagListView = 2131362076;
	public static final int Goevent_Widget_ListCell_Whatson = 2131362077;
	/**
	 * Each TextAppearance_AudioPlayerPopup entry is one above its AudioPlayerFull counterpart,
	 * e.g. Full_Bold 2131362052 and Popup_Bold 2131362053; the CellItem entries exist only in the
	 * Full form.
	 */
	public static final int TextAppearance_AudioPlayerFull = 2131362050;
	public static final int TextAppearance_AudioPlayerFull_Alt = 2131362054;
	public static final int TextAppearance_AudioPlayerFull_Bold = 2131362052;
	public static final int TextAppearance_AudioPlayerFull_CellItem = 2131362062;
	public static final int TextAppearance_AudioPlayerFull_CellItem_Selected = 2131362063;
	public static final int TextAppearance_AudioPlayerFull_CellItem_Selected_Bold = 2131362064;
	public static final int TextAppearance_AudioPlayerFull_Error = 2131362056;
	public static final int TextAppearance_AudioPlayerFull_Error_Subtitle = 2131362060;
	public static final int TextAppearance_AudioPlayerFull_Error_Title = 2131362058;
	public static final int TextAppearance_AudioPlayerPopup = 2131362051;
	public static final int TextAppearance_AudioPlayerPopup_Alt = 2131362055;
	public static final int TextAppearance_AudioPlayerPopup_Bold = 2131362053;
	public static final int TextAppearance_AudioPlayerPopup_Error = 2131362057;
	public static final int TextAppearance_AudioPlayerPopup_Error_Subtitle = 2131362061;
	public static final int TextAppearance_AudioPlayerPopup_Error_Title = 2131362059;
	public static final int TextAppearance_Search = 2131362083;
	public static final int TextAppearance_Sherlock = 2131361868;
	public static final int TextAppearance_Sherlock_Light_SearchResult = 2131361872;
	public static final int TextAppearance_Sherlock_Light_SearchResult_Subtitle = 2131361874;
	public static final int TextAppearance_Sherlock_Light_SearchResult_Title = 2131361873;
	public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Large = 2131361859;
	public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Small = 2131361861;
	public static final int TextAppearance_Sherlock_SearchResult = 2131361869;
	public static final int TextAppearance_Sherlock_SearchResult_Subtitle = 2131361871;
	public static final int TextAppearance_Sherlock_SearchResult_Title = 2131361870;
	public static final int TextAppearance_Sherlock_Small = 2131361865;
	/**
	 * Each _Inverse entry in these ActionBar and ActionMode groups is one above the entry it
	 * extends, e.g. ActionMode_Title 2131361853 and ActionMode_Title_Inverse 2131361854.
	 */
	public static final int TextAppearance_Sherlock_Widget_ActionBar_Menu = 2131361848;
	public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle = 2131361851;
	public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle_Inverse = 2131361852;
	public static final int TextAppearance_Sherlock_Widget_ActionBar_Title = 2131361849;
	public static final int TextAppearance_Sherlock_Widget_ActionBar_Title_Inverse = 2131361850;
	public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle = 2131361855;
	public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle_Inverse = 2131361856;
	public static final int TextAppearance_Sherlock_Widget_ActionMode_Title = 2131361853;
	public static final int TextAppearance_Sherlock_Widget_ActionMode_Title_Inverse = 2131361854;
	public static final int TextAppearance_Sherlock_Widget_DropDownHint = 2131361867;
	public static final int TextAppearance_Sherlock_Widget_DropDownItem = 2131361863;
	public static final int TextAppearance_Sherlock_Widget_PopupMenu = 2131361857;
	public static final int TextAppearance_Sherlock_Widget_PopupMenu_Large = 2131361858;
	public static final int TextAppearance_Sherlock_Widget_PopupMenu_Small = 2131361860;
	public static final int TextAppearance_Sherlock_Widget_TextView_SpinnerItem = 2131361862;
	public static final int TextAppearance_TagPicker = 2131362074;
	public static final int TextAppearance_TagPicker_Selected = 2131362075;
	public static final int TextAppearance_TimeRightAccessory = 2131361954;
	public static final int TextAppearance_TimeRightAccessory_Line = 2131361955;
	public static final int TextAppearance_Whatson = 2131362078;
	public static final int TextAppearance_Whatson_Cell_Subtitle = 2131362082;
	public static final int TextAppearance_Whatson_Cell_Title = 2131362081;
	/**
	 * Widget_Sherlock_ActionMode (2131361817), its Light form (2131361818) and
	 * Light_ActionMode_Inverse (2131361819) are consecutive although declared apart.
	 */
	public static final int Widget_Sherlock_ActionMode = 2131361817;
	public static final int Widget_Sherlock_ActivityChooserView = 2131361825;
	public static final int Widget_Sherlock_Light_ActionBar_Solid_Inverse = 2131361800;
	public static final int Widget_Sherlock_Light_ActionBar_TabBar_Inverse = 2131361806;
	public static final int Widget_Sherlock_Light_ActionBar_TabText_Inverse = 2131361809;
	public static final int Widget_Sherlock_Light_ActionBar_TabView_Inverse = 2131361803;
	public static final int Widget_Sherlock_Light_ActionMode = 2131361818;
	public static final int Widget_Sherlock_Light_ActionMode_Inverse = 2131361819;
	public static final int Widget_Sherlock_Light_ActivityChooserView = 2131361826;
	public static final int Widget_Sherlock_Light_ListPopupWindow = 2131361821;
	public static final int Widget_Sherlock_Light_PopupWindow_ActionMode = 2131361839;
	public static final int Widget_Sherlock_Light_SearchAutoCompleteTextView = 2131361847;
	public static final int Widget_Sherlock_PopupWindow_ActionMode = 2131361838;
}
