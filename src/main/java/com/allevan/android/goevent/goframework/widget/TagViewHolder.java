/*
 * Row view cache that TagPickerAdapter keeps in each recycled row's tag.
 */
package com.allevan.android.goevent.goframework.widget;

import android.view.View;
import android.widget.TextView;

final class TagViewHolder {
	public TextView tagText;
	public View colorView;

	TagViewHolder() {
	}
}
