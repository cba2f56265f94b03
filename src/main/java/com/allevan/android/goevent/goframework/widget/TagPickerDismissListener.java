/*
 * When the picker's popup closes, clears the picker's selected state and invalidates it so that it
 * redraws.
 */
package com.allevan.android.goevent.goframework.widget;

import android.widget.PopupWindow;

final class TagPickerDismissListener implements PopupWindow.OnDismissListener {
	private GOTagPickerView picker;

	TagPickerDismissListener(GOTagPickerView picker) {
		this.picker = picker;
	}

	public final void onDismiss() {
		picker.setSelected(false);
		picker.invalidate();
	}
}
