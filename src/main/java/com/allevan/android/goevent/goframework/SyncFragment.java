/*
 * Base for fragments that start a background sync service and react to its staged results.
 * onCreate or reloadData starts the intent from getServiceIntent with a result receiver held in a
 * SyncState, and results come back through onResult. onResult keeps three phase bits in
 * SyncState.flags and calls updateMenu, onSecondaryLoad and onTertiaryLoad as phases start and
 * end. restoreSync replays the current bits to those hooks when the activity is created or a
 * reload begins. A pull on the view from getRefreshableView triggers reloadData, and each result
 * marks the refresh complete.
 */
package com.allevan.android.goevent.goframework;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.zxing.d.a.c;
import com.allevan.android.goevent.gcframework.util.ServiceCallbacks;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshAttacher;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshAttacher.OnRefreshListener;

public abstract class SyncFragment extends GoeventFragment implements ServiceCallbacks, OnRefreshListener {
	
	private final static String logTag = SyncFragment.class.getSimpleName();
	
	/**
	 * Holds the receiver the service reports to and the phase bits (2 menu, 4 secondary, 8
	 * tertiary); it is replaced whole on reload.
	 */
	private SyncState syncState;
	
	private c helper;
	
	/**
	 * True between onPause and onResume; set here for subclasses to check.
	 */
	protected boolean paused = false;
	
