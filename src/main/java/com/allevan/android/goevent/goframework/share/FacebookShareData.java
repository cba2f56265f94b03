/*
 * Holds one app-provided chooser entry built with chained setters. ShareTargets reads title, icon
 * and intent straight from the package-private fields, and build returns the same object.
 */
package com.allevan.android.goevent.goframework.share;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * An entry of the share chooser that starts an intent of the app, such as the in-app Facebook share,
 * shown with its own title and icon.
 */
public class FacebookShareData {
	/**
	 * Shown as the entry's label, and also used as the name the share is tracked under.
	 */
	String title;
	String namespace;
	String description;
	Drawable icon;
	/**
	 * Started as it is when the entry is picked, unlike app targets, whose intent is built from
	 * the share intent.
	 */
	Intent intent;

	public FacebookShareData setTitle(String title) {
		this.title = title;
		return this;
	}

	/**
	 * @param namespace the Facebook namespace of the app the entry posts as.
	 */
	public FacebookShareData setNamespace(String namespace) {
		this.namespace = namespace;
		return this;
	}

	public FacebookShareData setDescription(String description) {
		this.description = description;
		return this;
	}

	public FacebookShareData setIcon(Drawable icon) {
		this.icon = icon;
		return this;
	}

	public FacebookShareData setIntent(Intent intent) {
		this.intent = intent;
		return this;
	}

	public FacebookShareData build() {
		return this;
	}
}
