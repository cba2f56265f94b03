/*
 * Dismisses the dialog, then finishes the fragment's activity; when the fragment is no longer
 * attached, getActivity() is null and only the dismissal happens.
 */
package com.allevan.android.goevent.modules.ar;

import android.content.DialogInterface;

/**
 * The button of the camera error dialog closes the screen
 * 
 */
final class ErrorDialogListener implements DialogInterface.OnClickListener {

	private ARFragment fragment;

	ErrorDialogListener(ARFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (fragment.getActivity() != null) {
			fragment.getActivity().finish();
		}
	}
}
