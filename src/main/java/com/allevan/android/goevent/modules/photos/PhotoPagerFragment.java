package com.allevan.android.goevent.modules.photos;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.database.DatabaseUtils;
import com.allevan.android.goevent.gcframework.util.DateFormatPattern;
import com.allevan.android.goevent.gcframework.util.DateFormatter;
import com.allevan.android.goevent.goframework.GoeventFragment;
import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.goframework.provider.PhotosProvider;

import greendroid.widget.AsyncImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Pages through one album's photos. An info overlay with title, author and date sits on top of
 * each photo, fades out after 5000 ms and comes back when the photo is tapped.
 */
public class PhotoPagerFragment extends GoeventFragment implements LoaderManager.LoaderCallbacks {
    /** the pager view */
    private ViewPager d_pagerView;
    
    /** The adapter for the pager */
    PhotoPagerAdapter d_adapter;

    /** The position to which we want to scroll */
    private int d_position = 0;

    /** The handler for UI-related actions */
    final Handler d_handler = new Handler();

    /** The list of async image views currently loaded */
    ArrayList<WeakReference<AsyncImageView>> d_loadedImageViews = new ArrayList<WeakReference<AsyncImageView>>();
    
    /** The image cache */
    com.google.zxing.d.a.c d_imageCache;

    /** The photo title */
    TextView d_title;
    
    /** The photo subtitle (author) */
    TextView d_subtitle;
    
    /** The photo subtitle 2 (date) */
    TextView d_subtitle2;
    
    /** hide the info after x ms */
    Runnable d_hideInfoRunnable = new AutoHideInfoRunnable(this);

    /** The layout containing the photo informations shown on top of the photo */
    View d_infoView;

    /** the onclick to bind on the item views */
    View.OnClickListener d_onItemViewClick = new InfoToggleClickListener(this);

    /** the listener to update the page title + date */
    private OnPageChangeListener d_onPageChangeListener = new PhotoPageChangeListener(this);

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getMetricsName() {
        // The fragment has no screen metrics name. Instead, each viewed photo is tracked with its
        // own action.
        return "NO_ANALYTICS";
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.photo_pager_view, container, false);
        d_infoView = v.findViewById(R.id.info_container);

        // get the title / subtitle subtitle2 views in order to update them when
        // we move to a different page
        d_title = (TextView) d_infoView.findViewById(R.id.title);
        d_subtitle = (TextView) d_infoView.findViewById(R.id.subtitle);
        d_subtitle2 = (TextView) d_infoView.findViewById(R.id.subtitle2);
        
        // at first, show the info for 5sec max
        d_handler.postDelayed(d_hideInfoRunnable, 5000);

        // get the view pager
        d_pagerView = (ViewPager) v.findViewById(R.id.paged_view);
        // The page listener is registered before any adapter exists, so every later page change
        // after loading refreshes the overlay.
        d_pagerView.setOnPageChangeListener(d_onPageChangeListener);
        
        // the position the view pager has to show
        if (null == savedInstanceState) {
            // On first creation, the starting page comes from the arguments. After that it comes
            // from saved state, so a recreated fragment keeps the page the user was on.
            d_position = getArguments().getInt(
                    "com.allevan.android.goevent.extra.EXTRA_PHOTO_POSITION", 0);
        } else {
            d_position = savedInstanceState.getInt(
                    "com.allevan.android.goevent.bundle.POSITION");
        }

        // load the photos of the album
        getActivity().getSupportLoaderManager().initLoader(getArguments().getInt("com.allevan.android.goevent.extra.EXTRA_ALBUM_ID", -1) + 512, Bundle.EMPTY, this);
        return v;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // There is no pager to read before onCreateView has run.
        if (null != d_pagerView) {
            outState.putInt("com.allevan.android.goevent.bundle.POSITION", d_pagerView.getCurrentItem());
        }
    }

    /**
     * The loader id is the album id plus 512, so album 3 uses 515 and a missing album id (-1) uses
     * 511. Rows are ordered by sort_order, which PhotoXmlImporter sets from document order.
     */
    @Override
    public android.support.v4.content.Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        return new android.support.v4.content.CursorLoader(getActivity(), PhotosProvider
                .contentUri(getArguments().getInt("com.allevan.android.goevent.extra.EXTRA_ALBUM_ID", -1)),
                PhotoPagerProjection.PROJECTION, null, null,
                "sort_order ASC");
    }

    @Override
    public void onLoadFinished(final android.support.v4.content.Loader loader, final Object data) {
        final Cursor cursor = (Cursor) data;
        // Every load builds a new adapter around the new cursor.
        d_adapter = new PhotoPagerAdapter(this, new PhotoCursorAdapter(this, cursor));
        d_pagerView.setAdapter(d_adapter);

        // already on the wanted page: update the info directly,
        // otherwise move the pager to that page
        if (d_pagerView.getCurrentItem() == d_position && cursor.moveToPosition(d_position)) {
            // The pager is already on the wanted page, so no page change will fill the overlay and
            // it is filled here. Column indices follow PhotoPagerProjection.PROJECTION, the same
            // as in PhotoPageChangeListener. Example action: album "abc", photo id 42 gives
            // "/media/album/abc/photo/42".
            d_title.setText(cursor.getString(4));
            d_subtitle.setText(cursor
                    .getString(6));
            d_subtitle2.setText(DateFormatter.format(getActivity()
                    .getApplicationContext(), DateFormatPattern.EEEdMMMM,
                    DatabaseUtils.parseDateTime(cursor
                            .getString(5))));
            AnalyticsTracker.get(
                    getActivity())
                    .trackAction(
                            String.format(Locale.US, "/media/album/%s/photo/%s",
                                    getArguments().getString("com.allevan.android.goevent.extra.ALBUM_GOEVENT_ID"), cursor.getInt(1)));
        } else {
            // Moving the pager triggers the page listener, which fills the overlay for this
            // position.
            cursor.moveToPosition(d_position);
            d_pagerView.setCurrentItem(d_position);
        }
    }

    @Override
    public void onLoaderReset(final android.support.v4.content.Loader loader) {
        d_pagerView.setCurrentItem(0);
    }
}
