/*
 * Holds one int identifier for an array resource, read by value.
 */
package de.timroes.android.listview;

public final class R$array {
    public static final int language_code = 0x7f0f0000;
}
