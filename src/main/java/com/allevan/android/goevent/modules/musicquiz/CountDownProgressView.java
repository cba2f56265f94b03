/*
 * Text view drawn over a circular countdown. It draws a full white disc, then a progress-coloured
 * pie slice growing clockwise from the top in proportion to progress over maxValue, then a smaller
 * button-coloured disc on top, with the text last. setProgress stores the value and requests a
 * redraw. Progress and maxValue are saved in a SavedState and restored together with the TextView
 * state.
 */
package com.allevan.android.goevent.modules.musicquiz;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.allevan.android.cruilla.R;

public class CountDownProgressView extends TextView {

	private Paint progressPaint;
	private Paint ringPaint;
	private Paint buttonPaint;
	/**
	 * Diameters in pixels of the inner button disc and the outer ring, read from dimension
	 * resources in init.
	 */
	private int buttonSize;
	private int ringSize;
	
	/**
	 * init sets the maximum to 30 and only a state restore changes it. Progress from 0 to maxValue
	 * maps to 0 to 360 degrees.
	 */
	private int maxValue;
	private int progress;

	/**
	 * Reused on every draw; onDraw resets both rectangles before using them.
	 */
	private RectF buttonBounds = new RectF();
	private RectF ringBounds = new RectF();

	public CountDownProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CountDownProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Called by both constructors; the start values are maxValue 30 and progress 0.
	 */
	private void init() {
		maxValue = 30;
		progress = 0;

		Resources resources = getResources();
		buttonSize = resources.getDimensionPixelSize(R.dimen.quizaudio_countown_size_button);
		ringSize = resources.getDimensionPixelSize(R.dimen.quizaudio_countown_size);

		buttonPaint = new Paint();
		buttonPaint.setColor(resources.getColor(R.color.button_background));
		buttonPaint.setAntiAlias(true);

		progressPaint = new Paint();
		progressPaint.setColor(resources.getColor(R.color.audioquiz_progress_bar));
		progressPaint.setAntiAlias(true);

		ringPaint = new Paint();
		ringPaint.setColor(resources.getColor(R.color.white));
		ringPaint.setAntiAlias(true);
	}

	public final void setProgress(int progress) {
		this.progress = progress;
		// invalidate schedules onDraw so the slice follows the new value.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Setup bounds
		buttonBounds.set(0, 0, buttonSize, buttonSize);
		// Centres both squares in the view. With width 200 and button size 80, the horizontal
		// offset is (200 - 80) / 2 = 60.
		buttonBounds.offset((getWidth() - buttonSize) / 2, (getHeight() - buttonSize) / 2);
		ringBounds.set(0, 0, ringSize, ringSize);
		ringBounds.offset((getWidth() - ringSize) / 2, (getHeight() - ringSize) / 2);

		// Draw drawables

		canvas.drawArc(ringBounds, 0, 360, true, ringPaint);
		// Integer sweep: progress 10 of 30 gives 10 * 360 / 30 = 120 degrees. Multiplying first
		// keeps small ratios from truncating to zero.
		canvas.drawArc(ringBounds, -90, progress * 360 / maxValue, true, progressPaint);
		// The button disc is drawn after the slice, so only a ring of progress shows around it.
		canvas.drawArc(buttonBounds, 0, 360, true, buttonPaint);

		// Draw text
		super.onDraw(canvas);
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		// When saving is disabled, only the TextView state is kept.
		if (!isSaveEnabled()) {
			return superState;
		}

		SavedState ss = new SavedState(superState);

		ss.maxValue = maxValue;
		ss.progress = progress;

		return ss;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// State of any other type goes straight to TextView.
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}

		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());

		// There is no invalidate here; the restored values show on the next draw.
		maxValue = ss.maxValue;
		progress = ss.progress;
	}

	/**
	 * The TextView state plus the progress and its maximum.
	 */
	static class SavedState extends BaseSavedState {
		/**
		 * Written and read in the same order, maxValue then progress, by writeToParcel and the
		 * Parcel constructor.
		 */
		int maxValue;
		int progress;

		SavedState(Parcelable superState) {
			super(superState);
		}

		private SavedState(Parcel in) {
			super(in);
			maxValue = in.readInt();
			progress = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(maxValue);
			out.writeInt(progress);
		}

		/**
		 * Used by the framework to rebuild the state from a parcel.
		 */
		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}

}
