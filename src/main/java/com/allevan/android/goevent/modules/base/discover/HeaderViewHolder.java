/*
 * Plain holder for the image and text views of one grid header cell; it has no behaviour of its
 * own.
 */
package com.allevan.android.goevent.modules.base.discover;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder for one grid section header (R.layout.discover_header).
 */
final class HeaderViewHolder {
	ImageView image;
	TextView text;
}
