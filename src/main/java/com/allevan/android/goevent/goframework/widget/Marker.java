/*
 * Plain data for one map pin. Its position is in map coordinates, and its view is held only
 * weakly.
 */
package com.allevan.android.goevent.goframework.widget;

import android.view.View;

import java.lang.ref.WeakReference;

public class Marker {
    public String title;
    public String subtitle;
    public long markerId;
    public int positionX;
    public int positionY;
    public View.OnClickListener clickListener;
    protected WeakReference<View> view;
}
