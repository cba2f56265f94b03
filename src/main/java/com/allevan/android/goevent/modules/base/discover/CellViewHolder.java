/*
 * Per-cell cache that DiscoverAdapter stores as the tag of each grid cell and of its player
 * button; bindView refills the row and audio fields, and the two StringBuilders are reused by the
 * formatters on every bind.
 */
package com.allevan.android.goevent.modules.base.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevan.android.goevent.gcframework.widget.DiscoverPlayerButton;
import com.allevan.android.goevent.goframework.audio.AudioType;

import greendroid.widget.AsyncImageView;

final class CellViewHolder {
    String audioUrl;
    AudioType audioType;

    int objectId;
    int objectType;
    String photoSuffix;

    TextView titleView;
    TextView subtitleView;
    View tagView;

    AsyncImageView image;
    ImageView onAirIcon;
    DiscoverPlayerButton playerButton;

    StringBuilder titleBuffer = new StringBuilder();
    StringBuilder subtitleBuffer = new StringBuilder();
}
