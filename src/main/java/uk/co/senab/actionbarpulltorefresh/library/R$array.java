/*
 * Holds the one array resource ID, language_code, for Resources array getters.
 */
package uk.co.senab.actionbarpulltorefresh.library;

public final class R$array {
  public static final int language_code = 0x7f0f0000;
}
