/*
 * Describes each tutorial overlay as parallel arrays of drawable name patterns and gravities.
 * apply looks each pattern up through TutorialManager and adds each image it finds to a
 * FrameLayout, placed by the gravity at the same index.
 */
package com.allevan.android.goevent.goframework.data;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Tutorial overlays: each shows its images (drawables named per language index) at its place.
 */
public enum TutorialPosition {
	AR(new String[]{"tutorial_ar_%d"}, new int[]{Gravity.CENTER}),
	MAP_NOTE(new String[]{"tutorial_map_annotation1_%d", "tutorial_map_annotation2_%d"}, new int[]{Gravity.TOP | Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL}),
	LANDSCAPE(new String[]{"tutorial_landscape"}, new int[]{Gravity.CENTER});

	/**
	 * patterns[i] pairs with gravities[i], so each constant must give both arrays the same length.
	 */
	private final String[] patterns;
	private final int[] gravities;

	TutorialPosition(String[] patterns, int[] gravities) {
		this.patterns = patterns;
		this.gravities = gravities;
	}

	/**
	 * Adds this position's images to the tutorial overlay; an image without a drawable is left out.
	 */
	public final void apply(Context context, FrameLayout layout) {
		for (int i = 0; i < this.patterns.length; i++) {
			final int drawableId = TutorialManager.getTutorialDrawableId(context, this.patterns[i]);
			// A result of 0 means no drawable matched, so that image is skipped and the others are
			// still shown.
			if (drawableId != 0) {
				final ImageView image = new ImageView(context);
				image.setImageResource(drawableId);
				layout.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, this.gravities[i]));
			}
		}
	}
}
