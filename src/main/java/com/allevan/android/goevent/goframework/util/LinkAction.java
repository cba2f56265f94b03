/*
 * Plain mutable holder filled by LinkClassifier.createLinkAction and stored as a row's data.
 */
package com.allevan.android.goevent.goframework.util;

import android.content.Intent;

/**
 * What a link row does when tapped: the intent to start, with the link's kind and url.
 */
public final class LinkAction {
	public Intent intent;
	public LinkType type;
	public String url;
}
