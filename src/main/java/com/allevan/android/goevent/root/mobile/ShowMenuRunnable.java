/*
 * Runnable that opens the activity's sliding menu, so the opening can be scheduled rather than
 * done inline.
 */
package com.allevan.android.goevent.root.mobile;

final class ShowMenuRunnable implements Runnable {
    private GOMainMobileActivity activity;

    ShowMenuRunnable(GOMainMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.getSlidingMenu().showMenu();
    }
}
