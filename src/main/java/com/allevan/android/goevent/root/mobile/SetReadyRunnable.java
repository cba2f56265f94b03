/*
 * Runnable that calls setReady on the fragment the activity references at run time, not when the
 * runnable was built. If a different fragment was swapped in meanwhile, that newer one is the one
 * marked ready.
 */
package com.allevan.android.goevent.root.mobile;

import com.allevan.android.goevent.goframework.GoeventFragment;

final class SetReadyRunnable implements Runnable {
    private GOMainMobileActivity activity;

    SetReadyRunnable(GOMainMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The reference and what it holds are each checked for null; if either is null, setReady
        // is skipped.
        if (activity.currentFragmentRef != null) {
            GoeventFragment fragment = activity.currentFragmentRef.get();
            if (fragment != null) {
                fragment.setReady();
            }
        }
    }
}
