/*
 * Timeout action the fragment posts 8 seconds after creating its view: unless detached, it stops
 * the recommender service and shows results in error mode.
 */
package com.allevan.android.goevent.modules.recommender;

import android.content.Intent;

final class StopServiceRunnable implements Runnable {
	
	private RecommenderAnalysisFragment fragment;

	StopServiceRunnable(RecommenderAnalysisFragment fragment) {
		this.fragment = fragment;
		
	}

	@Override
	public void run() {
		if(fragment.getActivity() == null) return;
		Intent i = new Intent(fragment.getAppContext(), MusicRecommenderService.class);
		fragment.getActivity().stopService(i);
		// Show the results in error mode
		fragment.showResults(true);
	}

}
