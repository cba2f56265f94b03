package com.allevan.android.goevent.gcframework;

import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockMapActivity;
import com.actionbarsherlock.view.MenuItem;
import com.allevan.android.goevent.goframework.ActivityHelper;

/**
 * <b>GCMapActivity</b> is a reusable base {@link SherlockMapActivity} implementing the GOEvent common behavior.
 */
public abstract class GCMapActivity extends SherlockMapActivity {

	
	/**
	 * Created in the constructor, so lifecycle callbacks can use the helper without a null check.
	 */
	private ActivityHelper activityDelegate;
	
	public GCMapActivity() {
		
		activityDelegate = new ActivityHelper(this);
	}
	
	/**
	 * @see Activity#onCreate(Bundle)
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		// Unlike GCFragmentActivity, no theme extra is read and the ActionBar is not restyled
		// here.
		super.onCreate(arg0);
		
		activityDelegate.applyFastBackground();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The helper handles the home item first; true stops further handling.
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
	
	/**
	 * Search requests are answered by the activity helper instead of the automatic menu based search triggering.
	 */
	@Override
	public boolean onSearchRequested() {
		// Search starts only when the helper reports it is enabled.
		return activityDelegate.isEnabled();
	}
	
	/**
	 *<p><b>Remarks:</b> This <code>startActivity()</code> API is exposed publically, to allow Fragments associated to this Activity to properly ask for it.</p>
	 * @see Activity#startActivity(Intent)
	 */
	@Override
	public void startActivity(Intent intent)
	{
		super.startActivity(intent);
		activityDelegate.applyPresentationExtras(intent);
	}
	
	/**
	 * @see Activity#startActivityForResult(Intent, int)
	 */
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		activityDelegate.applyPresentationExtrasOnCreate(intent);
	}
	
	/**
	 * Any {@link GCMapActivity} extender wishing to <underline>NOT</underline> use the fast background drawing should override this method.
	 * @return <code>true</code> if the background should be drawn as fast as possible, <code>false</code> else. 
	 */
	public boolean onFastBackgroundDrawingRequested()
	{
		// Default is true; subclasses return false to opt out.
		return true;
	}
	
	/**
	 * Gives access to GOEvent services by name.
	 */
	public Object getGoeventService (String serviceName)
	{
		return activityDelegate.getGoeventService(serviceName);
	}
}
