/*
 * Gives each raw resource a compile-time int identifier for the platform resource lookup calls,
 * instead of a bare number.
 */
package com.jeremyfeinstein.slidingmenu.lib;

public final class R$raw {
    /**
     * The 13 values run 0x7f070000 to 0x7f07000c in declaration order, so each is distinct.
     */
    public static final int beep = 0x7f070000;
    public static final int bip_validation = 0x7f070001;
    public static final int favourites_in = 0x7f070002;
    public static final int favourites_out = 0x7f070003;
    public static final int pin_drop = 0x7f070004;
    public static final int pin_up = 0x7f070005;
    public static final int push = 0x7f070006;
    public static final int quiz_ko = 0x7f070007;
    public static final int quiz_ok = 0x7f070008;
    public static final int reminder = 0x7f070009;
    public static final int toc1 = 0x7f07000a;
    public static final int toc2 = 0x7f07000b;
    public static final int toc3 = 0x7f07000c;
}
