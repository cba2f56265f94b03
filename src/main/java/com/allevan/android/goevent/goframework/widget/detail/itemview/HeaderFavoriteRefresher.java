/*
 * Wraps header.updateFavoriteIcon() as a Runnable that can be posted to a Handler or passed to
 * runOnUiThread; it keeps a reference to the header.
 */
package com.allevan.android.goevent.goframework.widget.detail.itemview;

/**
 * Redraws the header's star on the UI thread.
 */
final class HeaderFavoriteRefresher implements Runnable {
    private GODetailHeaderItemView header;

    HeaderFavoriteRefresher(GODetailHeaderItemView header) {
        this.header = header;
    }

    @Override
    public final void run() {
        header.updateFavoriteIcon();
    }
}
