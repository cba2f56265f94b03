/*
 * Outcome of loading a menu button image: normal, disabled-only, or neither.
 */
package com.allevan.android.goevent.root.mobile;

enum ImageLoadResult {
    Found, Disabled, NotFound
}
