/*
 * Callback that reports the new pressed state after a switch changes.
 */
package com.allevan.android.goevent.goframework.widget;

public interface SwitchListener {
    void onStateChanged(boolean pressed);
}
