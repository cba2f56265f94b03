/*
 * Supplies a pager with fixed arrays of fragments and titles, pairing them by position so that the
 * title for page i names fragment i. The page count comes from the fragment array.
 */
package com.allevan.android.goevent.gcframework.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Hold a reference to all the pages of the pager, along with their titles
 */
public final class TitledFragmentPagerAdapter extends FragmentPagerAdapter implements TitleProvider {

    private Fragment []fragments;
    private String []titles;

    public TitledFragmentPagerAdapter(final FragmentManager fm, final String []titles, final Fragment []fragments) {
        super(fm);
        // Equal lengths guarantee that getTitle has an entry for every position the pager reports
        // as valid.
        if (fragments.length != titles.length)
            throw new IllegalArgumentException("items and names does not have the same length");

        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(final int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public String getTitle (final int page) {
        return this.titles[page];
    }
}
