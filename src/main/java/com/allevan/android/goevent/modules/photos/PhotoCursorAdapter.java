/*
 * Builds and fills the page views for the photo pager from a photo cursor. newView inflates the
 * item layout once, stores a PhotoViewHolder as the view's tag, wires a PhotoImageLoadCallback to
 * that holder and records the image view weakly in the fragment's d_loadedImageViews. bindView
 * then reuses the holder to show the row the cursor is currently on. The caller must move the
 * cursor to the wanted row before calling bindView, as PhotoPagerAdapter.instantiateItem does.
 */
package com.allevan.android.goevent.modules.photos;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.widget.adapter.CursorListAdapter;

import greendroid.widget.AsyncImageView;

import java.lang.ref.WeakReference;

final class PhotoCursorAdapter extends CursorListAdapter {
    /** The fragment! */
    final PhotoPagerFragment fragment;

    /**
     * Constructor.
     * 
     * @param fragment
     * @param c
     */
    public PhotoCursorAdapter(final PhotoPagerFragment fragment, final Cursor c) {
        // The fragment's activity is read here, so the adapter has to be built while the fragment
        // is attached, as onLoadFinished does.
        super(fragment.getActivity(), c);
        this.fragment = fragment;
    }

    @Override
    public final View newView(final Context context, final ViewGroup parent) {
        // create an view from the layout
        LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
        View rootView = inflater.inflate(R.layout.photo_pager_view_item, parent,
                false);
        // register a view holder
        PhotoViewHolder vh = new PhotoViewHolder();

        // The views are looked up once and kept in the holder, so bindView needs no lookups when a
        // view is recycled.
        vh.d_picture = (AsyncImageView) rootView.findViewById(R.id.photo);

        // set the StatefulView properly
        TextManager tm = TextManager.getInstance(fragment.getActivity());
        vh.d_statefulView = (StatefulView) rootView
                .findViewById(R.id.stateful_view);
        vh.d_statefulView.setLoadingText(tm.getText(110));
        vh.d_statefulView.setErrorText(tm.getText(112));
        vh.d_statefulView.setEmptyText(tm.getText(50702));

        // The callback keeps both this adapter, for reaching the fragment, and this holder, so its
        // methods switch the stateful view and picture of this very item.
        PhotoImageLoadCallback callback = new PhotoImageLoadCallback(this, vh);
        vh.d_picture.a(callback);

        rootView.setTag(vh);

        // keep a weak reference to the image view
        fragment.d_loadedImageViews.add(new WeakReference<AsyncImageView>(vh.d_picture));
        return rootView;
    }

    @Override
    public final void bindView(final View view, final Context context,
            final Cursor cursor) {
        // This is the tag set in newView, so only views made by newView can be passed here.
        PhotoViewHolder vh = (PhotoViewHolder) view.getTag();

        // Columns 2 and 3 of the current row are read, so the column order of the pager projection
        // must match these indexes.
        final Bitmap image = android.support.v4.content.GoeventUtils.getImageCache(
                fragment.getActivity()).a(
                cursor.getString(2));
        vh.d_picture.b(image);
        vh.d_picture.setUrl(cursor.getString(3));
        vh.d_picture.f();

        // There are three cases: 666 with the picture visible, 669 with it invisible, or else 668
        // with it invisible. Each branch sets the picture's visibility, so a recycled view does
        // not keep the visibility of its previous page.
        if (vh.d_picture.e()) {
            vh.d_statefulView
                    .setState(666);
            vh.d_picture.setVisibility(View.VISIBLE);
        } else if (vh.d_picture.d()){
            // loading image
            vh.d_statefulView
                    .setState(669);
            vh.d_statefulView.getLoadingHolder().getTitleView()
                    .setTextColor(Color.WHITE);
            vh.d_picture.setVisibility(View.INVISIBLE);
        } else {
            // error
            vh.d_statefulView
                    .setState(668);
            vh.d_statefulView.getErrorHolder().getTitleView().setTextColor(
                    Color.WHITE);
            vh.d_statefulView.getErrorHolder().getSubtitleView().setTextColor(
                    Color.WHITE);
            vh.d_picture.setVisibility(View.INVISIBLE);
        }

        // Every page shares the fragment's single InfoToggleClickListener, so a tap on any page's
        // container toggles the same info overlay.
        final View.OnClickListener listener = fragment.d_onItemViewClick;
        view.findViewById(R.id.container)
                .setOnClickListener(listener);
    }
}
