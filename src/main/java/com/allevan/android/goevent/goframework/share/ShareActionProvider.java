/*
 * Builds a toolbar share button that, when clicked, finds the hosting activity and opens a
 * ShareChooser over the targets last set. setShareIntent has to be called before the first click,
 * since the click handler reads the targets field at that moment.
 */
package com.allevan.android.goevent.goframework.share;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.drawables.ColorStateBitmapDrawable;

/**
 * A share button for a toolbar, which opens the share chooser.
 */
public class ShareActionProvider {
	private final Context context;
	private final String label;
	private final String metricsPath;
	/**
	 * Read on each click, so a later setShareIntent changes what the next chooser lists.
	 */
	private ShareTargets targets;

	/**
	 * @param context the themed context of the activity the button shows in.
	 */
	public ShareActionProvider(Context context, String label, String metricsPath) {
		this.context = context;
		this.label = label;
		this.metricsPath = metricsPath;
	}

	/**
	 * @param shareIntent the intent the targets share.
	 */
	public void setShareIntent(Intent shareIntent, ShareTargets targets) {
		// Only the targets are kept; the chooser's intent comes from the share intent the targets
		// were built with.
		this.targets = targets;
	}

	/**
	 * @return the button, in a frame: the frame's own clicks are left to the toolbar.
	 */
	public View onCreateActionView() {
		// The toolbar lays out the frame, while the click listener sits on the inner image.
		FrameLayout frame = new FrameLayout(context);
		ImageView button = new ImageView(context);
		button.setImageDrawable(new ColorStateBitmapDrawable(context.getResources(), R.drawable.gd_action_bar_share));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The button's context is the themed one of the action bar, which wraps the activity.
				Context activity = view.getContext();
				// Unwraps ContextWrapper layers until it reaches an Activity, since the dialog
				// needs an activity context.
				while (!(activity instanceof Activity) && activity instanceof ContextWrapper) {
					activity = ((ContextWrapper) activity).getBaseContext();
				}
				// A new chooser is built for every click, so the app list is queried afresh each
				// time.
				new ShareChooser(targets, label, metricsPath).create((Activity) activity).show();
			}
		});
		frame.addView(button);
		return frame;
	}
}
