package com.allevan.android.goevent.modules.base.audio.streamingservice.spotify;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.GoeventFragment;
import com.allevan.android.goevent.goframework.data.ConfigManager;
import com.allevan.android.goevent.goframework.data.LanguageManager;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.util.PackageUtils;

public class SpotifyPlaylistFragment extends GoeventFragment {

	@Override
	public final String getMetricsName() {
		// Fixed metrics path for this screen. It differs from the action path the web client logs
		// for a tapped link.
		return "/media/spotify";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View result = null;

		// When the fragment has no container, no view is made and null is returned. The false
		// passed to inflate leaves attaching the view to the caller.
		if (container != null) {
			WebView webView = (WebView) inflater.inflate(R.layout.spotify_webview, container, false);

			// start setup WebView
			webView.getSettings().setJavaScriptEnabled(true);
			// The scrollbar is overlaid at the view's edge, so the page keeps its full width; this
			// matters for the media query in the CSS, which switches to a fluid layout below
			// 790px.
			webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

			// The text source is fetched from the application context, so it is not tied to this
			// activity's lifetime.
			TextManager textManager = TextManager.getInstance(getActivity().getApplicationContext());

			TypedArray languageCodes = getResources().obtainTypedArray(R.array.language_code);
			// The index from LanguageManager selects the entry of language_code. For example,
			// index 0 gives the first code, which fills both lang attributes of the page.
			String languageCode = languageCodes.getString(LanguageManager.from(getActivity().getApplicationContext()).getLanguageIndex());
			// The array is released right after the single read; it must not be touched after
			// recycle().
			languageCodes.recycle();

			// Read once per view creation. Unlike the label, the link depends on this: installed
			// gives the configured URL, otherwise the store page for this package.
			boolean isSpotifyInstalled = PackageUtils.isPackageInstalled(getActivity(), "com.spotify.mobile.android.ui");

			// Positional arguments: %1$s is the language code, %2$s the title text 106300, %3$s
			// the button href and %4$s the label text 106302. The label is passed as a plain
			// argument, so a % inside it is shown as is. Percent signs in the CSS, such as 90%% in
			// transform-origin, are doubled so format prints one %; an undoubled % in the template
			// would make String.format throw.
			String html = String.format("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\"    \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"%1$s\" lang=\"%1$s\"><head>    <title>Spotify</title>\t<style type=\"text/css\">* {\tmargin: 0;\tpadding: 0;}body {\tbackground-color: #373737;}#error {\theight: 700px;\tposition: relative;}#error h1 {\tcolor: #1d1d1d;\tfont-family: \"Helvetica Neue\", Arial, Helvetica, sans-serif;\tfont-size: 36px;\tfont-weight: bold;\tleft: 320px;\tposition: absolute;\ttext-shadow: 0 1px 0 #414141;\ttop: 150px;}#error-monster-1 {\tleft: 0;\tposition: absolute;\ttop: 45px;}@-webkit-keyframes swinging {\tfrom {\t\t-webkit-transform: rotate(-7deg);\t}\tto {\t\t-webkit-transform: rotate(7deg);\t}}@-moz-keyframes swinging {\tfrom {\t\t-moz-transform: rotate(-7deg);\t}\tto {\t\t-moz-transform: rotate(7deg);\t}}@-o-keyframes swinging {\tfrom {\t\t-o-transform: rotate(-7deg);\t}\tto {\t\t-o-transform: rotate(7deg);\t}}@keyframes swinging {\tfrom {\t\ttransform: rotate(-7deg);\t}\tto {\t\ttransform: rotate(7deg);\t}}#error-monster-2 {\t-webkit-animation: swinging 1s ease-in-out infinite alternate;\t-moz-animation: swinging 1s ease-in-out infinite alternate;\t-o-animation: swinging 1s ease-in-out infinite alternate;\tanimation: swinging 1s ease-in-out infinite alternate;\tleft: 20px;\tposition: absolute;\ttop: 260px;\t-webkit-transform-origin: 90%% 10px;\t-moz-transform-origin: 75%% -40px;\t-o-transform-origin: 75%% -40px;\ttransform-origin: 75%% -40px;}#error-monster-3 {\tposition: absolute;\ttop: 400px;\tright: 30px;}#nav {\theight: 47px;\tmargin: 0 0 30px 0;}#nav-left, #nav-content, #nav-right {\tfloat: left;\theight: 47px;}#nav-left {\tbackground: url('file:///android_asset/Spotify/top-bg.png');\tbackground-position: 0 0;\twidth: 5px;}#nav-content {\tbackground: url('file:///android_asset/Spotify/top-middle.png');\tbackground-repeat: repeat-x;\twidth: 775px;}#nav-right {\tbackground: url('file:///android_asset/Spotify/top-bg.png');\tbackground-position: -10px 0;\twidth: 5px;}#container {\tmargin: 0 auto;\twidth: 790px;}#content {\tpadding-left: 2px;\ttext-align: center;}div.column.coverart {\tmax-width: 180px;\tmargin: 0 20px 0 0px;\tposition: relative;}div.column.metadata {\tmax-width: 585px;}div.column.metadata #artist, div.column.metadata #album {\tdisplay: inline;\twhite-space: nowrap;\tfloat: left;}div.column.coverart img.limit-width {\twidth: 180px;}div.breaker {\tclear: both;\tmargin: 0;\tpadding: 0;\tfont-size: 1px;}div.icon-artist, div.icon-album {\tfloat: left;\tdisplay: inline;\theight: 17px;\twidth: 19px;\tmargin-right: 5px;}div.icon-artist {\tbackground-position: -30px -50px;}div.icon-album {\tbackground-position: -4px -50px;}#spotify-logo {\tfloat: left;\tdisplay: block;\theight: 47px;\twidth: 130px;\toverflow: hidden;}#client-check {\tmargin: 10px 0 15px;}.column.metadata.disabled h1#title a {\tcolor: #555;\ttext-shadow: 0px 1px 1px #282828;}/** * Text styles */h1, h2, h3 {\tfont-family: helvetica,arial,sans-serif;}p, a {\tfont-family: \"lucida grande\",tahoma,arial,sans-serif;\toutline: none;}h1 {\tfont-size: 1.4em;\tfont-weight: 400;}a {\tcolor: #b3b3b3;\ttext-decoration: none;\tcursor: pointer;}a.on-grey-static-button:hover, a.on-lightgrey-static-button:hover {\tcolor: #fff;}h1#title {\ttext-shadow: 0 1px 1px #000;\tmargin: 0 0 5px 0;\tcolor: #fafafa;\ttext-align: center;}h1#title.no-meta-info {\tmargin: 10px 0 5px 0;}p {\tcolor: #8F8F8F;}p.meta-info {\tmargin: 0 5px 0 0;\ttext-shadow: 0 1px 0 #000000;\tfloat: left;}p.small-talk {\twidth: 430px;\tmargin: 10px 0;\ttext-align: left;\tcolor: #575757;\tfont-size: 11px;}span#more-artists {\tdisplay: none;}div#client-check p {\tmargin: 10px 0px;\tfont-size: 15px;\tcolor: #ddd;}#client-check a{margin:0 10px 0 0;}.disabled h1#title a, .disabled p.meta-info, .disabled a {\tcolor: #555;\ttext-shadow: 0px 1px 1px #282828;}.disabled a.play-button {\tbackground-position: -295px -55px;}/** * Button styles */a.play-button {\tbackground-position: -295px 0;\tdisplay:block;\theight: 50px;\twidth: 50px;}a.play-button:active {\tbackground-position: -295px -55px;}a.on-grey-static-button {\tfloat: right;\tmargin: 7px 20px 0;\tpadding: 5px 0 0;\theight: 27px;\twidth: 136px;\tcolor: #e8e8e8;\ttext-shadow: 0px 1px 0px #566d03;\ttext-align: center;\tfont-size: 14px;\tbackground-position: -132px -8px;}a.on-lightgrey-static-button {\tdisplay: block;\tmargin: 10px auto 0px;\tpadding: 5px 0 0;\theight: 27px;\twidth: 136px;\tline-height: 20px;\tcolor: #e8e8e8;\ttext-shadow: 0px 1px 0px #566d03;\ttext-align: center;\tfont-size: 14px;\tbackground-position: -102px -48px;}/** * Sprite styles and specific images */a.play-button, div.icon-artist, div.icon-album,#spotify-logo, a.on-grey-static-button, a.on-lightgrey-static-button {\tbackground-image: url('file:///android_asset/Spotify/sprite-main.png') ;}img#image-overlay {\tposition: absolute;\tbottom: -8px;\tright: -8px;}@media screen and (max-width: 790px) {\t#container,\t#nav-content,\tdiv.column,\tdiv.column.metadata #metadata\t{\t\twidth: auto;\t\tfloat: none;\t\toverflow: hidden;\t}\t#content {\t\tpadding: 0 20px;\t}\t#nav-left,\t#nav-right\t{\t\tdisplay: none;\t}\th1#title.no-meta-info {\t\tmargin: 0 10px 5px;\t}\tdiv.column.coverart {\t\tmargin: 0 auto 20px;\t}}\t</style></head><body>    <div id=\"container\">        <div id=\"nav\">            <div id=\"nav-left\"></div>            <div id=\"nav-content\">                <a href=\"http://www.spotify.com/\" id=\"spotify-logo\">&nbsp;</a>                <div class=\"x1\"></div><div class=\"x2\"></div>            </div>            <div id=\"nav-right\"></div>        </div>        <div id=\"content\">    \t \t<div class=\"column coverart\">        \t\t<img id=\"cover-art\" src=\"file:///android_asset/Spotify/logo.jpeg\" />        \t\t<img id=\"image-overlay\" src=\"file:///android_asset/Spotify/icon-48.png\" />    \t\t</div>    \t\t<div class=\"column metadata\">           \t<h1 id=\"title\" class=\"no-meta-info\">%2$s</h1>    \t\t\t<a class=\"on-lightgrey-static-button\" href=\"%3$s\">%4$s</a>   \t\t</div>   \t</div>   </div></body></html>", languageCode, textManager.getText(106300),
					isSpotifyInstalled ? ConfigManager.fromContext(getActivity().getApplicationContext()).getString("playlist_url") : "market://details?id=com.spotify.mobile.android.ui",
							textManager.getText(106302));
			webView.setVisibility(View.VISIBLE);
			webView.requestFocus();
			// The client must be set before loading. Its shouldOverrideUrlLoading always returns
			// true, so no tapped link ever loads inside this WebView; each one goes to the system
			// as an intent instead.
			SpotifyWebViewClient webClient = new SpotifyWebViewClient(this);
			webView.setWebViewClient(webClient);
			// The page loads from the string with no base URL and is declared as XHTML, so it is
			// not treated as text/html.
			webView.loadDataWithBaseURL(null, html, "application/xhtml+xml", "utf-8", null);

			// The configured WebView becomes the fragment's view; the else path keeps the initial
			// null.
			result = webView;
		}

		return result;
	}
}
