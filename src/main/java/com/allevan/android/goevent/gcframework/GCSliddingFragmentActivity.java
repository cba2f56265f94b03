/*
 * Base sliding-menu activity that hands its lifecycle, menu, search and launch events to one
 * ActivityHelper built from this activity. Each lifecycle override and both launch overrides run
 * the superclass step first and then the matching helper call, so the helper acts after the
 * framework has handled the event. Subclasses get this behaviour by extending the class and
 * calling super in their own overrides.
 */
package com.allevan.android.goevent.gcframework;

import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.view.MenuItem;
import com.allevan.android.goevent.goframework.ActivityHelper;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

/**
 * Reusable base {@link SlidingFragmentActivity} implementing the GOEvent common behavior.
 */
public abstract class GCSliddingFragmentActivity extends
		SlidingFragmentActivity {

	/**
	 * Created in the constructor, before onCreate runs, so every override below can use it without
	 * a null check.
	 */
	private ActivityHelper activityDelegate;
	
	public GCSliddingFragmentActivity() {
		activityDelegate = new ActivityHelper(this);
	}
	
	@Override
	public void onCreate(Bundle arg0)
    {
    	super.onCreate(arg0);
    	
    	activityDelegate.applyFastBackground();
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		
		// The helper gets the first look at a selected item; when it returns true the item is
		// consumed and the superclass handler is skipped.
		if (activityDelegate.handleHomeItem(item)) {
			return true;
		}
			
			
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		ActivityHelper.doNothing();
	}
	
	/**
	 * @see Activity#onStart()
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
		activityDelegate.trackMetricsView();
	}
	
	/**
	 * @see Activity#onResume()
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		activityDelegate.refreshData();
	}
	
	/**
	 * @see Activity#onPause()
	 */
	@Override
	protected void onPause() {
		
		super.onPause();
		activityDelegate.applyModalTransition();
	}

	@Override
	protected void onStop() {
		super.onStop();
		activityDelegate.releaseAccount();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityDelegate.clearFinishedActivity();
	}
	
	@Override
	public boolean onSearchRequested() {
		// The result comes from the helper alone; the superclass search handling is never called.
		return activityDelegate.isEnabled();
	}
	
	/**
	 *<p><b>Remarks:</b> This <code>startActivity()</code> API is exposed publically, to allow Fragments associated to this Activity to properly ask for it.</p> 
	 * @see FragmentActivity#startActivity(Intent)
	 */
	@Override
	public void startActivity(Intent intent)
	{
		super.startActivity(intent);
		activityDelegate.applyPresentationExtras(intent);
	}
	
	/**
	 * @see FragmentActivity#startActivityForResult(Intent, int)
	 */
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		// Result-returning launches use a different helper call than startActivity, so the two
		// paths can be changed independently.
		activityDelegate.applyPresentationExtrasOnCreate(intent);
	}
	
	/**
	 * Gives access to GOEvent services by name.
	 */
	public Object getGoeventService (String serviceName)
	{
		return activityDelegate.getGoeventService(serviceName);
	}
}
