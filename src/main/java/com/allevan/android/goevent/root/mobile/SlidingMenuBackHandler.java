/*
 * Decides what the back key does while a sliding menu is attached, returning true when the press
 * was consumed.
 */
package com.allevan.android.goevent.root.mobile;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivityHelper;

final class SlidingMenuBackHandler implements SlidingActivityHelper.BackButtonHandler {
    SlidingMenuBackHandler() {
    }

    @Override
    public final boolean onBackButtonPressed(SlidingMenu menu) {
        if (menu.isSecondaryMenuShowing()) {
            menu.showContent();
        } else {
            if (menu.isMenuShowing()) {
                // With the primary menu already open, returning false hands the press back to the
                // caller.
                return false;
            }

            // With neither menu open, back opens the primary menu instead of passing on.
            menu.showMenu();
        }

        return true;
    }
}
