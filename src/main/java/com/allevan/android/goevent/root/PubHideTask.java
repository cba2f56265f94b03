/*
 * Runnable that holds only its PubDisplayController and calls processState when run; the owner's
 * current state decides what follows.
 */
package com.allevan.android.goevent.root;

/**
 * Runs after the pub view's fade-out, so the state machine moves on from state 4 to the final
 * notification.
 */
final class PubHideTask implements Runnable {

	PubHideTask(PubDisplayController owner) {
		this.owner = owner;
	}
	
	private PubDisplayController owner;
	
	@Override
	public final void run() {
		owner.processState();
	}
	
}
