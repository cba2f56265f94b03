/*
 * Handles cancellation of the share progress dialog by cancelling the pending share request, with
 * interruption allowed, and dismissing the dialog.
 */
package com.allevan.android.goevent.goframework.facebook;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener  {
	private ShareFragment fragment;
	
	CancelListener(ShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCancel(DialogInterface e) {
		if (fragment.shareTask != null) {
			fragment.shareTask.cancel(true);
		}
		e.dismiss();
	}
}
