/*
 * Shows full-screen tutorial overlays on top of an activity's decor view and tracks each one by
 * TutorialPosition until it is dismissed. inflateTutorial adds the overlay and records a
 * TutorialState. A click reaches dismissTutorial through TutorialDismissListener, which fades the
 * overlay out and, for persistent states, sets the preference that stops it showing again.
 */
package com.allevan.android.goevent.goframework.data;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.util.ViewUtils;
import com.allevan.android.goevent.goframework.util.PreferenceKeys;
import com.allevan.android.goevent.root.mobile.GoeventApplication;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class TutorialManager {

	private Map<TutorialPosition, TutorialState> activeTutorials;
	
	private Context context;

	public TutorialManager(Context context) {
		activeTutorials = new HashMap<TutorialPosition, TutorialState>();
		this.context = context.getApplicationContext();
	}

	public static TutorialManager fromContext(Context context) {
		return ((GoeventApplication)context.getApplicationContext()).getTutorialManager();
	}

	public final ViewGroup showTutorial(LayoutInflater inflater, TutorialPosition pos, View decorView, int orientation) {
		return inflateTutorial(inflater, pos, decorView, orientation, false);
	}

	/**
	 * Returns the added overlay, or null when the preference says this position was already
	 * dismissed and force is false. A null decorView throws only when the tutorial is actually
	 * going to be shown.
	 */
	public final ViewGroup inflateTutorial(LayoutInflater inflater, TutorialPosition pos, View decorView, int orientation, boolean force) {
		/*
		 * Don't show the tutorial again if it was already displayed previously,
		 * unless it is forced.
		 */
		final boolean shouldDisplay = force || !this.context.getSharedPreferences(
				"goevent", Context.MODE_PRIVATE).getBoolean(
				PreferenceKeys.getTutorialDisplayedKey(pos), false);

		FrameLayout tutorialLayout = null;
		if (shouldDisplay) {

			if (decorView == null) {
				throw new IllegalArgumentException("DecorView cannot be null");
			}

			final ViewGroup parent = ViewUtils.getDecorViewGroup(decorView, this.context);
			
			// Inflate the tutorial layout
			tutorialLayout = (FrameLayout)inflater.inflate(
				R.layout.go_tutorial, parent, false
			);
			
			// Set the drawable
			final ImageView dismissButton = (ImageView)tutorialLayout.findViewById(R.id.tutorial_dismiss);
			// Picks the drawable matching the current language index.
			dismissButton.setImageResource(getTutorialDrawableId(this.context, "tutorial_dismiss_%d")); // Use custom image
			
			// Landscape always uses the LANDSCAPE layout, but the state is still stored under the
			// requested position.
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				TutorialPosition.LANDSCAPE.apply(this.context, tutorialLayout);
			} else {
				pos.apply(this.context, tutorialLayout);
			}

			// Dismissal is remembered only for unforced, non-landscape displays; an earlier state
			// for the same position is replaced.
			activeTutorials.put(pos, new TutorialState(
				this.context, !force && orientation != Configuration.ORIENTATION_LANDSCAPE, pos, tutorialLayout)
			);

			// Add a tag to remove the view afterwards
			tutorialLayout.setTag(pos);
			
			// Top padding of the status bar height keeps the tutorial content below the status
			// bar.
			tutorialLayout.setPadding(0, ViewUtils.getStatusBarHeight(this.context), 0, 0);

			// Dismiss the tutorial on click
			tutorialLayout.setOnClickListener(new TutorialDismissListener(this));

			parent.addView(tutorialLayout);
			
			Animation anim = AnimationUtils.loadAnimation(this.context, R.anim.fade_in);
			
			tutorialLayout.setVisibility(View.VISIBLE);
			tutorialLayout.startAnimation(anim);

		}
		
		return tutorialLayout;
	}
	
	/**
	 * Formats the pattern with the language index, so "tutorial_dismiss_%d" with index 1 looks up
	 * the drawable "tutorial_dismiss_1"; getIdentifier returns 0 when no such drawable exists.
	 */
	static int getTutorialDrawableId(Context context, String pattern) {
		Resources resources = context.getResources();
		LanguageManager languageManager = LanguageManager.from(context);
		int langIndex = languageManager.getLanguageIndex();
		return resources.getIdentifier(String.format(Locale.US, pattern, langIndex), "drawable", context.getPackageName());
	}
	
	/**
	 * Does nothing for a position with no active tutorial. Removing the state first and clearing
	 * the click listener prevent a second dismissal of the same overlay.
	 */
	public final void dismissTutorial(TutorialPosition tutorialPosition) {
		TutorialState tutorialState = activeTutorials.remove(tutorialPosition);
		if (tutorialState != null) {
			tutorialState.getView().setOnClickListener(null);
			if (tutorialState != null && tutorialState.isPersistent()) {
				tutorialState.getContext()
					.getSharedPreferences("goevent", Context.MODE_PRIVATE)
					.edit()
					.putBoolean(PreferenceKeys.getTutorialDisplayedKey(tutorialState.getPosition()), true)
					.commit();
			}
			
			Animation anim = AnimationUtils.loadAnimation(tutorialState.getContext(), R.anim.fade_out);
			tutorialState.getView().setVisibility(View.GONE);
			tutorialState.getView().startAnimation(anim);
		}
	}
}
