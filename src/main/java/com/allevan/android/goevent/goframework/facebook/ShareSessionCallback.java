/*
 * Login listener for the share button that posts the message once the session allows it. On login
 * it shows a notice and posts at once if requestWritePermissions returns true; otherwise the post
 * waits for onTokenUpdated with an open active session. postFeed sends the click listener's
 * parameters as a POST to me/feed, stores the task in the fragment and shows the progress dialog,
 * and PostCallback handles the response. Logout and errors show the same error toast.
 */
package com.allevan.android.goevent.goframework.facebook;

import android.content.Context;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Session;
import com.allevan.android.goevent.goframework.data.TextManager;

final class ShareSessionCallback extends LoginListener {
	
	final ShareClickListener clickListener;
	
	ShareSessionCallback(ShareClickListener clickListener, FacebookSessionManager helper) {
		super(helper);
		this.clickListener = clickListener;
	}

	@Override
	final public void onLoggedOut(Context context) {
		showError(context);
	}
	
	@Override
	public final void onTokenUpdated(Context context) {
		Session session = Session.getActiveSession();
		if (session != null && session.isOpened()) {
			postFeed(session, context);
		}
	}
	
	@Override
	public final void onError(Context context) {
		showError(context);
	}
	
	private static void showError(Context context) {
		// Same message that getErrorMessage gives for authentication, bad request, client and
		// server errors.
		android.support.v4.content.GoeventUtils.showShortToast(context, TextManager.getInstance(context)
				.formatText(50707, new Object[]{TextManager.getInstance(context).getText(132)}), 0);
	}
	
	@Override
	final public void onLoggedIn(Context context, Session session) {
		if (session != null) {
			android.support.v4.content.GoeventUtils.showShortToast(context, TextManager.getInstance(context).getText(101317), -1);
			if (requestWritePermissions(clickListener.fragment.getActivity(), 
						session, ShareFragment.publishPermissions)) {
				postFeed(session, context);
			}
		}
	}
	
	private void postFeed(Session session, Context context) {
		PostCallback callback = new PostCallback(this, context);	
		Request request = new Request(session, "me/feed", clickListener.args, HttpMethod.POST, callback);
		// Stored before execute so CancelListener can cancel it and a recreated view can show the
		// dialog again.
		clickListener.fragment.shareTask = new RequestAsyncTask(request);	
		if (clickListener.fragment.progressDialog != null) {
			clickListener.fragment.progressDialog.show();
		}
		clickListener.fragment.shareTask.execute();
	}
};
