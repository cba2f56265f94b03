/*
 * Values returned by LinkClassifier.classify; createLinkAction builds a dial intent for TEL, a
 * mail intent for MAIL and a view intent for the rest.
 */
package com.allevan.android.goevent.goframework.util;

/**
 * Kinds of links of artists, events and venues. NONE stands for an empty or unknown link.
 */
public enum LinkType {
	TEL, MAIL, WEBSITE, OTHER_WEBSITE, FACEBOOK, TWITTER, MY_SPACE, DAILYMOTION, YOUTUBE, VIMEO,
	ARTE_LIVE_WEB, SOUNDCLOUD, DEEZER, SPOTIFY, RDIO, NONE
}
