/*
 * Runnable that starts the wrapped drawable's frame animation when run. The drawable must be an
 * AnimationDrawable, or the cast in run throws ClassCastException.
 */
package com.allevan.android.goevent.goframework.widget;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

final class AnimationStarter implements Runnable {
	private Drawable animation;

	AnimationStarter(Drawable animation) {
		this.animation = animation;
	}

	public final void run() {
		((AnimationDrawable) animation).start();
	}
}
