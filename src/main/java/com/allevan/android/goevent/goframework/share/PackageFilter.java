/*
 * Names one package whose activities ShareTargets drops from the chooser list.
 */
package com.allevan.android.goevent.goframework.share;

/**
 * Leaves an app out of the share chooser.
 */
public class PackageFilter {
	final String packageName;

	public PackageFilter(String packageName) {
		this.packageName = packageName;
	}
}
