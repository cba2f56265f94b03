/*
 * Preference screen base that shows the action bar's up arrow and forwards each lifecycle step to
 * one ActivityHelper. Every override calls super first and then the matching helper method. Home
 * item handling, search permission and GoeventHost service lookups are all delegated to the
 * helper.
 */
package com.allevan.android.goevent.goframework;

import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.MenuItem;

public abstract class GOPreferenceActivity extends SherlockPreferenceActivity implements GoeventHost {

    /**
     * Created with the instance, so it exists before any lifecycle call reaches it.
     */
    private ActivityHelper helper = new ActivityHelper(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        helper.applyFastBackground();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The helper decides whether the item is the home/up item; if it consumes it, the
        // superclass never sees it.
        if (helper.handleHomeItem(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        ActivityHelper.doNothing();
    }

    @Override
    protected void onStart() {
        super.onStart();

        helper.trackMetricsView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        helper.refreshData();
    }

    @Override
    protected void onPause() {
        super.onPause();

        helper.applyModalTransition();
    }

    @Override
    protected void onStop() {
        super.onStop();

        helper.releaseAccount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        helper.clearFinishedActivity();
    }

    @Override
    public boolean onSearchRequested() {
        // Search is allowed only when the helper reports that it is enabled.
        return ActivityHelper.isEnabled();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);

        // Runs only after super.startActivity has handed the intent to the framework.
        helper.applyPresentationExtras(intent);
    }

    @Override
    public boolean onFastBackgroundDrawingRequested() {
        return false;
    }

    @Override
    public Object getGoeventService(String name) {
        return helper.getGoeventService(name);
    }
}
