/*
 * Form fragment whose web view uses ContestWebViewClient for the contest page. Its metrics name
 * embeds the TYPE argument.
 */
package com.allevan.android.goevent.modules.musicquiz;

import android.webkit.WebViewClient;

import com.allevan.android.goevent.modules.form.FormFragment;

import java.util.Locale;

public class ContestFragment extends FormFragment {

	@Override	
	protected final WebViewClient createWebViewClient() {
		return new ContestWebViewClient(this);
	}

	@Override
	public final String getMetricsName() {
		String analyticsViewName = "NO_ANALYTICS";
		// With a TYPE argument of audioquiz the name is /game/audioquiz/contest. Without any
		// arguments it stays NO_ANALYTICS.
		if (getArguments() != null) {
			String type = getArguments().getString("com.allevan.android.goevent.fragment.TYPE");
			analyticsViewName = String.format(Locale.US, "/game/%s/contest", type);
		}

		return analyticsViewName;
	}
	
}
