/*
 * Size presets for ListCell. Each constant pairs a row height dimension and a content (image) size
 * dimension with four flags for showing the image, subtitle, second subtitle and tag bar.
 * ListCell.setCellStyle reads these package-private fields to size its content area and rerun its
 * visibility rules.
 */
package com.allevan.android.goevent.goframework.widget;

import android.view.ViewGroup;

import com.allevan.android.cruilla.R;

public enum CellStyle {
	ExtraSmall(
		R.dimen.cell_height_extra_small,
		R.dimen.cell_content_small,
		false, false, false, false
	),
	Small(
		R.dimen.cell_height_small,
		R.dimen.cell_content_small,
		true, true, false, true
	),
	Large(
		R.dimen.cell_height_large,
		R.dimen.cell_content_large,
		true, true, true, true
	),
	/**
	 * heightRes here is WRAP_CONTENT (-2), not a resource id. setCellStyle uses it as the height
	 * directly because it is not positive.
	 */
	Adaptative(
		ViewGroup.LayoutParams.WRAP_CONTENT,
		R.dimen.cell_content_large,
		true, true, true, true
	);

	final boolean showImage;
	final boolean showSubtitle;
	final boolean showSubtitle2;
	final boolean showTagBar;

	final int heightRes;
	final int contentRes;

	private CellStyle(
			int heightRes,
			int contentRes,
			boolean showImage,
			boolean showSubtitle,
			boolean showSubtitle2,
			boolean showTagBar) {
		this.showImage = showImage;
		this.showSubtitle = showSubtitle;
		this.showSubtitle2 = showSubtitle2;
		this.showTagBar = showTagBar;

		this.heightRes = heightRes;
		this.contentRes = contentRes;
	}
}
