/*
 * Set as a list's scroll listener, it turns the always-visible thumb on for any non-idle state,
 * whether touch or fling, and off again when idle. onScroll does nothing.
 */
package com.allevan.android.goevent.gcframework.util;

import android.widget.AbsListView;

/**
 * Keeps the fast scroll thumb shown while the list scrolls; from API 19 on it otherwise fades out
 * during a scroll.
 */
final class FastScrollListener implements AbsListView.OnScrollListener {
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        view.setFastScrollAlwaysVisible(scrollState != SCROLL_STATE_IDLE);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
