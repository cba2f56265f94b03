/*
 * onMeasure alone sets the size. Without a drawable of known width, the normal ImageView measuring
 * is used.
 */
package com.allevan.android.goevent.gcframework.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An {@link ImageView} as wide as its layout lets it be, whose height follows from the aspect ratio of
 * its image.
 */
public class AspectRatioImageView extends ImageView {
	public AspectRatioImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable drawable = getDrawable();
		if (drawable == null || drawable.getIntrinsicWidth() <= 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// The height spec is ignored. A 300-pixel width with a 200 by 100 drawable gives 300 * 100
		// / 200 = 150, using integer division.
		setMeasuredDimension(width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
	}
}
