/*
 * Runnable that moves its PubDisplayController to state 4 and then hides the pub view with the
 * flag true.
 */
package com.allevan.android.goevent.root;

/**
 * Ends the pub once its time to live has passed: state 4, then the pub view fades out.
 */
final class PubTimeoutTask implements Runnable {

	PubTimeoutTask(PubDisplayController owner) {
		this.owner = owner;
	}
	
	private PubDisplayController owner;
	
	@Override
	public final void run() {
		// Set before hiding, so anything hidePubView triggers already sees state 4.
		owner.state = 4;
		owner.hidePubView(true);
	}
	
}
