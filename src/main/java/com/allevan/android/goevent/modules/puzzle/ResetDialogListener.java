package com.allevan.android.goevent.modules.puzzle;

import android.content.DialogInterface;
import android.view.View;

import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.goframework.data.TextManager;

import java.util.Locale;

/**
 * Confirm button of the reset dialog. It reshuffles in place without the intro fades and restores
 * the playing layout.
 */
final class ResetDialogListener implements DialogInterface.OnClickListener {
	private PuzzleFragment fragment;

	ResetDialogListener(PuzzleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		// Clears fill-after fades first, so the visibility set below is what shows.
		fragment.clearAnimations();
		//simple reset
		fragment.board.shuffle();

		fragment.board.reportProgress();
		// A board is played again, also after a win, so leaving saves it.
		fragment.state = 2;
		fragment.leftPanel.setVisibility(View.INVISIBLE);
		// Live values go back to the right panel, undoing the switch made on a win.
		fragment.activePanel = fragment.rightPanel;
		fragment.activePanel.titleView.setText(TextManager.getInstance(fragment.getActivity().getApplicationContext()).getText(104006));
		fragment.solvedImage.setVisibility(View.VISIBLE);
		fragment.rightPanel.titleView.setText("");
		if (fragment.getSherlockActivity() != null) {
			fragment.getSherlockActivity().supportInvalidateOptionsMenu();
		}
		fragment.titleView.setVisibility(View.GONE);
		fragment.footer.requestLayout();
		// Removes the share view that onSolved added.
		fragment.toolbar.removeShareButton();

		// Restart the active time of play with the timing event.
		// The "play" timing is closed and reopened with a new start event, so each board is timed
		// on its own.
		AnalyticsTracker.get(fragment.getActivity()).endTiming(String.format(Locale.US, "game_%s", "slidingpuzzle"), "play", null);
		AnalyticsTracker.get(fragment.getActivity()).trackEvent(String.format(Locale.US, "game_%s", "slidingpuzzle"), "start", null);
		AnalyticsTracker.get(fragment.getActivity()).startTiming(String.format(Locale.US, "game_%s", "slidingpuzzle"), "play", null);
	}
}
