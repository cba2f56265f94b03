/*
 * Subclasses may override none, one or all three of the empty callbacks. No state is kept.
 */
package com.allevan.android.goevent.gcframework.view.animation;

import android.view.animation.Animation;

/**
 * An {@link Animation.AnimationListener} doing nothing; extend it to handle only some events.
 */
public abstract class AnimationListenerAdapter implements Animation.AnimationListener {
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
