/*
 * Holds integer IDs for animation resources as compile-time constants, so code can pass a name
 * such as fade_in to Android resource calls instead of a raw number. Each value packs the package
 * byte 0x7f, the type byte 0x04 shared by every entry here, and a 16-bit entry index.
 */
package com.jeremyfeinstein.slidingmenu.lib;

public final class R$anim {

	public static final int animation_in_quiz = 0x7f040000;
	public static final int animation_out_quiz = 0x7f040001;
	public static final int fade_in = 0x7f040002;
	public static final int fade_out = 0x7f040003;
	public static final int grow_fade_in_center = 0x7f040004;
	public static final int menu_favorite_star = 0x7f040005;
	public static final int pass_left_to_right = 0x7f040006;
	public static final int pass_right_to_left = 0x7f040007;
	public static final int polaris__grow_fade_in_from_bottom = 0x7f040008;
	public static final int polaris__shrink_fade_out_to_bottom = 0x7f040009;
	public static final int popup_background_appear = 0x7f04000a;
	public static final int popup_background_disappear = 0x7f04000b;
	public static final int popup_hide = 0x7f04000c;
	public static final int popup_show = 0x7f04000d;
	public static final int push_in_from_bottom = 0x7f04000e;
	public static final int push_in_from_right = 0x7f04000f;
	public static final int push_out_to_bottom = 0x7f040010;
	public static final int shrink_fade_out_center = 0x7f040011;
	/**
	 * stay_fixed has index 0x12, or 18, the end of a run that starts at animation_in_quiz with 0
	 * and follows the field order with no gaps.
	 */
	public static final int stay_fixed = 0x7f040012;
}
