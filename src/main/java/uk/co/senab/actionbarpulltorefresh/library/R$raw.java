/*
 * Declares thirteen int constants for named raw resources, numbered one apart in alphabetical name
 * order from 2131165184 (beep) to 2131165196 (toc3), so no two share a value. As compile-time
 * constants, these values are copied into the classes that read them.
 */
package uk.co.senab.actionbarpulltorefresh.library;

public final class R$raw
{

    public static final int beep = 2131165184;
    public static final int bip_validation = 2131165185;
    public static final int favourites_in = 2131165186;
    public static final int favourites_out = 2131165187;
    public static final int pin_drop = 2131165188;
    public static final int pin_up = 2131165189;
    public static final int push = 2131165190;
    public static final int quiz_ko = 2131165191;
    public static final int quiz_ok = 2131165192;
    public static final int reminder = 2131165193;
    public static final int toc1 = 2131165194;
    public static final int toc2 = 2131165195;
    public static final int toc3 = 2131165196;

    public R$raw()
    {
    }
}
