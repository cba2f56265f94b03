/*
 * Shows the music recommender results. onCreateView picks one of three starts: an IS_ERROR
 * argument shows the error state, a stored preference flag restarts a CursorLoader on the
 * recommender results URI, and otherwise the empty state shows. When the cursor arrives,
 * onLoadFinished counts perfect and referenced matches into package fields that ResultsAdapter
 * reads for headers, then swaps the cursor into the adapter. A row click opens the fragment
 * TabRegistry gives for the row's type, and the refresh toolbar item goes back to IntroFragment.
 */
package com.allevan.android.goevent.modules.recommender;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.GoeventUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.GCOneFragmentActivity;
import com.allevan.android.goevent.gcframework.widget.GCToolbar;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.gcframework.widget.ToolbarItemListener;
import com.allevan.android.goevent.goframework.GoeventFragment;
import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.provider.Provider;
import com.allevan.android.goevent.goframework.util.PreferenceKeys;
import com.allevan.android.goevent.model.TabRegistry;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

public class ResultsFragment
        extends GoeventFragment
        implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener, ToolbarItemListener {

    private ResultsAdapter adapter;
    private ListView       resultsList;
    private StatefulView   stateView;
    
    /**
     * Totals from the last loaded cursor, which ResultsAdapter reads when it draws section
     * headers.
     */
    int    perfectMatchCount;
    int    referencedCount;
    
    /**
     * Survives view recreation because the instance is retained, so the fade-in layout animation
     * plays at most once per fragment.
     */
    private boolean layoutAnimated = false;

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor) {
        // A null cursor and an empty one both show the stateful view in the same state as the
        // no-results path of onCreateView, and the list stays hidden.
        if (cursor == null || cursor.getCount() == 0) {
            this.stateView.setVisibility(View.VISIBLE);
            this.stateView.setState(667);
        } else {
            this.resultsList.setVisibility(View.VISIBLE);
            
            // getCount is above zero here, so moveToFirst succeeds and the do-while visits each
            // row once. For example, PerfectMatch values 1, 1, 0 give perfectMatchCount 2 and
            // referenceCount 1.
            cursor.moveToFirst();
            
            int referenceCount = 0;
            int perfectMatchCount = 0;
            do {
                if (GoeventUtils.getInt(cursor, "PerfectMatch") == 0) {
                    referenceCount++;
                } else {
                    perfectMatchCount++;
                }
            } while (cursor.moveToNext());
            
            // Puts the cursor back on its first row after the scan.
            cursor.moveToFirst();
            
            // Stored before swapCursor so rows the adapter binds see the new totals in their
            // headers.
            this.perfectMatchCount = perfectMatchCount;
            this.referencedCount = referenceCount;
            
            // Only the count of referenced results goes to analytics.
            AnalyticsTracker.get(this.getActivity().getApplicationContext()).trackEvent("feature_musicrecommender", "count", String.valueOf(referenceCount));
            
            this.adapter.swapCursor(cursor);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.setRetainInstance(true);
        
        final TextManager textManager = TextManager.getInstance(this.getActivity().getApplicationContext());
        final View root = inflater.inflate(R.layout.music_recommender_results, container, false);
        
        final GCToolbar toolbar = new GCToolbar(this.getActivity(), this);
        toolbar.attachTo(root);
        
        final TextView title = (TextView) root.findViewById(R.id.title);
        title.setText(textManager.getText(104600));
        
        this.adapter = new ResultsAdapter(this, this.getActivity());
        
        this.resultsList = (ListView) root.findViewById(android.R.id.list);
        this.resultsList.setOnItemClickListener(this);
        if (this.adapter != null) {
            this.resultsList.setAdapter(this.adapter);
        }
        // Stays hidden until onLoadFinished has rows to show.
        this.resultsList.setVisibility(View.GONE);
        
        this.stateView = (StatefulView) root.findViewById(R.id.stateful_view);
        this.stateView.setErrorMessage(textManager.getText(50701));
        this.stateView.setEmptyMessage(textManager.getText(104602));
        this.stateView.setButtonText(textManager.getText(50704));
        
        // 0 is View.VISIBLE, so the state view shows its image and button.
        this.stateView.setImageVisibility(0);
        this.stateView.setButtonVisibility(0);
        // Only the key's presence matters; its value is never read, and this branch starts no
        // loader.
        if (this.getArguments() != null && this.getArguments().containsKey("com.allevan.android.goevent.extra.IS_ERROR")) {
            this.stateView.setState(668);
            
            title.setVisibility(View.GONE);
        } else {
            final SharedPreferences preferences = this.getActivity().getSharedPreferences("goevent", Context.MODE_PRIVATE);
            // restartLoader drops any earlier load with this id, so each new view runs a fresh
            // query through onCreateLoader.
            if (preferences.getBoolean(PreferenceKeys.getMusicRecommenderResultsKey(), false)) {
                this.getActivity().getSupportLoaderManager().restartLoader(264, null, this);
            } else {
                this.stateView.setState(667);
                
                title.setVisibility(View.GONE);
            }
        }
        
        this.setRetainInstance(true);
        
        // The fade-in is set only for the first view of a fragment whose arguments ask for it;
        // later views clear it, so coming back to the list doesn't replay it.
        if (this.getArguments() != null && this.getArguments().getBoolean("com.allevan.android.goevent.extra.ANIMATE_LIST", false) && !this.layoutAnimated) {
            final LayoutAnimationController l = new LayoutAnimationController(AnimationUtils.loadAnimation(this.getActivity().getApplicationContext(), R.anim.fade_in));
            this.resultsList.setLayoutAnimation(l);
            this.layoutAnimated = true;
        } else {
            this.resultsList.setLayoutAnimation(null);
        }
        
        return root;
    }

    @Override
    public void createToolbarOptions(final GCToolbar toolbar) {
        toolbar.addItem(R.drawable.ic_action_bar_restart, R.id.action_bar_refresh, TextManager.getInstance(this.getActivity().getApplicationContext()).getText(104603));
    }

    @Override
    public void onToolbarItemSelected(final View anchor, final int itemId) {
        final Bundle args = new Bundle();
        switch (itemId) {
            case R.id.action_bar_refresh:
                // Only the custom background argument is carried over to the intro screen.
                if (this.getArguments().containsKey("com.allevan.android.goevent.activity.BACKGROUND_CUSTOM_RES_ID")) {
                    args.putInt("com.allevan.android.goevent.activity.BACKGROUND_CUSTOM_RES_ID", this.getArguments().getInt("com.allevan.android.goevent.activity.BACKGROUND_CUSTOM_RES_ID"));
                }
                // The cast depends on the host: GCOneFragmentActivity when shown as a modal,
                // GOMainMobileActivity otherwise.
                if (this.isPresentedAsModal()) {
                    ((GCOneFragmentActivity) this.getActivity()).replaceFragment(IntroFragment.class, args);
                } else {
                    ((GOMainMobileActivity) this.getActivity()).replaceFragment(IntroFragment.class, args);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected final String getMetricsName() {
        return "/musicrecommender/results";
    }

    @Override
    public void onItemClick(final AdapterView<?> adapter, final View view, final int position, final long id) {
        final Bundle args = new Bundle();
        // Moves the adapter's cursor to the clicked row before its id and type are read.
        this.adapter.getCursor().moveToPosition(position);
        final int type = GoeventUtils.getInt(this.adapter.getCursor(), "Type");
        args.putInt("com.allevan.android.goevent.extra.GOEVENT_ID", GoeventUtils.getInt(this.adapter.getCursor(), "_id"));
        args.putInt("com.allevan.android.goevent.extra.GOEVENT_TYPE", type);

        // The row's type goes into the arguments and also picks the detail fragment class.
        this.presentFragment(this, TabRegistry.fragmentForTab(type), args);
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int loaderId, final Bundle args) {
        // No projection, selection or sort order is given, so the provider decides the columns and
        // row order.
        return new android.support.v4.content.CursorLoader(this.getActivity().getApplicationContext(), Provider.URI_RECOMMENDER_RESULTS, null, null, null, null);
    }

    @Override
    public void onLoaderReset(final Loader<Cursor> arg0) {
        // Releases the adapter's cursor when the loader resets, so no stale rows stay bound.
        this.adapter.swapCursor(null);
    }
}
