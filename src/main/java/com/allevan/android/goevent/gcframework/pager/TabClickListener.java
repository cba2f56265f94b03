/*
 * Turns a tab click into a page switch by passing the clicked TabView's index to the pager of the
 * owning indicator.
 */
package com.allevan.android.goevent.gcframework.pager;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    private TabPageIndicator tabPageIndicator;

    TabClickListener(final TabPageIndicator view) {
        super();
        this.tabPageIndicator = view;
    }

    @Override
    public void onClick(View view) {
        // The cast requires this listener to be attached only to TabView instances.
        TabPageIndicator.TabView tabview = (TabPageIndicator.TabView)view;
        tabPageIndicator.pager.setCurrentItem(tabview.getIndex());
    }
}
