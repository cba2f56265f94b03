package com.allevan.android.goevent.gcframework.pager;

import android.support.v4.view.ViewPager;

/**
 * Indicate the current page of the pager
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    /**
     * Bind the indicator to the {@link ViewPager}
     * @param viewPager the view pager which belongs to this indicator
     */
    public void setViewPager(final ViewPager viewPager);

    /**
     * Add a listener that will be notified of page changes
     * @param listener the listener that will be notified of page changes
     */
    public void addOnPageChangeListener (final ViewPager.OnPageChangeListener listener);
}
