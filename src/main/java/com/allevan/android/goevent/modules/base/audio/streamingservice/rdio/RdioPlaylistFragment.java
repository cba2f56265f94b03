package com.allevan.android.goevent.modules.base.audio.streamingservice.rdio;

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

public class RdioPlaylistFragment extends GoeventFragment {

	@Override
	public final String getMetricsName() {
		// Fixed metrics path for this screen. It is separate from the action path the web client
		// logs when the button is tapped.
		return "/media/rdio";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View result = null;

		// With no parent container nothing is built and null is returned. inflate gets false
		// below, so the container only supplies layout parameters and the caller does the
		// attaching.
		if (container != null) {
			WebView webView = (WebView) inflater.inflate(R.layout.spotify_webview, container, false);

			// start setup WebView
			webView.getSettings().setJavaScriptEnabled(true);
			// Overlay scrollbars are drawn over the page at the view's edge instead of taking
			// width from it.
			webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

			TextManager textManager = TextManager.getInstance(getActivity().getApplicationContext());

			// The language_code array is indexed by the position LanguageManager reports; for
			// example, index 1 reads the array's second entry.
			TypedArray languageCodes = getResources().obtainTypedArray(R.array.language_code);
			// The code fills both xml:lang and lang in the page through the repeated %1$s.
			String languageCode = languageCodes.getString(LanguageManager.from(getActivity().getApplicationContext()).getLanguageIndex());
			// recycle() hands the TypedArray back to the resources, so the string has to be read
			// before this line.
			languageCodes.recycle();

			// The install state is read once per view creation and drives both the label and the
			// link below, so the two always agree. Installing the app while the screen is open
			// leaves the old page until the view is recreated.
			boolean isRdioInstalled = PackageUtils.isPackageInstalled(getActivity(), "com.rdio.android.ui");

			// Both candidate texts are themselves format patterns. Text 135 is substituted into
			// whichever one is chosen, and the result becomes %4$s.
			String followRdioText = isRdioInstalled ? textManager.getText(101114) : textManager.getText(101113);

			// Positional arguments: %1$s is the language code, %2$s the heading text 101115, %3$s
			// the button href and %4$s the label. Literal percent signs in the CSS are written as
			// %% so format prints a single %; a lone % added to this template would make
			// String.format throw.
			String html = String.format("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\"    \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"%1$s\" lang=\"%1$s\">  <head>    <title>Rdio</title>    <style type=\"text/css\">* {  margin: 0;  padding: 0;}body {  font-family: \"Open Sans\",Arial,Helvetica,sans-serif;  -webkit-font-smoothing: antialiased;}a {  text-decoration: none;}.App_Header_Rdio {  background: #008fd5;  color: white;  background-position: bottom;  background-repeat: repeat-x;}.App_Rdio .App_Header {  -webkit-user-select: none;  -khtml-user-select: none;  -moz-user-select: none;  -o-user-select: none;  user-select: none;  position: fixed;  top: 0px;  right: 0px;  left: 0;  height: 67px;  z-index: 100;}.App_Header .logo {  float: left;  margin: 0 30px 0 25px;  background-repeat: no-repeat;  background-position: 0px 19px;  height: 66px;  width: 71px;}.App_Header_Rdio .logo {  background-image: url('file:///android_asset/Rdio/logo.png');  background-size: 71px 28px;}.App_Rdio .app_main>.Scrollable {  margin-top: 90px;  margin-left: 30px;  margin-right: 30px;  margin-bottom: 20px;  text-align: center;}.catalog_header .catalog_name {  font-size: 24px;  line-height: 24px;  margin-bottom: 4px;  padding: 0 0 4px;  color: #4b5c66;}.PlaylistPage .catalog_info .playlist_authors {  margin-bottom: 8px;  font-size: 20px;  line-height: 20px;  font-weight: normal;  color: #89949b;}.PlaylistPage .catalog_info .playlist_authors a {  color: #89949b;}.button.blue {  text-decoration: none;  display: block;  font-weight: bold;  font-size: 16px;  height: 42px;  line-height: 42px;  background: #008fd5;  color: #fff;  border-radius: 5px;  -moz-border-radius: 5px;  -webkit-border-radius: 5px;  border: 1px solid #3061a6;  text-shadow: 0 -1px 0 rgba(0,0,0,0.2);  background: -linear-gradient(top,#008fd5,#4082de);  background: -moz-linear-gradient(top,#008fd5 0,#4082de 100%%);  background: -webkit-gradient(linear,left top,left bottom,color-stop(0.0,#008fd5),color-stop(1.0,#4082de));  box-shadow: 0 1px 3px rgba(0,0,0,0.35);  -webkit-box-shadow: 0 1px 3px rgba(0,0,0,0.35);  -webkit-font-smoothing: antialiased;  width: 250px;  margin: 0 auto;}.button.blue:hover {  background-color:#4082de;  background:linear-gradient(top,#4082de,#427dcf);  background: -moz-linear-gradient(top,#4082de 0,#427dcf 100%%);  background: -webkit-gradient(linear,left top,left bottom,color-stop(0.0,#4082de),color-stop(1.0,#427dcf));}.button.blue:active {  background-color:#4082de;  background:linear-gradient(top,#4082de,#427dcf);  background: -moz-linear-gradient(top,#4082de 0,#427dcf 100%%);  background: -webkit-gradient(linear,left top,left bottom,color-stop(0.0,#4082de),color-stop(1.0,#427dcf));}.button.blue #try_rdio_button {  font-size: 14px;  margin-right: 4px;  margin-left: 4px;  padding: 5px;  display: inline;  padding: 5px 6px;}   </style>  </head>  <body style=\"margin: 0\" class=\"anonymous webkit media_queries\">     <div class=\"App App App_Racoon App_Rdio\">      <div class=\"app_main\">        <div id=\"header\" class=\"App_Header clearfix App_Header_Rdio\">          <div class=\"centered_content\">            <div class=\"logo rdio\"></div>          </div>        </div>        <div class=\"Scrollable desktop ui-droppable\">            <div class=\"scroller horizontal vertical\">            <div class=\"scroll_container\">              <div class=\"anonymous_content main_content\">                <div class=\"PlaylistPage clearfix centered_content\">                  <div class=\"catalog_header\">                              <div class=\"catalog_info\">                      <div class=\"catalog_name playlist_name\">                        <img src=\"file:///android_asset/Rdio/playlist.jpeg\" /><br />                        <span class=\"name\">%2$s</span>                      </div>                      <div class=\"playlist_authors second_line\"></div>                      <div id=\"features\">                        <div class=\"content buttons\">                          <a id=\"try_rdio_button\" class=\"button blue\" href=\"%3$s\">%4$s</a>                         </div>                      </div>                    </div>                  </div>                </div>              </div>            </div>          </div>        </div>      </div>    </div>  </body></html>", languageCode, textManager.getText(101115),
					isRdioInstalled ? ConfigManager.fromContext(getActivity().getApplicationContext()).getString("playlist_url") : "market://details?id=com.rdio.android.ui",
							String.format(followRdioText, textManager.getText(135)));
			webView.setVisibility(View.VISIBLE);
			webView.requestFocus();
			// The client is attached before loadDataWithBaseURL so that a tap on the button
			// reaches it. It returns true, so the WebView never navigates away from this page; the
			// link opens in whatever activity handles the intent.
			RdioWebViewClient webClient = new RdioWebViewClient(this);
			webView.setWebViewClient(webClient);
			// No base URL is given, and the markup is declared as application/xhtml+xml rather
			// than text/html.
			webView.loadDataWithBaseURL(null, html, "application/xhtml+xml", "utf-8", null);

			result = webView;
		}

		// Either the fully set-up WebView or null when there was no container.
		return result;
	}
}
