package com.allevan.android.goevent.gcframework;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.FragmentCallbacks;

/**
 * {@link GCOneFragmentActivity} is a one fragment proxy activity on top of {@link GCFragmentActivity} used to load a {@link Fragment} from a {@link Class}.
 */
public class GCOneFragmentActivity extends GCFragmentActivity {

	
	/**
	 * <b>GCOneFragmentActivity</b> calls {@link #setTitle(CharSequence)} using the title extra, when present.
	 * @see Activity#onCreate(Bundle)
	 */
	@Override
	protected void onCreate(Bundle arg0) {

		super.onCreate(arg0);
		
		// Applied after super.onCreate so the ActionBar exists. The overridden setTitle below
		// writes only to the ActionBar.
		if(getIntent().hasExtra("com.allevan.android.goevent.activity.EXTRA_TITLE")) setTitle(getIntent().getStringExtra("com.allevan.android.goevent.activity.EXTRA_TITLE"));
		
		FragmentManager fm;
		
		
		fm = getSupportFragmentManager();
		
		// The content must be set before the container check. A layout from getLayoutId
		// without R.id.fragment makes creation fail.
		setContentView(getLayoutId());
		
		if (findViewById(R.id.fragment) == null)
		{
			throw new IllegalArgumentException("Your base content XML need to have a R.id.fragment item...");
		}
		// Only on first creation. After a restore, the FragmentManager re-adds the saved fragment,
		// so adding another here would duplicate it.
		if (arg0 == null) {
			
			
			try {
				FragmentTransaction ft = fm.beginTransaction();
				
				// EXTRA_CLASS must name a Fragment class with a public no-argument constructor. If
				// EXTRA_ARGS is absent, the fragment gets null arguments.
				Class<?> fragmentclazz = (Class<?>) getIntent().getSerializableExtra("com.allevan.android.goevent.activity.EXTRA_CLASS");
				Bundle args = getIntent().getParcelableExtra("com.allevan.android.goevent.activity.EXTRA_ARGS");
				
				
				Fragment fragment = (Fragment) fragmentclazz.getConstructor().newInstance();
				fragment.setHasOptionsMenu(true);
				fragment.setArguments(args);
				
				ft.replace(R.id.fragment, fragment);
				
				// The commit is asynchronous, so setReady below runs before the fragment is
				// attached.
				ft.commitAllowingStateLoss();
				
				if (fragment instanceof FragmentCallbacks) ((FragmentCallbacks) fragment).setReady();

			} catch (Exception e) {
				finish();
			}
		}
	}

	@Override
	public void setTitle(CharSequence title)
	{
		// Without an ActionBar the title is dropped; the window title is never set.
		if (getSupportActionBar() != null) getSupportActionBar().setTitle(title);
	}
	
	/**
	 * Replace the fragment with another one.
	 * @param fragmentclazz the {@link Fragment} to replace the current one with.
	 * @param args the {@link Bundle} containing the arguments for the new {@link Fragment}.
	 */
	public void replaceFragment(Class<? extends BaseFragment> fragmentclazz, Bundle args)
	{
		FragmentManager fm;
		
		
		fm = getSupportFragmentManager();
		try {
			FragmentTransaction ft = fm.beginTransaction();
			
			BaseFragment fragment = fragmentclazz.getConstructor().newInstance();
			fragment.setHasOptionsMenu(true);
			fragment.setArguments(args);

			// Fades between fragments. The first load in onCreate has no animation.
			ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
			ft.replace(R.id.fragment, fragment);
			ft.commitAllowingStateLoss();
			
			fragment.setReady();
		} catch (Exception e) {
			finish();
		}
	}
	
	/**
	 * Asks the current {@link FragmentCallbacks} fragment for {@link FragmentCallbacks#isSearchable()} and immediately returns its answer.
	 * @return <code>true</code> if {@link FragmentCallbacks#isSearchable()} is <code>true</code>, <code>false</code> else.
	 */
	@Override
	public boolean onSearchRequested() {
		FragmentManager fm;
		fm = getSupportFragmentManager();
			
		Fragment fragment = fm.findFragmentById(R.id.fragment);
		// A fragment in R.id.fragment that does not implement FragmentCallbacks is not searchable.
		return fragment instanceof FragmentCallbacks && ((FragmentCallbacks) fragment).isSearchable();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		FragmentManager fm;
		fm = getSupportFragmentManager();
			
		Fragment fragment = fm.findFragmentById(R.id.fragment);
		fragment.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * The background is drawn as fast as possible unless the fast background extra says otherwise.
	 * @see GCFragmentActivity#onFastBackgroundDrawingRequested()
	 * @return the value of the fast background extra, <code>true</code> by default. 
	 */
	@Override
	public boolean onFastBackgroundDrawingRequested()
	{
		// Defaults to true when the extra is missing.
		return getIntent().getBooleanExtra("com.allevan.android.goevent.activity.EXTRA_FAST_BACKGROUND", true);
	}
	
	/**
	 * Lets the current fragment intercept the back press through {@link FragmentCallbacks#handleBackPressed()}.
	 */
	@Override
	public void onBackPressed() {
		FragmentManager fm;
		fm = getSupportFragmentManager();
		
		Fragment fragment = fm.findFragmentById(R.id.fragment);
		
		// With no FragmentCallbacks fragment, or when the fragment declines, the default back
		// behaviour runs and finishes the activity.
		if (!(fragment instanceof FragmentCallbacks) || !((FragmentCallbacks) fragment).handleBackPressed()) {
			super.onBackPressed();
		}
	}
	
	/**
	 * Subclasses may return another layout, but it must contain R.id.fragment.
	 */
	protected int getLayoutId()
	{
		return R.layout.go_base_fragment;
	}

}
