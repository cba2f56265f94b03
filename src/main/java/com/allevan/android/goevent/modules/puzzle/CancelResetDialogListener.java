/*
 * Cancels the reset dialog and restarts the board timer through PuzzleFragment's board field,
 * which must be non-null when clicked.
 */
package com.allevan.android.goevent.modules.puzzle;

import android.content.DialogInterface;

/**
 * Cancel button of the reset dialog. It closes the dialog and restarts the timer held while it was
 * open.
 */
final class CancelResetDialogListener implements DialogInterface.OnClickListener {
	private PuzzleFragment fragment;

	CancelResetDialogListener(PuzzleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// cancel also runs any cancel listener set on the dialog, which dismiss would not.
		dialog.cancel();
		// As in onResume, only a game in progress restarts its timer.
		if (fragment.board.isPlaying()) {
			fragment.board.startTimer();
		}
	}
}
