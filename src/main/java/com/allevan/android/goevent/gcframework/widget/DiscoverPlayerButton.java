package com.allevan.android.goevent.gcframework.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.drawables.ColorStateBitmapDrawable;

/**
 * A button which display a play button for the featured item view on the
 * discover screen.
 * 
 */
public class DiscoverPlayerButton extends FrameLayout {

	private ImageView button;
	private ProgressBar progressIndicator;
	private Drawable playDrawable;
	private Drawable pauseDrawable;
	private Drawable stopDrawable;

	/**
	 * There is no constructor taking only a Context, so this button needs an AttributeSet, as it
	 * does when inflated from XML.
	 */
	public DiscoverPlayerButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Set this FrameLayout as clickable
		setClickable(true);

		// Load all drawable.
		playDrawable = new ColorStateBitmapDrawable(
				getResources(),
				R.drawable.discover_featureditem_button_play);

		pauseDrawable = new ColorStateBitmapDrawable(
				getResources(),
				R.drawable.discover_featureditem_button_pause);

		stopDrawable = new ColorStateBitmapDrawable(
				getResources(),
				R.drawable.discover_featureditem_button_stop);

		// Layout inflation and view creation/initialization.
		LayoutInflater.from(getContext()).inflate(
				R.layout.discover_player_button, this);
		button = (ImageView) findViewById(R.id.button);
		// Only the parent FrameLayout is clickable, so the image copies its pressed state and its
		// state-dependent drawables follow presses on the whole button.
		button.setDuplicateParentStateEnabled(true);
		progressIndicator = (ProgressBar) findViewById(R.id.progress_indicator);

		showPlayButton();
	}

	public DiscoverPlayerButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Update the button to show the play button.
	 */
	public final void showPlayButton() {
		// INVISIBLE rather than GONE keeps both children laid out, so the button keeps its size
		// when it switches state.
		progressIndicator.setVisibility(View.INVISIBLE);
		button.setVisibility(View.VISIBLE);
		button.setImageDrawable(playDrawable);
	}

	/**
	 * Update the button to show the progress indicator.
	 */
	public final void showProgress() {
		progressIndicator.setVisibility(View.VISIBLE);
		// The current icon is kept, and the next call to showPlayButton or setPlaying picks it
		// again.
		button.setVisibility(View.INVISIBLE);
	}

	/**
	 * Update the button to show the stop/pause button.
	 * 
	 * @param playing
	 *            true to show the pause button, false to show the stop button.
	 */
	public final void setPlaying(boolean playing) {
		progressIndicator.setVisibility(View.INVISIBLE);
		button.setVisibility(View.VISIBLE);

		// This method never shows the play icon; use showPlayButton for that.
		if (playing) {
			button.setImageDrawable(pauseDrawable);
		} else {
			button.setImageDrawable(stopDrawable);
		}
	}

}
