/*
 * Runs a host activity's splash and pub sequence as a small state machine. processState advances
 * the public state field until it reaches a resting state, inflating views through PubSplashHost
 * and posting the pub timeout on the shared handler. Click listeners and timeout tasks hold this
 * controller and change its state, handler callbacks and current ad directly. The activity field
 * must be set for processState or the listeners to act; while it is null processState does
 * nothing.
 */
package com.allevan.android.goevent.root;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.util.GCDetachableResultReceiver;
import com.allevan.android.goevent.goframework.data.LanguageManager;
import com.allevan.android.goevent.goframework.data.PubManager;
import com.allevan.android.goevent.modules.ads.PubAd;

public final class PubDisplayController {

	public GCDetachableResultReceiver resultReceiver;
	public Handler handler;
	/**
	 * State codes used by processState: 0 and 2 are the pub-attempt entries, 1 keeps the splash, 3
	 * means a pub is showing, 4 falls through to 6, 5 jumps to 6, and 6 is final.
	 */
	public int state = 0;
	/**
	 * Makes onAllStateProcessed fire only once, even if processState reaches state 6 repeatedly.
	 */
	public boolean pendingAllState = true;
	public Activity activity = null;
	Runnable pubTimeout;
	PubAd pubAd;
	
	public PubDisplayController() {
		// The splash timeout task is created but not kept
		new SplashTimeoutTask(this);
		handler = new Handler();
		resultReceiver = new GCDetachableResultReceiver(handler);
		pubTimeout = new PubTimeoutTask(this);
	}
	
	/**
	 * Hides the pub view at once; when animated, it also plays the fade-out on it and posts a
	 * PubHideTask for when the animation's duration has elapsed.
	 */
	public final void hidePubView(boolean animated) {
        if (activity != null && ((PubSplashHost)activity).getPubView() != null) {
            ((PubSplashHost)activity).getPubView().setVisibility(View.GONE);
            if (animated) {
                Animation fadeOut = AnimationUtils.loadAnimation(activity,
                        R.anim.fade_out);
                ((PubSplashHost)activity).getPubView().startAnimation(fadeOut);
                handler.postDelayed(new PubHideTask(this), fadeOut.getDuration());
            } 
        }
    }
    
    public final void processState() {
LOOP:
        while (activity != null) {
        	// Both are re-read on every pass; the index is passed to bitmap loading, tracking and
        	// the click listener.
        	int currentLanguageIndex = LanguageManager.from(activity).getLanguageIndex();
        	PubManager pubManager = PubManager.getInstance(activity);
        	switch (state) {
        	case 0:
        	case 2:
        		// Try to show a pub; on failure move to state 4
        		if (!TextUtils.isEmpty("")) {
                    pubAd = pubManager.getPub(currentLanguageIndex);
                    if (pubAd != null) {
                    	Bitmap bitmap = pubAd.loadBitmap(activity, currentLanguageIndex);
                        if (bitmap != null) {
                        	ImageView pubView = (ImageView)((PubSplashHost)activity).inflatePubView().findViewById(R.id.pub_img);
                            pubManager.trackPubView(pubAd, currentLanguageIndex);
                            pubView.setOnClickListener(new PubClickListener(this, pubManager, currentLanguageIndex));
                            pubView.setImageBitmap(bitmap);
                            state = 3;
                            // The timeout is posted for the pub time-to-live given by PubManager;
                            // a click cancels it.
                            handler.postDelayed(pubTimeout, pubManager.getPubTtl());
                            break LOOP;
                        }
                    }
                    
                    state = 4;
                    continue;
                }
                break;
        	case 1:
        		if (((PubSplashHost)activity).getSplashscreenView() == null) {
					((PubSplashHost)activity).inflateSplashscreenView();
				}
        		break LOOP;
        	case 3:
        		// A pub was already shown but the host has no pub view, so it is re-inflated from
        		// the remembered ad with a new listener; with no ad left the sequence moves to 4
        		// and on to 6.
        		if (((PubSplashHost)activity).getPubView() == null) {
                    if (pubAd != null) {
                        View pubWrapperView = ((PubSplashHost)activity).inflatePubView();
                        Bitmap bitmap = pubAd.loadBitmap(activity, currentLanguageIndex);
                        if (bitmap != null) {
                            ImageView pubView = (ImageView)pubWrapperView.findViewById(R.id.pub_img);
                            pubManager.trackPubView(pubAd, currentLanguageIndex);
                            pubView.setOnClickListener(new PubInflatedClickListener(this, pubManager, currentLanguageIndex));
                            pubView.setImageBitmap(bitmap);
                        }
                        break LOOP;
                    } else {
                        state = 4;
                        continue;
                    }
                }
        		
        		break LOOP;
        	// Example: state 4 breaks out of the switch, becomes 6 below, and the next pass
        	// notifies the host and exits.
        	case 4:
        		break;
        	case 5:
        		state = 6;
        		continue;
        	case 6:
        		if (pendingAllState) {
        			((PubSplashHost)activity).onAllStateProcessed();
        			pendingAllState = false;
        		}
        		
        		break LOOP;
        	default:
        		break LOOP;
        	}
        	// States that fall out of the switch end up in the final state
        	state = 6;
        }
    }
}
