/*
 * Holds the ID of one array resource, with type byte 0x0f and entry index 0.
 */
package com.jeremyfeinstein.slidingmenu.lib;

public final class R$array {

	public static final int language_code = 0x7f0f0000;
}
