/*
 * Shares the quiz score on Facebook. On click it logs the share twice through AnalyticsTracker:
 * once as a social hit, and once as a share event carrying service, type and identifier. It then
 * opens ShareFragment's intent with text 1, the app URL and a message built from text 104206.
 */
package com.allevan.android.goevent.modules.musicquiz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.facebook.ShareFragment;
import com.allevan.android.goevent.goframework.util.AppVersionUtils;

import java.util.Locale;

final class FacebookShareClickListener implements OnClickListener {
	
	private MusicQuizFragment fragment;
	private TextManager textManager;
	private int score;
	
	FacebookShareClickListener(MusicQuizFragment fragment, TextManager textManager, int score) {
		this.fragment = fragment;
		this.textManager = textManager;
		this.score = score;
	}

	/**
	 * Creates and opens an intent to share a result to Facebook
	 */
	@Override
	public final void onClick(View v) {
		// Track share
		AnalyticsTracker.get(fragment.getActivity()).trackSocial("facebook", "share_game", fragment.getMetricsName());
		// The recorded event uses the same metrics name as the social hit, so both records can be
		// matched.
		Bundle metaData = new Bundle();
		metaData.putString("event_service", "facebook");
		metaData.putString("event_type", AnalyticsTracker.getShareType("share_game"));
		metaData.putString("event_identifier", fragment.getMetricsName());
		AnalyticsTracker.get(fragment.getActivity()).recordEvent("share", metaData);

		// Text 104206 is a format string filled with the score, text 103303 and text 1, in that
		// order. Locale.US keeps the number formatting fixed.
		Intent intent = ShareFragment.createIntent(fragment.getAppContext(), 
				textManager.getText(1), null, 
				AppVersionUtils.getAppUrl(),
				null,
				String.format(Locale.US, textManager.getText(104206), score,
						textManager.getText(103303),
						textManager.getText(1)));
		
		// Launched through the hosting activity rather than the application context.
		fragment.getActivity().startActivity(intent);
	}

}
