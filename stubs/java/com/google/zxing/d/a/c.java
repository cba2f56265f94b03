/*
 * Stand-in for an obfuscated helper class that the code builds with a Context under a shrunk
 * name in zxing's package (it is no class of zxing-core 3.5.4). Its callers (SyncFragment,
 * FacebookCheckinFragment, PhotoPagerFragment) only construct it and never read it, so the
 * stand-in holds nothing.
 */
package com.google.zxing.d.a;

import android.content.Context;

public class c {

	public c(Context context) {
	}
}
