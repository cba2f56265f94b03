/*
 * Handles the reply to a check-in post: it tells the owner the request is done, dismisses the
 * owner's progress dialog if there is one, and then reports to the result handler when one was
 * given. A reply counts as a success only when it carries no error and its body holds a string id.
 */
package com.allevan.android.goevent.modules.facebook;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class CheckinResponseCallback implements Request.Callback {

	private CheckInBaseFragment owner;
	private CheckinResultHandler resultHandler;
	private String venueName;
	
	CheckinResponseCallback(CheckInBaseFragment owner, CheckinResultHandler resultHandler,
			String venueName) {
		this.owner = owner;
		this.resultHandler = resultHandler;
		this.venueName = venueName;
	}
	
	@Override
	public void onCompleted(Response response) {
		owner.onCheckinRequestCompleted();
		if (owner.progressDialog != null) { owner.progressDialog.dismiss(); }
		if (resultHandler != null) {
			FacebookRequestError error = response.getError();
			if (error != null) {
				resultHandler.showError(error.getCategory());
			} else {
				JSONObject object = response.getGraphObject().getInnerJSONObject();
				try {
					// Only the presence of id is checked; a missing or non-string id throws and is
					// reported with the OTHER category.
					object.getString("id");
					resultHandler.onCheckinSuccess(venueName);
				} catch (JSONException ex) {
					resultHandler.showError(FacebookRequestError.Category.OTHER);
				}
			}
			
		}

	}

}
