/*
 * Builds the recommender intro screen, where the user picks favorites and Facebook as sources
 * before RecommenderAnalysisFragment opens. The go button has two stages:
 * SelectSourcesClickListener shows the selection bubble and moves the button to
 * GoButtonClickListener, and a background tap runs BubbleDismissClickListener to move it back. The
 * listener classes read and change the package-private views and listener fields directly, so
 * onCreateView must fill those fields first. As a SessionListener, the fragment opens the
 * recommendations on a restored session, starts a login on an unavailable one and shows a toast on
 * a cleared one.
 */
package com.allevan.android.goevent.modules.recommender;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.content.GoeventUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.facebook.Session;
import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.GCOneFragmentActivity;
import com.allevan.android.goevent.gcframework.database.DatabaseUtils;
import com.allevan.android.goevent.goframework.GoeventFragment;
import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.goframework.data.FavoritesManager;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.db.DatabaseHelper;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;
import com.allevan.android.goevent.goframework.facebook.SessionListener;
import com.allevan.android.goevent.goframework.util.PreferenceKeys;
import com.allevan.android.goevent.model.EventType;
import com.allevan.android.goevent.model.EventTypeSettings;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class IntroFragment
        extends GoeventFragment
        implements SessionListener {

    /**
     * These are package-private so the listener classes can reach them; they stay null until
     * onCreateView runs.
     */
    CheckBox                    favoritesCheckBox;
    CheckBox                    facebookCheckBox;
    Button                      goButton;
    View                        selectionBubble;
    
    /**
     * Each listener is made once per fragment instance; selectSourcesListener and goListener are
     * swapped on goButton to move between the two stages.
     */
    View.OnClickListener selectSourcesListener = new SelectSourcesClickListener(this);
    private View.OnClickListener     hideBubbleListener = new BubbleDismissClickListener(this);
    private CompoundButton.OnCheckedChangeListener checkChangeListener = new SourceCheckChangeListener(this);
    View.OnClickListener goListener = new GoButtonClickListener(this);

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Keeps this instance, and with it the listener fields, when the activity is recreated.
        this.setRetainInstance(true);
        
        // Marks the recommender as used as soon as the intro view is built; commit writes the flag
        // synchronously.
        final SharedPreferences preferences = this.getActivity().getSharedPreferences("goevent", Context.MODE_PRIVATE);
        final SharedPreferences.Editor e = preferences.edit();
        e.putBoolean(PreferenceKeys.getMusicRecommenderUsedKey(), true);
        e.commit();

        final TextManager textManager = TextManager.getInstance(this.getActivity().getApplicationContext());
        final View root = inflater.inflate(R.layout.music_recommender_intro, container, false);
        
        final TextView title = (TextView) root.findViewById(R.id.title);
        title.setText(textManager.getText(104400));
        
        final TextView body = (TextView) root.findViewById(R.id.body);
        body.setText(textManager.getText(104401));

        final TextView bubbleTitle = (TextView) root.findViewById(R.id.bubble_title);
        bubbleTitle.setText(textManager.getText(104403));
        
        this.goButton = (Button) root.findViewById(R.id.btn_mr);
        this.goButton.setText(textManager.getText(104406));
        this.goButton.setOnClickListener(this.selectSourcesListener);
        
        this.favoritesCheckBox = (CheckBox) root.findViewById(R.id.check_favorites);
        // The favorites source exists only when an event type is set up; otherwise the box leaves
        // the layout and never gets the check listener.
        if (EventTypeSettings.defaultEventType != EventType.Disabled) {
            this.favoritesCheckBox.setText(textManager.getText(104404));
            
            int count = 0;
            // For Show, favorites are show ids, so the query counts distinct artists linked to
            // favorite shows of object type 2. Other types count favorite artists directly.
            if (EventTypeSettings.defaultEventType == EventType.Show) {
                final SQLiteDatabase database = DatabaseHelper.getInstance(this.getActivity().getApplicationContext()).getDatabase();
                final Cursor cursor = DatabaseUtils.rawQuery(database, String.format(Locale.US,
                                                                                     "SELECT DISTINCT Artists.title AS Title, Artists._id AS Id FROM Shows, Artists WHERE Shows.object_type = %1$d AND Shows._id IN (%2$s) AND Artists._id = Shows.object_id ORDER BY Artists.sort_order",
                                                                                     2,
                                                                                     GoeventUtils.csvFromSet(FavoritesManager.getInstance(this.getActivity().getApplicationContext()).getShows())));
                // A null or empty cursor leaves count at 0, because getCount is read only after
                // moveToFirst succeeds.
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        count = cursor.getCount();
                    }
                    cursor.close();
                }
            } else {
                count = FavoritesManager.getInstance(this.getActivity().getApplicationContext()).getArtists().size();
            }
            
            // The box starts checked and enabled when there is at least one favorite, and
            // unchecked and disabled when there are none. For example, count 3 gives checked and
            // enabled; count 0 gives a box that can't be chosen.
            this.favoritesCheckBox.setChecked(count > 0);
            this.favoritesCheckBox.setEnabled(this.favoritesCheckBox.isChecked());
            
            this.favoritesCheckBox.setOnCheckedChangeListener(this.checkChangeListener);
        } else {
            this.favoritesCheckBox.setVisibility(View.GONE);
        }
        this.facebookCheckBox = (CheckBox) root.findViewById(R.id.check_facebook);
        this.facebookCheckBox.setText(textManager.getText(104405));
        // Facebook starts checked, so one source is always on at first and the go button starts
        // enabled.
        this.facebookCheckBox.setChecked(true);
        
        this.facebookCheckBox.setOnCheckedChangeListener(this.checkChangeListener);
        
        this.selectionBubble = root.findViewById(R.id.bubble_select_mode);
        // Every background tap reaches BubbleDismissClickListener, which acts only while the
        // bubble is visible.
        root.setOnClickListener(this.hideBubbleListener);
        
        root.setSoundEffectsEnabled(false);
        
        return root;
    }
    
    /**
     * Logs the chosen sources as one comma-joined label. Both boxes checked gives
     * "facebook,favorite", only Facebook gives "facebook", and none gives an empty string.
     */
    protected final void trackSourcesSelected() {
        // Analytics
        final List<String> selected = new ArrayList<String>();
        if (this.facebookCheckBox.isChecked()) {
            selected.add("facebook");
        }
        // The favorites box counts only when it is shown, so a hidden box is never reported.
        if (EventTypeSettings.defaultEventType != EventType.Disabled && this.favoritesCheckBox.isChecked()) {
            selected.add("favorite");
        }
        final String sources = TextUtils.join(",", selected);
        AnalyticsTracker.get(this.getActivity().getApplicationContext()).trackEvent("feature_musicrecommender", "go_button", sources);
    }
    
    @Override
    public final void onSessionRestored(final Context context, final Bundle savedInstanceState) {
        // The listener is removed first, so the registration made by GoButtonClickListener fires
        // once per go press.
        FacebookSessionManager.getInstance(context).removeSessionListener(this);
        
        this.openRecommendations();
    }

    @Override
    public final void onSessionCleared(final Context context) {
        // The listener is removed here too, then the user is told they are not logged in.
        FacebookSessionManager.getInstance(context).removeSessionListener(this);
        
        showNotLoggedInToast(context);
    }

    @Override
    public final void onSessionUnavailable(final Context context) {
        // A detached fragment has no activity to start a login from, so it returns and stays
        // registered.
        if (this.getActivity() == null) {
            return;
        }
        
        final FacebookSessionManager manager = FacebookSessionManager.getInstance(context);
        // Starts a Facebook login; IntroSessionCallbacks shows the not-logged-in toast if the
        // login ends logged out.
        manager.login(this.getActivity(), new IntroSessionCallbacks(this, manager));
    }

    static void showNotLoggedInToast(final Context context) {
        GoeventUtils.showShortToast(context, TextManager.getInstance(context).formatText(50707, TextManager.getInstance(context).getText(132)), 0);
    }
    
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Hands the login activity's result to the active Facebook session so the login started in
        // onSessionUnavailable can finish.
        Session.getActiveSession().onActivityResult(this.getActivity(), requestCode, resultCode, data);
    }
    
    /**
     * Passes the checked state of both boxes to RecommenderAnalysisFragment as boolean extras; the
     * favorites box is read even when hidden.
     */
    final void openRecommendations() {
        final Bundle args = new Bundle();
        args.putBoolean("com.allevan.android.goevent.extra.USE_FAVORITES", this.favoritesCheckBox.isChecked());
        args.putBoolean("com.allevan.android.goevent.extra.USE_FACEBOOK", this.facebookCheckBox.isChecked());
        // Carries a custom background resource over so the next screen uses the same one.
        if (this.getArguments().containsKey("com.allevan.android.goevent.activity.BACKGROUND_CUSTOM_RES_ID")) {
            args.putInt("com.allevan.android.goevent.activity.BACKGROUND_CUSTOM_RES_ID", this.getArguments().getInt("com.allevan.android.goevent.activity.BACKGROUND_CUSTOM_RES_ID"));
        }
        // The cast depends on the host: GCOneFragmentActivity when shown as a modal,
        // GOMainMobileActivity otherwise.
        if (this.isPresentedAsModal()) {
            ((GCOneFragmentActivity) this.getActivity()).replaceFragment(RecommenderAnalysisFragment.class, args);
        } else {
            ((GOMainMobileActivity) this.getActivity()).replaceFragment(RecommenderAnalysisFragment.class, args);
        }
    }

    @Override
    protected final String getMetricsName() {
        return "/musicrecommender/welcome";
    }
}
