/*
 * Keeps the info overlay in step with the pager. When a page is selected, it moves the pager
 * adapter's cursor to that position, copies the title, author and formatted date into the
 * fragment's text views and records an analytics action for the photo. The scroll callbacks do
 * nothing.
 */
package com.allevan.android.goevent.modules.photos;

import android.database.Cursor;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.allevan.android.goevent.gcframework.database.DatabaseUtils;
import com.allevan.android.goevent.gcframework.util.DateFormatPattern;
import com.allevan.android.goevent.gcframework.util.DateFormatter;
import com.allevan.android.goevent.goframework.data.AnalyticsTracker;

import java.util.Locale;

final class PhotoPageChangeListener implements OnPageChangeListener {
    
    /** the fragment */
    private PhotoPagerFragment d_fragment;

    PhotoPageChangeListener(PhotoPagerFragment fragment) {
        super();
        d_fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // no behavior
        
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // no behavior
        
    }

    /**
     * Nothing happens while detached. The tracked path is /media/album/{album goevent
     * id}/photo/{column 1}: album "A1" with photo id 7 gives /media/album/A1/photo/7.
     */
    @Override
    public final void onPageSelected(int position) {
        // skip if dead context
        if(d_fragment.getActivity() != null) {
            // update the info for the selected photo
            Cursor c = d_fragment.d_adapter.getPhotoCursorAdapter().getCursor();
            // This moves the same cursor that PhotoCursorAdapter binds from; instantiateItem
            // repositions it before each bind, so pages still get their own rows.
            c.moveToPosition(position);
            // Column 4 fills the title and column 6 fills the subtitle, which the fragment's field
            // comment calls the author.
            d_fragment.d_title.setText(c
                    .getString(4));
            d_fragment.d_subtitle.setText(c
                    .getString(6));
            // The column 5 string is parsed as a database date-time, then formatted with the
            // EEEdMMMM pattern for display.
            d_fragment.d_subtitle2.setText(DateFormatter.format(d_fragment
                    .getAppContext(), DateFormatPattern.EEEdMMMM,
                    DatabaseUtils.parseDateTime(c
                            .getString(5))));

                    // send an analytics tracking action for the currently viewed photo
                    AnalyticsTracker.get(
                    d_fragment.getActivity())
                            .trackAction(
                      String.format(Locale.US,
                                    "/media/album/%s/photo/%s", 
                                    d_fragment.getArguments().getString("com.allevan.android.goevent.extra.ALBUM_GOEVENT_ID"),
                                    c.getInt(1)));
        }
        
    }
}
