/*
 * Throttled click that opens the music recommender as a modal fragment activity, with an optional
 * custom background. It shows the results screen when a stored flag says results exist, and the
 * intro screen otherwise.
 */
package com.allevan.android.goevent.root.mobile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.GoeventUtils;

import com.allevan.android.goevent.gcframework.util.ThrottledClickListener;
import com.allevan.android.goevent.goframework.util.PreferenceKeys;
import com.allevan.android.goevent.modules.recommender.IntroFragment;
import com.allevan.android.goevent.modules.recommender.ResultsFragment;

final class OpenRecommenderAction extends ThrottledClickListener {

	private RightMenuFavoritesFragment container;

	OpenRecommenderAction(RightMenuFavoritesFragment container) {
		this.container = container;
	}
	
	@Override
	public final void onThrottledClick() {
		Bundle arguments = new Bundle();
		// getIdentifier returns 0 when no drawable with that name is packaged, so the background
		// argument is added only when a real resource id is found.
		int backgroundResId = container.getActivity().getResources().getIdentifier("musicrecommender_background", "drawable", container.getActivity().getPackageName());
		if (backgroundResId > 0) {
			arguments.putInt("com.allevan.android.goevent.activity.BACKGROUND_CUSTOM_RES_ID", backgroundResId);
		}
		
		SharedPreferences sp = container.getActivity().getSharedPreferences("goevent", Context.MODE_PRIVATE);
		// The flag is read from the private "goevent" preferences and defaults to false, so
		// IntroFragment opens when the key is absent; both branches pass the same arguments.
		Intent intent = sp.getBoolean(PreferenceKeys.getMusicRecommenderResultsKey(), false) ? 
					GoeventUtils.createModalFragmentActivity(container.getActivity(), ResultsFragment.class, arguments) :
					GoeventUtils.createModalFragmentActivity(container.getActivity(), IntroFragment.class, arguments);
		
		container.startActivity(intent);
	}
	
}