	/**
	 * Stays null unless getRefreshableView returned a view in onViewCreated, and every use checks
	 * for that.
	 */
	private PullToRefreshAttacher refreshAttacher;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With a retained instance, Android does not call onCreate again on a configuration
		// change, so the SyncState and its receiver carry over.
		setRetainInstance(retainsInstance());
		syncState = new SyncState();
		// This fragment is attached before the service starts, so results the service sends to the
		// receiver are handed to it from the first one.
		syncState.statusReceiver.attach(this);
		// The service is started on create only when startsServiceOnCreate() is true. A null intent
		// means no service is started and no results will arrive.
		if (startsServiceOnCreate()) {
			Intent intent = getServiceIntent();
			if (intent != null) {	
				// The receiver travels inside the intent under this key, which is how the
				// service's results reach onResult.
				intent.putExtra("com.allevan.android.goevent.util.GCSyncService.STATUS_RECEIVER", syncState.statusReceiver);
				getActivity().startService(intent);
			}
		} 
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		final View refreshableView = getRefreshableView();
		if (refreshableView != null) {
			// Registering with this fragment as listener makes a pull gesture call
			// onRefreshStarted.
			this.refreshAttacher = PullToRefreshAttacher.get(getActivity());
			android.support.v4.content.GoeventUtils.refreshPullRefreshTexts(getActivity(), refreshAttacher);
			refreshAttacher.addRefreshableView(refreshableView, this);
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		if (refreshAttacher != null) {
			final View refreshableView = getRefreshableView();
			if (refreshableView != null) {
				// Unregistering keeps the activity-wide attacher from holding the destroyed view.
				refreshAttacher.removeRefreshableView(refreshableView);
			}
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		this.paused = true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		this.paused = false;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Replays the stored phase bits so a new view reflects whatever sync state was already
		// reached; the extra lets hooks tell this call apart.
		Bundle extras = new Bundle();
		extras.putBoolean("com.allevan.android.goevent.activity.fragment.ON_ACTIVITY_CREATED", true);
		restoreSync(extras);
	}
	
    @Override
    public final void onResult(int resultCode, Bundle resultData) {
    	// Works on a copy that is written back only after every hook has run.
    	int flags = syncState.flags;
    	
    	boolean menuSecondary = false;
    	boolean doSecondary = false;
    	boolean menuTertiary = false;
    	
   		// Each result code owns one phase: its first arrival sets the bit and queues a true call,
   		// a repeat only keeps the bit, and any other code ends an active phase at once with a
   		// false call. Example: flags 0 and code 57005 give flags 4 and onSecondaryLoad(true); a
   		// following 48879 first calls onSecondaryLoad(false), leaving flags 2, then
   		// updateMenu(true).
   		if (resultCode == 51966) {
	    	menuTertiary = (flags & 8) == 0;
	    	flags |= 8;
	    } else if (flags == (flags | 8)) {
	    	onTertiaryLoad(false, resultData);
	    	flags &= ~8;
	    }
        
        if (resultCode == 48879) {
        	menuSecondary = (flags & 2) == 0;
        	flags |= 2;
        } else if (flags == (flags | 2)) {
        	updateMenu(false, resultData);
        	flags &= ~2;
        }
        
        if (resultCode == 57005) {
        	doSecondary = (flags & 4) == 0;
        	flags |= 4;
        } else if (flags == (flags | 4)) {
        	onSecondaryLoad(false, resultData);
        	flags &= ~4;
        }
        
        // A result that starts no new phase, such as a repeated or an unknown code, still
        // refreshes the menu.
        if (!menuSecondary && !doSecondary && !menuTertiary) {
        	updateMenu(true, resultData);
        }
        // Start calls run after all end calls, so the ends caused by this result are delivered
        // first.
        if (menuSecondary) {
        	updateMenu(true, resultData);
        }
        if (doSecondary) {
        	onSecondaryLoad(true, resultData);
        }
        if (menuTertiary) {
        	onTertiaryLoad(true, resultData);
        }
        
        syncState.flags = flags;
        
        // The pull-to-refresh indicator is stopped on every result, but only while attached to an
        // activity.
        if (getActivity() != null && refreshAttacher != null) {
        	refreshAttacher.setRefreshComplete();
        }   
    }
    
    /**
     * Each hook is told whether its bit is set; with a fresh state all three receive false.
     */
    private void restoreSync(Bundle extras) {
    	int flags = syncState.flags;
        updateMenu((flags & 2) != 0, extras);
        onSecondaryLoad((flags & 4) != 0, extras);
        onTertiaryLoad((flags & 8) != 0, extras);
    }
    

    /**
     * Called with true when result 57005 starts this sync phase and with false
     * when a later result ends it.
     */
    protected void onSecondaryLoad(boolean isComplete, Bundle extras) {

    }
    
    /**
     * Called with true when result 51966 starts this sync phase and with false
     * when a later result ends it.
     */
    protected void onTertiaryLoad(boolean isComplete, Bundle extras) {

    }
    
    /**
     * Creates the helper on first use and refreshes the options menu
     * when this fragment is ready.
     */
    protected void updateMenu(boolean isComplete, Bundle extras) {
    	
    	if (helper == null) {
    		helper = new c(getSherlockActivity());
    	}

    	if (isReady() && getSherlockActivity() != null) {
    		getSherlockActivity().supportInvalidateOptionsMenu();
    	}
    }
    
    /** 
     * Re launches the sync service of this fragment
     */
    public final void reloadData() {
    	// Without a service intent nothing is reset, so the current state and receiver stay in
    	// place.
    	final Intent intent = getServiceIntent();
		if (intent != null) {
			// A fresh state drops the old receiver and clears all bits before the hooks are
			// replayed and the service is restarted with the new receiver.
			syncState = new SyncState();
			syncState.statusReceiver.attach(this);
			restoreSync(Bundle.EMPTY);
			intent.putExtra("com.allevan.android.goevent.util.GCSyncService.STATUS_RECEIVER", syncState.statusReceiver);
			getActivity().startService(intent);
		} else {
			Log.i(logTag, "reloadData in a context with no SyncingService called");
		}
    }
    
    /** 
     * Resets the state of the sync
     */
    public final void resetSyncState() {
    	// Only swaps in a new state with all bits clear; no hooks run and no service starts.
    	this.syncState = new SyncState();
    }
    
    /*
     *  (non-Javadoc)
     * @see uk.co.senab.actionbarpulltorefresh.library.PullToRefreshAttacher.OnRefreshListener#onRefreshStarted(android.view.View)
     */
    @Override
    public void onRefreshStarted(View view) {
    	reloadData();
    }
    
    /**
     * Return the view displaying the data. 
     */
    protected View getRefreshableView() {
    	// Returning null turns pull-to-refresh off; subclasses override this to turn it on.
    	return null;
    }
    
    protected abstract Intent getServiceIntent();
    protected abstract boolean startsServiceOnCreate();
    protected abstract boolean retainsInstance();
    
}
