package com.allevan.android.goevent.modules.musicquiz;

import android.webkit.WebView;

import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.goframework.web.PageStateClient;

import java.util.Locale;

public final class ContestWebViewClient extends PageStateClient {
	
	private ContestFragment fragment;

	public ContestWebViewClient(ContestFragment fragment) {
		super(fragment);
		
		this.fragment = fragment;
	}
	
	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		
		// Each placeholder is replaced by loading a javascript: URL that rewrites body innerHTML
		// with a global regex. With score 12, every __SCORE__ becomes 12.
		int score = fragment.getArguments().getInt("com.allevan.android.goevent.fragment.ARGS_SCORE");
		String js = String.format(Locale.US, "javascript:(function() { document.body.innerHTML = document.body.innerHTML.replace(/%s/g, '%d'); })()", "__SCORE__", score); 
		view.loadUrl(js);
		
		// __SCORE__ needs two underscores before SCORE, so the first pass leaves __BEST_SCORE__
		// intact for this second pass.
		int bestScore = fragment.getArguments().getInt("com.allevan.android.goevent.fragment.ARGS_BEST_SCORE");
		js = String.format(Locale.US, "javascript:(function() { document.body.innerHTML = document.body.innerHTML.replace(/%s/g, '%d'); })()", "__BEST_SCORE__", bestScore);
		view.loadUrl(js);
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		//Track cliks only on rules
		if (url.startsWith("internal://")) {
			AnalyticsTracker tracker = AnalyticsTracker.get(fragment.getAppContext());
	    	tracker.trackEvent("partner", "deezer", "/clic/contest/rules");
		}
		
		return super.shouldOverrideUrlLoading(view, url);
	}

}
