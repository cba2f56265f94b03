package com.allevan.android.goevent.gcframework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.drawables.ColorStateBitmapDrawable;
import com.allevan.android.goevent.goframework.ActivityHelper;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

/**
 * <b>GCFragmentActivity</b> is a reusable base {@link SherlockFragmentActivity} implementing the GOEvent common behavior.<br/>
 * When launched with a theme extra in its {@link Intent} it uses the given theme (falling back to {@link R.style#Goevent}).<br/>
 * When no theme extra is given and there is an {@link ActionBar}, the default Goevent {@link ActionBar} customization is applied.<br/>
 */
public abstract class GCFragmentActivity extends SherlockFragmentActivity {

	/**
	 * Created in the constructor, so every lifecycle callback below can use the helper without a
	 * null check. It is bound to this activity before onCreate has run.
	 */
	private ActivityHelper activityDelegate;
	
	/**
	 * Create a {@link GCFragmentActivity}.
	 */
	public GCFragmentActivity() {
		activityDelegate = new ActivityHelper(this);
	}
	
	/**
	 * Apply the specified theme and GOEvent's default theme customization (ActionBar + FastBackground).
	 * @see Activity#onCreate(Bundle)
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		// Records whether a theme extra was supplied; this decides below whether the shared
		// ActionBar styling is applied.
		boolean havetheme = false;
		if (getIntent() != null && getIntent().hasExtra("com.allevan.android.goevent.gcframework.extra.THEME")) {
			havetheme = true;
			// setTheme must run before super.onCreate so the theme is in effect when the window
			// and ActionBar are built. The fallback style is used only if the extra exists but is
			// not an int.
			setTheme(getIntent().getIntExtra("com.allevan.android.goevent.gcframework.extra.THEME", R.style.Goevent));
		}
		
		super.onCreate(arg0);
		
		// An activity launched with an explicit theme keeps that theme's ActionBar as is; only the
		// default case gets the shared styling and close arrow.
		if (!havetheme && getSupportActionBar() != null)
		{
			stylizedActionBar(this,getSupportActionBar(),new ModalCloseListener(this));
		}
		
		// Runs after super.onCreate, once the window exists.
		activityDelegate.applyFastBackground();
	}
	
	/**
	 * Apply a common {@link ActionBar} customization the given {@link ActionBar}.
	 * @param context the {@link Context} currently using the {@link ActionBar}.
	 * @param actionbar the {@link ActionBar} to customize.
	 * @param modalcloselistener the {@link View.OnClickListener} to use as replacement for the default {@link ActionBar} home button behavior.
	 */
	public static void stylizedActionBar(Context context, ActionBar actionbar, View.OnClickListener modalcloselistener)
	{
		actionbar.setBackgroundDrawable(GOMainMobileActivity.getMenuBarBackground(context));
		actionbar.setLogo(R.color.transparent);
		
		actionbar.setTitle(null);
			
		// Home is hidden and replaced by the custom view built below, so the arrow is the only
		// navigation control. Its clicks go to modalcloselistener, not to onOptionsItemSelected.
		actionbar.setDisplayShowCustomEnabled(true);
		actionbar.setDisplayShowHomeEnabled(false);
		
		//callback menu button (up navigation)
		
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		ImageView Navigationup = new ImageView(context);
		Navigationup.setImageDrawable(new ColorStateBitmapDrawable(context.getResources(), R.drawable.menubar_button_modalarrow));
		
		Navigationup.setClickable(true);
		// Gives screen readers a label for the arrow, taken from TextManager.
		Navigationup.setContentDescription(TextManager.getInstance(context).getText(100101));
		// MATCH_PARENT height lets the arrow span the full bar height, which enlarges the tap
		// target.
		Navigationup.setLayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		Navigationup.setOnClickListener(modalcloselistener);
		layout.addView(Navigationup);
		
		actionbar.setCustomView(layout);		

	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The helper handles the home item first; true means it consumed the item and the
		// framework's handling is skipped.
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
		// Search starts only when the helper reports it is enabled; returning false cancels the
		// request.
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
	 * Any {@link GCFragmentActivity} extender wishing to <underline>NOT</underline> use the fast background drawing should override this method.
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
