/*
 * Feeds the ViewPager from a PhotoCursorAdapter while reusing page views. Destroyed pages go into
 * a recycle list, and instantiateItem takes a view from that list before it asks the cursor
 * adapter for a new one. The page count is the cursor adapter's count, and each page's key object
 * is its view.
 */
package com.allevan.android.goevent.modules.photos;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

final class PhotoPagerAdapter extends android.support.v4.view.PagerAdapter {
    
    /** array of recycle views objects */
    private ArrayList<View> d_recycledViews = new ArrayList<View>();
    
    /** the underlying PhotoCursorAdapter */
    private PhotoCursorAdapter d_photoCursorAdapter;
    
    /** Our fragment! */
    private PhotoPagerFragment d_fragment;
    
    /**
     * Constructor.
     * 
     * @param fragment
     * @param photoCursorAdapter
     */
    public PhotoPagerAdapter(final PhotoPagerFragment fragment, final PhotoCursorAdapter photoCursorAdapter) {
        super();
        d_fragment = fragment;
        d_photoCursorAdapter = photoCursorAdapter;
    }

    @Override
    public final int getCount() {
        return d_photoCursorAdapter.getCount();
    }
    
    @Override
    public final Object instantiateItem(final ViewGroup container, final int position) {
        // get a view from cache or create one
        d_photoCursorAdapter.getCursor().moveToPosition(position);
        View itemView;
        // The first recycled view is reused when the list has any; newView is called only when the
        // list is empty.
        if (d_recycledViews.isEmpty()) {
            itemView = d_photoCursorAdapter.newView(d_fragment.getActivity(), container);
        } else {
            itemView = d_recycledViews.remove(0);
        }
        // bindView reads whatever row the cursor is on, which is why the cursor was moved to
        // position before this step.
        d_photoCursorAdapter.bindView(itemView, d_fragment.getActivity(), d_photoCursorAdapter.getCursor());
        container.addView(itemView);
        // The view itself is returned as the page key, and it matches the identity check in
        // isViewFromObject.
        return itemView;
    }

    @Override
    public final void destroyItem(final ViewGroup container, final int position, final Object object) {
        // The removed view keeps its holder tag, so it can later be rebound to a different row.
        View itemView = (View) object;
        // remove the view
        container.removeView(itemView);
        // save it for further use
        d_recycledViews.add(itemView);
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object object) {
        // An identity comparison is enough because instantiateItem returns the very view it added.
        return view == object;
    }
    
    /**
     * @return the PhotoCursorAdapter
     */
    public final PhotoCursorAdapter getPhotoCursorAdapter() {
        return d_photoCursorAdapter;
    }
}
