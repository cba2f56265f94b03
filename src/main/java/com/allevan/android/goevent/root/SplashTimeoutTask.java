/*
 * When run, it moves the controller to state 2 and processes it. Any pub is therefore inflated
 * before the host's splash view is hidden with a fade-out.
 */
package com.allevan.android.goevent.root;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.allevan.android.cruilla.R;

final class SplashTimeoutTask implements Runnable {

	SplashTimeoutTask(PubDisplayController owner) {
		this.owner = owner;
	}
	
	private PubDisplayController owner;
	
	@Override
	public final void run() {
		owner.state = 2;
        owner.processState();
        if (owner.activity != null && ((PubSplashHost)owner.activity).getSplashscreenView() != null) {
            Animation fadeOut = AnimationUtils.loadAnimation(owner.activity,
                    R.anim.fade_out);
            ((PubSplashHost)owner.activity).getSplashscreenView().setVisibility(View.GONE);
            ((PubSplashHost)owner.activity).getSplashscreenView().startAnimation(fadeOut);
        }
	}
	
}
