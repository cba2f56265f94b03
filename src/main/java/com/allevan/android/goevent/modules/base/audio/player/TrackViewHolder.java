/*
 * Holds the three views a track row creates once, so recycled rows reuse them.
 */
package com.allevan.android.goevent.modules.base.audio.player;

import android.widget.ImageView;
import android.widget.TextView;

final class TrackViewHolder {
	public TextView trackNumberView;
	public ImageView playIndicatorView;
	public TextView titleView;

}
