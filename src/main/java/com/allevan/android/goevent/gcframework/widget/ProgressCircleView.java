/*
 * onDraw strokes part of a ring 3 density-independent pixels wide, with a sweep that follows
 * progress. setProgress triggers the redraw.
 */
package com.allevan.android.goevent.gcframework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.allevan.android.cruilla.R;

/**
 * Ring around the play button showing the playback progress, in percent.
 */
public class ProgressCircleView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private int progress;

	public ProgressCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
		paint.setColor(getResources().getColor(R.color.text_link));
	}

	/**
	 * @param progress from 0 to 100.
	 */
	public final void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The inset is half the stroke width, so the ring's outer edge stays inside the view
		// instead of being clipped.
		float inset = paint.getStrokeWidth() / 2;
		bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
		// The arc starts at -90 degrees, the top, and sweeps clockwise. Float division makes 33
		// give 118.8 degrees rather than 118.
		canvas.drawArc(bounds, -90, progress * 360 / 100f, false, paint);
	}
}
