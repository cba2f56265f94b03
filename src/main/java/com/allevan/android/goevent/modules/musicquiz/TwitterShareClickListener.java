/*
 * Shares a quiz result on Twitter. It logs a social hit and a share event with the same service,
 * type and metrics identifier fields as the Facebook listener. It then hands off to the given
 * TweetShare helper with the activity and fragment manager.
 */
package com.allevan.android.goevent.modules.musicquiz;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.goframework.util.TweetShare;

final class TwitterShareClickListener implements OnClickListener {
	
	private MusicQuizFragment fragment;
	private TweetShare shareHelper;
	
	TwitterShareClickListener(MusicQuizFragment fragment, TweetShare shareHelper) {
		this.fragment = fragment;
		this.shareHelper = shareHelper;
	}

	@Override
	public final void onClick(View v) {
		// Track share
		AnalyticsTracker.get(fragment.getActivity()).trackSocial("twitter", "share_game", fragment.getMetricsName());
		Bundle metaData = new Bundle();
		metaData.putString("event_service", "twitter");
		metaData.putString("event_type", AnalyticsTracker.getShareType("share_game"));
		metaData.putString("event_identifier", fragment.getMetricsName());
		AnalyticsTracker.get(fragment.getActivity()).recordEvent("share", metaData);

		// The shared content comes entirely from the TweetShare instance given to the constructor;
		// this listener adds nothing to it.
		shareHelper.shareTweet(fragment.getActivity(), fragment.getFragmentManager());
	}

}
