/*
 * Wraps one score panel layout. It looks up the panel's title view and its moves, time and score
 * value views once, and sets the three row labels from TextManager. Visibility and animation calls
 * go to the whole container, so fades act on the panel as one unit.
 */
package com.allevan.android.goevent.modules.puzzle;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.data.TextManager;

final class ScorePanel {
	ViewGroup container;
	TextView titleView;
	TextView scoreView;
	TextView movesView;
	TextView timeView;

	public ScorePanel(ViewGroup container) {
		this.container = container;

		//populate
		final TextManager textManager = TextManager.getInstance(container.getContext());

		// The title and value views are kept as fields because the fragment and the listeners
		// rewrite them; the labels are never changed after this constructor.
		titleView = (TextView)container.findViewById(R.id.title);
		((TextView)container.findViewById(R.id.wording_moves)).setText(textManager.getText(104000));
		((TextView)container.findViewById(R.id.wording_score)).setText(textManager.getText(104001));
		((TextView)container.findViewById(R.id.wording_time)).setText(textManager.getText(104002));
		movesView = (TextView)container.findViewById(R.id.value_moves);
		timeView = (TextView)container.findViewById(R.id.value_time);
		scoreView = (TextView)container.findViewById(R.id.value_score);
	}

	public final TextView getScoreView() {
		return scoreView;
	}

	public final TextView getMovesView() {
		return movesView;
	}

	public final void setVisibility(int visibility) {
		container.setVisibility(visibility);
	}

	public final void startAnimation(Animation fader) {
		container.startAnimation(fader);
	}

	public final void clearAnimation() {
		container.clearAnimation();
	}
}
