package com.allevan.android.goevent.gcframework.pager;

/**
 * Provide a title for the page indicator
 */
public interface TitleProvider {
    /**
     * Get the title of the page
     * @param position the position of which to get the page
     * @return the title
     */
    String getTitle(final int position);
}
