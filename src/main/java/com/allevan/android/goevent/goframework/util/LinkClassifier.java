/*
 * Maps a raw link string to a LinkType by prefix and substring tests, and turns a classified link
 * into a tappable detail row whose data is a LinkAction carrying a dial, mail or view intent. A
 * classifier keeps state between calls, so the WEBSITE/OTHER_WEBSITE split depends on which
 * instance sees which links, and in what order.
 */
package com.allevan.android.goevent.goframework.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.allevan.android.goevent.goframework.widget.detail.item.MultiTextItem;

import java.util.Locale;

/**
 * Sorts links by site. The first plain web link a classifier sees is the WEBSITE, later ones are
 * OTHER_WEBSITE.
 */
public final class LinkClassifier {

	private boolean websiteSeen = false;

	public final LinkType classify(String url) {
		if (TextUtils.isEmpty(url)) {
			return LinkType.NONE;
		}
		// Trimmed and lowercased with a fixed locale so the tests ignore case the same way on
		// every device; the url given to createLinkAction is not changed.
		final String link = url.trim().toLowerCase(Locale.US);
		if (link.startsWith("tel:")) {
			return LinkType.TEL;
		} else if (link.startsWith("mailto:") || (!link.contains("/") && link.contains("@"))) {
			return LinkType.MAIL;
		} else if (link.startsWith("spotify:") || link.contains("spotify.com")) {
			return LinkType.SPOTIFY;
		} else if (!link.startsWith("http://") && !link.startsWith("https://") && !link.startsWith("www.")) {
			return LinkType.NONE;
		} else if (link.contains("facebook.com")) {
			return LinkType.FACEBOOK;
		} else if (link.contains("twitter.com")) {
			return LinkType.TWITTER;
		} else if (link.contains("myspace.com")) {
			return LinkType.MY_SPACE;
		} else if (link.contains("dailymotion.com")) {
			return LinkType.DAILYMOTION;
		} else if (link.contains("youtube.com") || link.contains("youtu.be")) {
			return LinkType.YOUTUBE;
		} else if (link.contains("vimeo.com")) {
			return LinkType.VIMEO;
		} else if (link.contains("arteliveweb.com")) {
			return LinkType.ARTE_LIVE_WEB;
		} else if (link.contains("soundcloud.com")) {
			return LinkType.SOUNDCLOUD;
		} else if (link.contains("deezer.com")) {
			return LinkType.DEEZER;
		} else if (link.contains("rdio.com")) {
			return LinkType.RDIO;
		} else if (!this.websiteSeen) {
			this.websiteSeen = true;
			return LinkType.WEBSITE;
		}
		return LinkType.OTHER_WEBSITE;
	}

	/**
	 * Builds the detail row of a link: its label, its icon (-1 for none) and, as its tag, the
	 * {@link LinkAction} to run on a tap. Returns null when there is no label or no link.
	 */
	public static greendroid.widget.a.c createLinkAction(Context context, LinkType type, String url, int iconRes, String label) {
		if (TextUtils.isEmpty(label) || TextUtils.isEmpty(url)) {
			return null;
		}
		final LinkAction action = new LinkAction();
		action.type = type;
		action.url = url;
		// TEL and MAIL get their scheme added when it is missing, e.g. 0123 becomes tel:0123;
		// every other type, NONE included, is opened with ACTION_VIEW.
		switch (type) {
			case TEL:
				action.intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url.startsWith("tel:") ? url : "tel:" + url));
				break;
			case MAIL:
				action.intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url.startsWith("mailto:") ? url : "mailto:" + url));
				break;
			default:
				action.intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.startsWith("www.") ? "http://" + url : url));
				break;
		}
		final MultiTextItem item = new MultiTextItem();
		item.setPrimaryText(label);
		item.secondaryIcon = iconRes;
		// The LinkAction travels as the row's data, for the tap handler to read back.
		item.setData(action);
		return item;
	}
}
