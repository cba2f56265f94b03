/*
 * Shows terms-of-use HTML in a WebView with validate and cancel buttons. onCreateView hides the
 * WebView, sets the stateful view to state 669 with a loading message, and asks HtmlUtils to load
 * the content named by the CONTENT argument, with this fragment as the callback. onResult then
 * feeds that HTML into the WebView. TermsWebViewClient later shows the WebView and sets state 666
 * when the page finishes, or hides it and sets state 668 on an error.
 */
package com.allevan.android.goevent.modules.photos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.util.HtmlUtils;
import com.allevan.android.goevent.gcframework.util.OnHtmlLoadedListener;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.GoeventFragment;
import com.allevan.android.goevent.goframework.data.TextManager;

import java.util.Locale;

public class TermsOfUseFragment extends GoeventFragment implements
		OnHtmlLoadedListener {
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		View v = null;
		final TextManager textManager;

		// With no parent container the fragment returns null and builds no UI.
		if (container == null) {
			return v;
		}
		v = inflater.inflate(R.layout.terms_of_use, container, false);

		textManager = TextManager.getInstance(getActivity()
				.getApplicationContext());

		final WebView wv = (WebView) v.findViewById(R.id.web_view);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		// Hide content initially
		wv.setVisibility(View.GONE);

		wv.setBackgroundColor(getResources().getColor(
				R.color.view_background));
		wv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		wv.setWebViewClient(new TermsWebViewClient(this));

		HtmlUtils.loadHtml(getActivity().getApplicationContext(),
				getArguments().getString("com.allevan.android.goevent.extra.CONTENT"), this);

		// STATEFUL VIEW
		final StatefulView statefulView = (StatefulView) v
				.findViewById(R.id.stateful_view);
		statefulView.setLoadingMessage(TextManager.getInstance(
				getActivity().getApplicationContext()).getText(110));
		statefulView.setState(669);


		final Button validateButton = (Button) v
				.findViewById(R.id.button_validate);
		validateButton.setText(textManager.getText(100));
		validateButton.setOnClickListener(new ValidateClickListener(this));

		final Button cancelButton = (Button) v.findViewById(R.id.button_cancel);
		cancelButton.setText(textManager.getText(101));
		cancelButton.setOnClickListener(new CancelClickListener(this));

		return v;
	}

	@Override
	public final void onResult(final String html) {
		final View v = getView();

		// The HTML is dropped when the fragment has no view, which is the case before onCreateView
		// returns or after its view is destroyed.
		if (v != null) {
			((WebView) v.findViewById(R.id.web_view)).loadDataWithBaseURL(
					null, html, "text/html", "utf-8", null);
		}
	}

	@Override
	public final String getMetricsName() {
		// Without arguments the metrics name is NO_ANALYTICS; otherwise an album id of 12 gives
		// /media/album/12/terms-of-use.
		return getArguments() == null ? "NO_ANALYTICS" : String
				.format(Locale.US, "/media/album/%s/terms-of-use",
						getArguments().getString(
								"com.allevan.android.goevent.extra.ALBUMS_ID"));
	}
}
