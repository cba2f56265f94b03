/*
 * Extends ListCell with a left and a right accessory slot inside contentLayout. Each slot is a
 * container inflated from the same accessory layout on first use. The left one goes in at index 0
 * and the right one is appended after all current children. Setting an accessory replaces whatever
 * the slot held. The hasLeftAccessory and hasRightAccessory overrides count a slot once its
 * container exists and is not GONE, which drives the text margins in updateContentMargins.
 */
package com.allevan.android.goevent.goframework.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.allevan.android.cruilla.R;

public class AccessoryListCell extends ListCell {
	private ViewGroup leftAccessoryContainer;
	private FrameLayout rightAccessoryContainer;

	public AccessoryListCell(Context context, int style) {
		super(context, style);
	}

	public final FrameLayout getRightAccessoryContainer() {
		if (rightAccessoryContainer == null) {
			// Inflated with contentLayout as the parent for its layout params but attached
			// explicitly, so it lands after every existing child.
			rightAccessoryContainer = (FrameLayout) LayoutInflater.from(
					getContext()).inflate(
					R.layout.go_listview_cell_accessory, contentLayout, false);
			contentLayout
					.addView(rightAccessoryContainer, contentLayout.getChildCount());
			updateContentMargins();
		}
		return rightAccessoryContainer;
	}

	public final void setLeftAccessory(View accessory) {
		if (leftAccessoryContainer == null) {
			if (leftAccessoryContainer == null) {
				leftAccessoryContainer = (ViewGroup) LayoutInflater.from(
						getContext()).inflate(
						R.layout.go_listview_cell_accessory, contentLayout, false);
				contentLayout.addView(leftAccessoryContainer, 0);
				updateContentMargins();
			}
		}
		leftAccessoryContainer.removeAllViews();
		leftAccessoryContainer.addView(accessory);
		((FrameLayout.LayoutParams) accessory.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
		updateContentMargins();
	}

	public final void setRightAccessory(View accessory) {
		if (rightAccessoryContainer == null) {
			getRightAccessoryContainer();
		}
		rightAccessoryContainer.removeAllViews();
		rightAccessoryContainer.addView(accessory);
		((FrameLayout.LayoutParams) accessory.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
		updateContentMargins();
	}

	@Override
	protected boolean hasRightAccessory() {
		return super.hasRightAccessory()
				|| (rightAccessoryContainer != null && rightAccessoryContainer
						.getVisibility() != View.GONE);
	}

	@Override
	protected final boolean hasLeftAccessory() {
		return super.hasLeftAccessory()
				|| (leftAccessoryContainer != null && leftAccessoryContainer
						.getVisibility() != View.GONE);
	}
}
