/*
 * Shows which Facebook friends posted about the event's venues and lets the user place a map
 * marker for one of them. onCreateView loads every venue that has GPS coordinates into venues,
 * keyed by title, then binds the views and starts in IDLE. loadFriends sends a me request;
 * FriendsMeRequestCallback then fetches the home feed, and FeedRequestCallback matches posts to
 * venues and calls showFriends or showError. setState switches visibility between the idle,
 * loading, error, empty and friends views, and the listener classes reach back into this
 * fragment's package-private fields.
 */
package com.allevan.android.goevent.modules.facebook;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Session;
import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.database.DatabaseUtils;
import com.allevan.android.goevent.gcframework.widget.ProgressLabel;
import com.allevan.android.goevent.goframework.GoeventFragment;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.db.DatabaseHelper;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;
import com.allevan.android.goevent.goframework.util.PreferenceKeys;
import com.allevan.android.goevent.modules.interactivemap.MapMarkerSink;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class FacebookFriendsFragment extends GoeventFragment {
    private static final String TAG = FacebookFriendsFragment.class.getSimpleName();

    /**
     * Set by onPause so that onResume rechecks the session only after a real pause, not on the
     * first resume after creation.
     */
    private boolean paused = false;
    /**
     * Held weakly, so every user checks get() for null because the map may have been collected.
     */
    WeakReference<MapMarkerSink> interactiveMapRef;
    private TextView errorText;
    private TextView emptyText;
    private TextView loadingText;
    private TextView startText;
    private HorizontalScrollView friendsScrollView;
    LinearLayout mainView;
    private FrameLayout startView;
    private ProgressLabel loadingLabel;
    private LinearLayout friendsContainer;
    private View.OnClickListener connectClickListener = new ConnectClickListener(this);
    private ImageView refreshButton;
    /**
     * Maps venue title to location; built in onCreateView and read by FeedRequestCallback. When
     * two venues share a title, the last row read wins.
     */
    HashMap<String, VenueLocation> venues;

    /**
     * One of the State constants. It starts at 0, which matches none of them, so the first
     * setState(IDLE) always updates the views.
     */
    int state;

    View.OnClickListener mapClickListener = new MapClickListener(this);
    private View.OnClickListener friendClickListener = new FriendClickListener(this);
    /**
     * The me request in flight; while it is non-null, loadFriends starts no new one. It stays set
     * through the feed request too, until showFriends or showError clears it.
     */
    RequestAsyncTask requestTask;

    public final void setInteractiveMap(MapMarkerSink interactiveMap) {
        interactiveMapRef = new WeakReference<MapMarkerSink>(interactiveMap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity().getApplicationContext();

        HashMap<String, VenueLocation> venueMap = new HashMap<String, VenueLocation>();

        String mSqlStatement = "SELECT Venues._id                 AS Id, Venues.title             AS Title, Venues.subtitle         AS Subtitle, Venues.photo_suffix AS PhotoSuffix, Venues.gps_latitude     AS Latitude, Venues.gps_longitude    AS Longitude, (SELECT COUNT(Shows._id) FROM Shows WHERE Venues._id = Shows.venue_id) AS NbObjects, 0    AS VenueDistance, Venues.tags AS Tags FROM Venues %3$s ##TAG_FILTER## ORDER BY ##SORT_ORDER##";

        String mWhereStatement = "WHERE Venues.gps_latitude IS NOT NULL AND Venues.gps_longitude IS NOT NULL";

        DatabaseHelper mDatabaseHelper = DatabaseHelper.getInstance(context);
        mDatabaseHelper.getDatabase();

        // Only the third argument is used, through %3$s, which puts the WHERE clause right after
        // FROM Venues; the two nulls fill positions the pattern never refers to.
        String mQuery = String.format(Locale.US, mSqlStatement, null, null, mWhereStatement);

        // Tag filtering
        if (mQuery.contains("##TAG_FILTER##")) {
            // By default, remove the tag filters
            mQuery = mQuery.replaceAll("##TAG_FILTER##", "");

        }

        // Sort order
        if (mQuery.contains("##SORT_ORDER##")) {
            String sortOrder = "Title COLLATE LOCALIZED ASC, Subtitle COLLATE LOCALIZED ASC";
            mQuery = mQuery.replaceAll("##SORT_ORDER##", sortOrder);

        }

        // Each row becomes a VenueLocation keyed by title; only the title and coordinates are
        // kept, although more columns are selected.
        Cursor localCursor = DatabaseUtils.rawQuery(mDatabaseHelper.getDatabase(), mQuery);
        if (localCursor != null) {
            if (localCursor.moveToFirst()) {

                do {
                    String title = android.support.v4.content.GoeventUtils.getString(localCursor, "Title");
                    String subtitle = android.support.v4.content.GoeventUtils.getString(localCursor, "Subtitle");
                    double latitude = android.support.v4.content.GoeventUtils.getDouble(localCursor, "Latitude");
                    double longitude = android.support.v4.content.GoeventUtils.getDouble(localCursor, "Longitude");

                    VenueLocation venue = new VenueLocation(title, latitude, longitude);
                    venueMap.put(android.support.v4.content.GoeventUtils.getString(localCursor, "Title"), venue);
                } while (localCursor.moveToNext());
            }

            localCursor.close();
        }

        venues = venueMap;

        View view = inflater.inflate(R.layout.fb_friends, container, false);

        TextManager textManager = TextManager.getInstance(getActivity().getApplicationContext());

        errorText = (TextView) view.findViewById(R.id.error);
        errorText.setText(textManager.getText(101313));

        emptyText = (TextView) view.findViewById(R.id.empty);
        emptyText.setText(textManager.getText(101312));

        startText = (TextView) view.findViewById(R.id.start);
        startText.setText(textManager.getText(101315));
        startText.setOnClickListener(connectClickListener);

        refreshButton = (ImageView) view.findViewById(R.id.refresh);
        refreshButton.setOnClickListener(connectClickListener);

        loadingLabel = (ProgressLabel) view.findViewById(R.id.loading);
        loadingText = (TextView) view.findViewById(R.id.loading_in_container);
        loadingText.setText(textManager.getText(101314));

        friendsScrollView = (HorizontalScrollView) view.findViewById(R.id.horizontal_scroll_view);

        friendsContainer = (LinearLayout) view.findViewById(R.id.items_container);

        mainView = (LinearLayout) view.findViewById(R.id.main_view);

        startView = (FrameLayout) view.findViewById(R.id.start_view);

        // Every new view starts idle; if the first-time flag is set and a session is already open,
        // friends load without a click.
        setState(State.IDLE);

        boolean firstTime = getActivity().getSharedPreferences("goevent", Context.MODE_PRIVATE).getBoolean(
                PreferenceKeys.getFbPlacesFirstTimeKey(), false);

        if (firstTime) {
            Session session = Session.getActiveSession();

            if (session != null && session.isOpened()) {
                loadFriends();
            }
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        paused = true;

        // Cancelling drops a pending me request; onResume starts a fresh one if the state is still
        // LOADING_FRIENDS.
        if (requestTask != null) {
            requestTask.cancel(true);
            requestTask = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (paused) {
            paused = false;

            Session session = Session.getActiveSession();

            // After a pause, a closed session sends any non-idle screen to NOT_CONNECTED and
            // leaves an idle screen alone. With an open session, LOADING_FRIENDS reloads, because
            // onPause cancelled its request.
            if (state != State.IDLE && (session == null || !session.isOpened())) {
                setState(State.NOT_CONNECTED);
            } else if (state == State.LOADING_FRIENDS) {
                loadFriends();
            }
        }
    }

    final void loadFriends() {
        Session session = Session.getActiveSession();

        if (session != null && session.isOpened()) {
            // A friends list that is already shown stays visible while it refreshes, instead of
            // switching to the loading view.
            if (state != State.FRIENDS) {
                setState(State.LOADING_FRIENDS);
            }

            if (requestTask == null) {
                Request request = Request.newMeRequest(session, new FriendsMeRequestCallback(this, session));

                requestTask = new RequestAsyncTask(request);
                requestTask.execute();
            }
        } else {
            setState(State.NOT_CONNECTED);
        }
    }

    void setState(int state) {
        if (this.state == state) return;

        this.state = state;

        // Each of these views is visible for exactly one state; the loading text and the loading
        // label both belong to LOADING_FRIENDS.
        errorText.setVisibility(state == State.NOT_CONNECTED ? View.VISIBLE : View.GONE);
        friendsScrollView.setVisibility(state == State.FRIENDS ? View.VISIBLE : View.GONE);
        emptyText.setVisibility(state == State.NO_FRIENDS ? View.VISIBLE : View.GONE);
        loadingText.setVisibility(state == State.LOADING_FRIENDS ? View.VISIBLE : View.GONE);
        loadingLabel.setVisibility(state == State.LOADING_FRIENDS ? View.VISIBLE : View.GONE);
        startText.setVisibility(state == State.IDLE ? View.VISIBLE : View.GONE);

        // INVISIBLE rather than GONE keeps the button's space in the layout while loading or idle.
        refreshButton.setVisibility((state != State.LOADING_FRIENDS && state != State.IDLE) ? View.VISIBLE : View.INVISIBLE);

        // Leaving IDLE swaps the start view for mainView with a slide-in from the right.
        // fillBefore applies the first frame before the animation starts, and
        // ButtonBackgroundAnimationListener hides the button background during the slide. The
        // slide runs only when mainView was hidden, so moving between non-idle states does not
        // replay it.
        if (state != State.IDLE) {
            if (mainView.getVisibility() == View.GONE) {
                startView.setVisibility(View.GONE);

                Animation slideInFromRight = AnimationUtils.loadAnimation(getActivity(), R.anim.push_in_from_right);

                slideInFromRight.setAnimationListener(new ButtonBackgroundAnimationListener(this));
                slideInFromRight.setFillBefore(true);

                mainView.setVisibility(View.VISIBLE);
                mainView.startAnimation(slideInFromRight);
            }
        } else {
            // Going back to IDLE hides mainView but does not make startView visible again.
            mainView.setVisibility(View.GONE);
            startText.setVisibility(View.VISIBLE);
        }
    }

    public final void showFriends(List<Venue> venues) {
        // A null or empty list means no friend posted about a known venue, which is shown as
        // NO_FRIENDS.
        if (venues != null && venues.size() != 0) {

            friendsContainer.removeAllViews();

            // Without an activity no thumbnails are built and the state stays as it was, but the
            // request is still cleared below.
            if (getActivity() != null) {
                for (Venue venue : venues) {
                    ImageView imageView = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.fb_friends_item,
                            friendsScrollView, false);

                    // photoSuffix holds the square profile picture URL built in
                    // FeedRequestCallback, and the default image shows until it loads.
                    Picasso.with(getActivity()).load(venue.photoSuffix).placeholder(R.drawable.fb_friends_default)
                            .into(imageView);

                    imageView.setOnClickListener(friendClickListener);
                    // FriendClickListener reads this Venue tag to place the marker.
                    imageView.setTag(venue);

                    friendsContainer.addView(imageView);
                }

                setState(State.FRIENDS);
            }

            requestTask = null;
        } else {
            setState(State.NO_FRIENDS);

            requestTask = null;
        }
    }

    public final void showError() {
        // Clearing the request first lets the next loadFriends start a new one.
        requestTask = null;

        setState(State.NOT_CONNECTED);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FacebookSessionManager.getInstance(getActivity());
        FacebookSessionManager.onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    @Override
    public final String getMetricsName() {
        return "NO_ANALYTICS";
    }

    /**
     * Separate int states from 1024 to 1028, which setState compares with ==.
     */
    public static class State {
        public static final int IDLE = 1024;
        public static final int LOADING_FRIENDS = IDLE + 1;
        public static final int NOT_CONNECTED = IDLE + 2;
        public static final int FRIENDS = IDLE + 3;
        public static final int NO_FRIENDS = IDLE + 4;
    }
}
