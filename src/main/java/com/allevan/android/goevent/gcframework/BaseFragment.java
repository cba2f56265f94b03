package com.allevan.android.goevent.gcframework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.actionbarsherlock.app.SherlockFragment;
import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.util.MultiFormatBarcodeReader;
import com.allevan.android.goevent.goframework.FragmentCallbacks;

/**
 * <b>BaseFragment</b> is a {@link SherlockFragment} implementing the GOEvent common fragment behavior.
 */
public class BaseFragment extends SherlockFragment implements FragmentCallbacks {

	
	/**
	 * Starts false for each instance. It changes only through setReady, ensureReady and
	 * clearReady.
	 */
	private boolean ready = false;
	
	
	/**
	 * Retain instance is only applied when this fragment has no parent fragment.
	 * @see SherlockFragment#setRetainInstance(boolean)
	 */
	@Override
	public void setRetainInstance(boolean retain) {
		// For nested fragments the call is ignored, since the framework does not retain fragments
		// nested in other fragments.
		if (getParentFragment() == null) {
			super.setRetainInstance(retain);
		}
	}
	
	/**
	 * Answers whether this fragment accepts a search requested by the hosting {@link Activity}.
	 */
	public boolean isSearchable() {
		return false;
	}
	
	public final Context getAppContext ()
	{
		// getActivity() is null while detached, so call this only when attached.
		return getActivity().getApplicationContext();
	}
	
	/**
	 * @see Fragment#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Rebuilds the host's options menu on every resume so the menu reflects this fragment.
		getSherlockActivity().supportInvalidateOptionsMenu();
	}
	
	/**
	 * Set the {@link #isReady()} state as ready 
	 */
	public void setReady() {
		ready = true;
	}
	
	/**
	 * Clear the {@link #isReady()} state as unready 
	 */
	public void clearReady() {
		ready = false;
	}
	
	/**
	 * Return the readyness of the object.
	 */
	protected final boolean isReady()
	{
		return ready;
	}

	/**
	 * If the object is not set as ready, it will set it to ready now.
	 */
	public final void ensureReady()
	{
		if (!ready) setReady();
	}
	
	/**
	 * Handling back pressed event
	 * to catch possible back event
	 * If this method returns false, the FragmentActivity will let an Activity finish.
	 * If this method returns true, the event will have been catched
	 * (and the method can implement other interface behavior associated, or whatever)
	 */
	public boolean handleBackPressed() {
		// Default false lets the host activity run its normal back handling.
		return false;
	}
	
	/**
	 * @see FragmentActivity#startActivity(Intent)
	 * @see SherlockFragment#startActivity(Intent)
	 */
	@Override
	public void startActivity(Intent intent)
	{
		Activity activity = getActivity();
		// While detached, nothing is launched and the intent is dropped.
		if (activity != null)
		{
			if (intent.getBooleanExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", false)) activity.overridePendingTransition(R.anim.push_in_from_bottom,R.anim.stay_fixed);
			activity.startActivity(intent);
			// The blur is applied after the launch request, on the launching activity.
			if (intent.getBooleanExtra("com.allevan.android.goevent.gcframework.extra.BLUR_BACKGROUND", false)) MultiFormatBarcodeReader.blurBackground(activity);
		}
	}
	
	/**
	 * @see FragmentActivity#startActivityForResult(Intent, int)
	 * @see SherlockFragment#startActivityForResult(Intent, int)
	 */
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		Activity activity = getActivity();
		if (activity != null && intent.getBooleanExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", false)) activity.overridePendingTransition(R.anim.push_in_from_bottom,R.anim.stay_fixed);
		if (activity != null && intent.getBooleanExtra("com.allevan.android.goevent.gcframework.extra.BLUR_BACKGROUND", false)) MultiFormatBarcodeReader.blurBackground(activity);
	}
	
	/**
	 * Return whenever or not the {@link Fragment}'s hosting {@link Activity} has been {@link Intent} extra presented as modal
	 * (<code>true</code> when there is no hosting {@link Activity}).
	 */
	protected final boolean isPresentedAsModal()
	{
		// Reads the hosting activity's launch intent. It returns true when there is no activity.
		return getActivity() != null ? getActivity().getIntent().getBooleanExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL",false) : true;
	}

	
}
