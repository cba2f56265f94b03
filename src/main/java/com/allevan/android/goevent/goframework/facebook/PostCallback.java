/*
 * Completes a Facebook feed post started by ShareSessionCallback. It reaches the ShareFragment
 * through the session callback and its click listener, clears the running task and closes the
 * progress dialog. It then shows either an error toast, or a success toast followed by finishing
 * the activity.
 */
package com.allevan.android.goevent.goframework.facebook;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.allevan.android.goevent.goframework.data.TextManager;

import org.json.JSONException;
import org.json.JSONObject;

final class PostCallback implements Request.Callback {
	
	private ShareSessionCallback owner;
	private Context context;
	
	PostCallback(ShareSessionCallback owner, Context context) {
		this.owner = owner;
		this.context = context;
	}
	
	@Override
	public final void onCompleted(Response response) {
		// Clearing the task first keeps onCreateView from showing the dialog again for a finished
		// post.
		owner.clickListener.fragment.shareTask = null;
		if (owner.clickListener.fragment.progressDialog != null) {
			owner.clickListener.fragment.progressDialog.dismiss();
		}
		FacebookRequestError error = response.getError();
		if (error != null) {
			android.support.v4.content.GoeventUtils.showShortToast(context, BitReader.getErrorMessage(context, error.getCategory()), 0);
		} else {
			final JSONObject resultObject = response.getGraphObject().getInnerJSONObject();
			String id = null;
			try {
				// A missing id is only logged; the post is still treated as successful.
				id = resultObject.getString("id");
			} catch (JSONException e) {
				Log.i("FacebookShareFragment", "JSON error "+ e.getMessage());
			}

		    android.support.v4.content.GoeventUtils.showShortToast(context, TextManager.getInstance(context).getText(51608), -1);
			Activity activity = owner.clickListener.fragment.getActivity();
			if (activity != null) {
				activity.finish();
			}
		}
	}
	
}
