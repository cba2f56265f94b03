/*
 * Draws an audio control that swaps among play, pause and stop icons or a progress bar, all driven
 * by setState. The constructor reads a layout id and three icon ids from XML attributes. It
 * inflates that layout into itself and looks up the image, progress bar and progress circle by id,
 * so any layout supplied must contain all three ids. setProgress only forwards to the progress
 * circle. setState decides which child is visible and whether the whole view takes clicks.
 */
package com.allevan.android.goevent.goframework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.drawables.DisabledBitmapDrawable;
import com.allevan.android.goevent.gcframework.widget.ProgressCircleView;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.styleables.ResourceStyleables;

/**
 * An AudioPlayerButton is a custom button that handles audio playback UI.
 * 
 * 
 */
public class AudioPlayerButton extends FrameLayout {
	// //////////////////////////////////////////////////////////////////////////////////////////
	// Instance Variables
	// //////////////////////////////////////////////////////////////////////////////////////////
	private ImageView buttonImage;
	private ProgressBar progressBar;
	private ProgressCircleView progressCircle;
	private Drawable playDrawable;
	private Drawable pauseDrawable;
	private Drawable stopDrawable;
	/**
	 * Last state applied by setState. It starts null, so the first call, made from the
	 * constructor, runs the switch.
	 */
	private PlaybackState state;

	// //////////////////////////////////////////////////////////////////////////////////////////
	// Constructors
	// //////////////////////////////////////////////////////////////////////////////////////////
	public AudioPlayerButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Indexes in cardAttrs are read as 0 = layout, 1 = play, 2 = pause and 3 = stop images.
		// A missing attribute yields resource id 0.
		TypedArray t = getContext().obtainStyledAttributes(attrs,
				ResourceStyleables.cardAttrs);

		playDrawable = new DisabledBitmapDrawable(getResources(), t.getResourceId(1, 0));
		pauseDrawable = new DisabledBitmapDrawable(getResources(), t.getResourceId(2, 0));
		stopDrawable = new DisabledBitmapDrawable(getResources(), t.getResourceId(3, 0));
		// layoutId is copied out before the recycle below, because the inflate that needs it comes
		// after the array is gone.
		int layoutId = t.getResourceId(0, 0);

		t.recycle();

		setContentDescription(TextManager.getInstance(context).getText(50401));

		// Inflating with this as root attaches the layout's children directly to this view, which
		// is why findViewById works on the next lines.
		LayoutInflater.from(getContext()).inflate(layoutId, this);

		buttonImage = (ImageView) findViewById(R.id.widget_player_button);
		progressBar = (ProgressBar) findViewById(R.id.widget_player_progress_bar);
		progressCircle = (ProgressCircleView) findViewById(R.id.widget_player_progress_circle);

		// Putting the button in Stop here means the stop icon shows and the progress bar is hidden
		// before any caller sets a state.
		setState(PlaybackState.Stop);
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	// Public
	// //////////////////////////////////////////////////////////////////////////////////////////
	public final void setProgress(int progress) {
		progressCircle.setProgress(progress);
	}

	/**
	 * A call with the current state returns without touching any view. Every branch clears the
	 * image before setting the new drawable, and only Loading disables clicks.
	 */
	public final void setState(PlaybackState newState) {
		if (state != newState) {
			switch (newState) {
				case Play:
					setClickable(true);
					buttonImage.setImageDrawable(null);
					buttonImage.setImageDrawable(playDrawable);
					progressBar.setVisibility(View.INVISIBLE);
					buttonImage.setVisibility(View.VISIBLE);
					break;

				case Pause:
					setClickable(true);
					buttonImage.setImageDrawable(null);
					buttonImage.setImageDrawable(pauseDrawable);
					buttonImage.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.INVISIBLE);
					break;

				// Loading resets the circle to 0 through setProgress and shows the progress bar in
				// place of the icon. The circle's own visibility is not changed here.
				case Loading:
					setProgress(0);
					setClickable(false);
					buttonImage.setImageDrawable(null);
					buttonImage.setVisibility(View.INVISIBLE);
					progressBar.setVisibility(View.VISIBLE);
					break;

				case Stop:
				// Any other value falls back to the stop icon, but state still records the value
				// that was passed.
				default:
					setClickable(true);
					buttonImage.setImageDrawable(null);
					buttonImage.setImageDrawable(stopDrawable);
					buttonImage.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.INVISIBLE);
					break;
			}

			state = newState;
		}
	}
}
