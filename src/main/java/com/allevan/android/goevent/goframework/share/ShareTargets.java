/*
 * Collects the targets of one share as a mixed list: first the FacebookShareData entries added by
 * the app, then the ResolveInfo apps that take the share intent, minus the filtered packages. The
 * accessors branch on each element's runtime type, so the list may hold only these two types.
 */
package com.allevan.android.goevent.goframework.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * The targets of a share: the entries of the app first, then the apps that take the share intent,
 * but the filtered ones.
 */
public class ShareTargets {
	private final Context context;
	private final Intent shareIntent;
	private final List<FacebookShareData> entries = new ArrayList<FacebookShareData>();
	/**
	 * Matched by exact package name; each check is linear in the number of filters.
	 */
	private final List<String> filteredPackages = new ArrayList<String>();

	public ShareTargets(Context context, Intent shareIntent) {
		this.context = context;
		this.shareIntent = shareIntent;
	}

	public void addTargets(FacebookShareData entry) {
		entries.add(entry);
	}

	public void addFilter(PackageFilter filter) {
		filteredPackages.add(filter.packageName);
	}

	/**
	 * @return the targets: entries of the app, then apps as {@link ResolveInfo}.
	 */
	List<Object> list() {
		// Copies the entries so the returned list can grow without changing them; every call
		// queries the package manager anew.
		List<Object> targets = new ArrayList<Object>(entries);
		for (ResolveInfo app : context.getPackageManager().queryIntentActivities(shareIntent, 0)) {
			// Every activity of a filtered package is left out, whichever activity it is.
			if (!filteredPackages.contains(app.activityInfo.packageName)) {
				targets.add(app);
			}
		}
		return targets;
	}

	CharSequence getLabel(Object target) {
		return target instanceof FacebookShareData ? ((FacebookShareData) target).title
				: ((ResolveInfo) target).loadLabel(context.getPackageManager());
	}

	Drawable getIcon(Object target) {
		return target instanceof FacebookShareData ? ((FacebookShareData) target).icon
				: ((ResolveInfo) target).loadIcon(context.getPackageManager());
	}

	/**
	 * @return the name the target is tracked under.
	 */
	String getName(Object target) {
		// The entry title, or an app's package name, so two activities of the same app are tracked
		// under one name.
		return target instanceof FacebookShareData ? ((FacebookShareData) target).title : ((ResolveInfo) target).activityInfo.packageName;
	}

	/**
	 * @return the intent that shares with the target.
	 */
	Intent getIntent(Object target) {
		if (target instanceof FacebookShareData) {
			return ((FacebookShareData) target).intent;
		}
		ResolveInfo app = (ResolveInfo) target;
		// Copies the share intent with its action, type and extras, then sets the picked package
		// and activity class, so starting it opens that activity directly.
		Intent intent = new Intent(shareIntent);
		intent.setClassName(app.activityInfo.packageName, app.activityInfo.name);
		return intent;
	}
}
