/*
 * Reloads the discover query and, in the During phase, reposts itself after 60000 ms, so each run
 * schedules the next until the fragment removes it from the handler.
 */
package com.allevan.android.goevent.modules.base.discover;

import com.allevan.android.goevent.model.TimePhase;

final class RefreshRunnable implements Runnable {

	private DiscoverFragment fragment;

	RefreshRunnable(final DiscoverFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if (fragment.getActivity() != null) {
			if (!fragment.isScrolling) {
				fragment.getActivity().getSupportLoaderManager().restartLoader(LOADER_DISCOVER, null, fragment);
			}

			if (fragment.timing == TimePhase.During) {
				fragment.handler.postDelayed(fragment.refreshRunnable, 60000l);
			}
		}
	}
	
	/**
	 * Restarting the loader with this id replaces the previous load.
	 */
	private static final int LOADER_DISCOVER = 268;
}
