/*
 * Base for fragments that post a Facebook check-in. A caller uses checkInWithId or checkInToPlace,
 * and both build the post parameters, log analytics and ask FacebookSessionManager to log in with
 * a CheckinSessionTask that carries the parameters. postCheckIn sends the POST to me/feed and
 * shows the dialog that showProgress created; that dialog's cancel listener cancels requestTask,
 * and onCheckinRequestCompleted clears the task once the reply arrives. Activity results are
 * passed on to FacebookSessionManager.
 */
package com.allevan.android.goevent.modules.facebook;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.allevan.android.goevent.goframework.GoeventFragment;
import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.goframework.data.ConfigManager;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;
import com.allevan.android.goevent.goframework.util.PreferenceKeys;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Session;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public abstract class CheckInBaseFragment extends GoeventFragment {

    private static final String TAG = CheckInBaseFragment.class.getSimpleName();
    static final List<String> PUBLISH_PERMISSIONS = Arrays.asList("publish_actions");
    ProgressDialog progressDialog;
    /**
     * The check-in post in flight, or null when there is none; showProgress and
     * ProgressCancelListener both check it.
     */
    RequestAsyncTask requestTask;

    // Posts the check-in to the user's feed and shows the progress dialog
    void postCheckIn(String venue, Session session, Bundle bundle, CheckinResultHandler callback) {
        Request request = new Request(session, "me/feed", bundle, HttpMethod.POST,
                new CheckinResponseCallback(this, callback, venue));

        requestTask = new RequestAsyncTask(request);
        requestTask.execute();

        // progressDialog must already exist here, so showProgress has to run before postCheckIn.
        progressDialog.show();
    }

    // The post has answered: nothing is left for the progress dialog to cancel
    void onCheckinRequestCompleted() {
        requestTask = null;
    }

    public final void showProgress() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);

        TextManager textManager = TextManager.getInstance(getActivity().getApplicationContext());

        String label = textManager.getText(121);

        progressDialog.setMessage(label);
        progressDialog.setOnCancelListener(new ProgressCancelListener(this));

        // The dialog is shown at once only while a post is running and not cancelled; otherwise it
        // stays hidden until postCheckIn shows it.
        if (requestTask != null && !requestTask.isCancelled()) {
            progressDialog.show();
        }
    }

    public final void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // The field is cleared even when the dialog was not showing, so showProgress must run
        // again before another postCheckIn.
        progressDialog = null;
    }

    public final void checkInWithId(String venue, Context context, CheckinResultHandler callback, double latitude,
            double longitude, String message, int venueId) {
        // The place posted is the configured fbplaces_placeids value, not venueId; venueId only
        // goes into the analytics label, so venueId 12 gives "<category 4 name>/12".
        authorizeAndPost(venue, context, callback, latitude, longitude, message, ConfigManager.fromContext(context).getString("fbplaces_placeids"));

        logCheckIn(context, String.format(Locale.US, "%s/%d", PreferenceKeys.getCategoryName(4), venueId));
    }

    public final void checkInToPlace(String venue, Context context, CheckinResultHandler callback, double latitude,
            double longitude, String message, String placeId) {
        authorizeAndPost(venue, context, callback, latitude, longitude, message, placeId);

        logCheckIn(context, placeId);
    }

    /**
     * Records each check-in twice: once as a social hit and once as a share event whose identifier
     * is placeId.
     */
    private static void logCheckIn(Context context, String placeId) {
        AnalyticsTracker.get(context).trackSocial("facebook", "checkin", placeId);

        Bundle bundle = new Bundle();

        bundle.putString("event_service", "facebook");
        bundle.putString("event_type", AnalyticsTracker.getShareType("checkin"));
        bundle.putString("event_identifier", placeId);

        AnalyticsTracker.get(context).recordEvent("share", bundle);
    }

    private void authorizeAndPost(String venue, Context context, CheckinResultHandler callback, double latitude,
                                  double longitude, String message, String placeId) {
        Bundle bundle = new Bundle();

        bundle.putString("place", placeId);
        // Locale.US keeps a dot as the decimal separator so the value stays valid JSON; %f prints
        // six decimals, so 41.3851 and 2.1734 give {"latitude":41.385100, "longitude":2.173400}.
        bundle.putString("coordinates", String.format(Locale.US, "{\"latitude\":%f, \"longitude\":%f}",
                latitude, longitude));

        // The message key is left out when the text is null or empty.
        if (message != null && !TextUtils.isEmpty(message)) {
            bundle.putString("message", message);
        }

        FacebookSessionManager manager = FacebookSessionManager.getInstance(context);

        // Nothing is posted here; the parameters travel in the CheckinSessionTask passed to login
        // as its listener.
        manager.login(getActivity(), new CheckinSessionTask(this, manager, callback, venue, bundle));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FacebookSessionManager.getInstance(getActivity());
        // Passes the login activity's result on so a login started through
        // FacebookSessionManager.login can finish.
        FacebookSessionManager.onActivityResult(getActivity(), requestCode, resultCode, data);
    }
}
