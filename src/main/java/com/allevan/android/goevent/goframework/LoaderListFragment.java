/*
 * Drives a cursor-backed list through a Loader, restarting it whenever one of the parent class's
 * load callbacks completes, then shows either the list or a StatefulView state. loadState records
 * whether a load is running or the last secondary load failed. onLoadFinished turns that into the
 * state shown for an empty cursor, or into an error toast when rows exist. Toasts that come while
 * the fragment is paused or not ready are parked in pendingAction and pendingNewItems, and
 * onResume or setReady shows them later.
 */
package com.allevan.android.goevent.goframework;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.widget.ListView;

import com.allevan.android.goevent.gcframework.widget.StatefulView;

public abstract class LoaderListFragment extends SyncFragment implements LoaderManager.LoaderCallbacks<Cursor> {

	/** Flag indicating if the data is loaded. */
	private boolean loaded = false;

	/** Flag indicating the load state of the fragment. */
	private LoadState loadState = LoadState.NONE;

	/*
	 * Pending event management
	 */

	/** Pending event to be shown when activity returns (1: new items toast, -1: error toast). */
	private int pendingAction = 0;
	/** Pending updated event counter. */
	private int pendingNewItems = 0;

	/** Offset of the first item in the list to scroll to on next loader update. */
	private int scrollOffset = 0;
	
	/*
	 * Activity lifecycle
	 */

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Cleared before the parent runs so that the next full updateMenu restarts the loader for
		// the new activity.
		loaded = false;
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A deferred toast is shown once and then cleared so it does not repeat.
		if(isReady()) {
			if (pendingAction == 1) {
				showNewItemsToast(pendingNewItems);
				pendingAction = 0;
			} else if(pendingAction == -1) {
				showErrorToast();
				pendingAction = 0;
			}
		}
	}
	
	/*
	 * Toast messages
	 */

	/**
	 * Show a toast indicating that items were added to the list.
	 * @param nbNewFavorites Number of new items added/changed
	 */
	private void showNewItemsToast(int nbNewFavorites) {
		android.support.v4.content.GoeventUtils.showShortToast(getActivity().getApplicationContext(), getEmptyMessage(nbNewFavorites), -1);
	}

	/**
	 * Show a toast indicating that an error was encountered while fetching data.
	 */
	private void showErrorToast() {
		android.support.v4.content.GoeventUtils.showShortToast(getActivity().getApplicationContext(), getErrorMessage(), 0);
	}

	/* 
	 * UI code
	 */

	public final void setScrollOffset(int offset) {
		// Added to the first visible position when a reloaded cursor arrives into an adapter that
		// already had rows.
		scrollOffset = offset;
	}

	/*
	 * Loading of data
	 */

	@Override
	protected final void updateMenu(boolean fullUpdate, Bundle force) {
		super.updateMenu(fullUpdate, force);
		// Only full updates before the first finished load start the loader here; once
		// onLoadFinished sets loaded, the load callbacks below restart it instead.
		if (!loaded && fullUpdate && getActivity() != null) {
			loadState = LoadState.LOADING;
			getSherlockActivity().getSupportLoaderManager().restartLoader(getLoaderId(), Bundle.EMPTY, this);
		}
	}

	@Override
	protected final void onTertiaryLoad(boolean completed, Bundle result) {
		super.onTertiaryLoad(completed, result);
		
		if(completed && getActivity() != null) {
			loadState = LoadState.NONE;
			// A new-item count in the result is toasted now or deferred, then passed to the loader
			// as its arguments. Without the count, the loader restarts with empty arguments.
			if(result.containsKey("com.allevan.android.goevent.extra.BUNDLE_EXTRA_NB_NEW_ITEMS")) {
				int nbNewItems = result.getInt("com.allevan.android.goevent.extra.BUNDLE_EXTRA_NB_NEW_ITEMS");
				if (isReady() && !paused) {
					showNewItemsToast(nbNewItems);
				} else {
					pendingNewItems = nbNewItems;
					pendingAction = 1;
				}
				Bundle b = new Bundle();
				b.putInt("com.allevan.android.goevent.extra.BUNDLE_EXTRA_NB_NEW_ITEMS", nbNewItems);
				getSherlockActivity().getSupportLoaderManager().restartLoader(getLoaderId(), b, this);
			} else {
				getSherlockActivity().getSupportLoaderManager().restartLoader(getLoaderId(), Bundle.EMPTY, this);
			}
		}
	}

	@Override
	protected final void onSecondaryLoad(boolean completed, Bundle result) {
		super.onSecondaryLoad(completed, result);
		
		if(completed && getActivity() != null) {
			
			// A completed load whose result lacks the ON_ACTIVITY_CREATED flag marks the state as
			// an error, and the loader restarts in either case so the rows are still reloaded.
			if(!result.getBoolean("com.allevan.android.goevent.activity.fragment.ON_ACTIVITY_CREATED")) {
				loadState = LoadState.ERROR;
			}
			getSherlockActivity().getSupportLoaderManager().restartLoader(getLoaderId(), Bundle.EMPTY, this);
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Dropping the cursor keeps the adapter from using one the loader is about to close.
		getAdapter().swapCursor(null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		Cursor cursor = data;
		loaded = true;

		StatefulView state = getStatefulView();
		ListView favoritesList = getListView();

		if (state != null && favoritesList != null) {
			if (cursor == null || cursor.getCount() == 0) {
				// With no rows, an idle state shows code 667, while LOADING or ERROR shows its own
				// code, so ERROR gives 668.
				state.setState(LoadState.NONE.equals(loadState) ? 667 : loadState.code);
				favoritesList.setVisibility(View.GONE);
			} else {
				// With rows present, an error is reported only by toast. loadState then resets so
				// the next load does not repeat it.
				if (LoadState.ERROR.equals(loadState)) {
					if (isReady() && !paused) {
						showErrorToast();
					} else {
						pendingAction = -1;
					}
				}
				loadState = LoadState.NONE;
				state.setState(666);
				favoritesList.setVisibility(View.VISIBLE);
			}
		}

		CursorAdapter adapter = getAdapter();

		if (adapter != null) {
			// Size is read before the swap, so the scroll position is restored only when the
			// adapter already had rows, and a first load starts at the top.
			int size = adapter.getCount();
			adapter.swapCursor(cursor);

			if (size != 0 && favoritesList != null) {
				favoritesList.setSelection(favoritesList.getFirstVisiblePosition() + scrollOffset);
			}
		}
	}

	@Override
	protected final boolean retainsInstance() {
		return true;
	}

	@Override
	public final void setReady() {
		super.setReady();
		// Mirrors onResume so that deferred toasts show as soon as the fragment becomes ready
		// while it is resumed.
		if (isReady() && !paused) {
			if (pendingAction == 1) {
				showNewItemsToast(pendingNewItems);
				pendingAction = 0;
			} else if(pendingAction == -1) {
				showErrorToast();
				pendingAction = 0;
			}
		}
	}

	/* 
	 * Abstract methods
	 */

	protected abstract String getEmptyMessage(int nbNewFavorites);
	protected abstract StatefulView getStatefulView();
	protected abstract ListView getListView();
	protected abstract CursorAdapter getAdapter();
	protected abstract String getErrorMessage();
	protected abstract int getLoaderId();

}
