package com.allevan.android.goevent.modules.photos;

import android.view.View;
import android.webkit.WebView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.util.BaseWebViewClient;

/**
 * Moves the terms screen between its loading, shown and error states as the WebView reports
 * progress.
 */
public final class TermsWebViewClient extends BaseWebViewClient {
	private TermsOfUseFragment fragment;

	protected TermsWebViewClient(final TermsOfUseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPageFinished(final WebView view, final String url) {
		// Callbacks can arrive after the fragment's view is gone, and then nothing is touched.
		if (this.fragment.getView() != null) {
			((StatefulView) this.fragment.getView().findViewById(R.id.stateful_view)).setState(666);
			this.fragment.getView().findViewById(R.id.web_view).setVisibility(View.VISIBLE);
			this.fragment.getView().findViewById(R.id.web_view).requestFocus();
		}
	}

	/**
	 * Reports an error to the host application. These errors are unrecoverable
	 * (i.e. the main resource is unavailable). The errorCode parameter
	 * corresponds to one of the ERROR_* constants.
	 * 
	 * @param errorCode
	 *            The error code corresponding to an ERROR_* value.
	 * @param description
	 *            A String describing the error.
	 * @param failingUrl
	 *            The url that failed to load.
	 */
	@Override
	public final void onReceivedError(final WebView view, final int errorCode,
			final String description, final String failingUrl) {
		// On error the WebView is hidden and this client is detached, so a later onPageFinished
		// from this client cannot make it visible again.
		if (this.fragment.getView() != null) {
			((StatefulView) this.fragment.getView().findViewById(R.id.stateful_view)).setState(668);
			this.fragment.getView().findViewById(R.id.web_view).setVisibility(View.GONE);
			((WebView) this.fragment.getView().findViewById(R.id.web_view)).setWebViewClient(null);
		}
	}
}
