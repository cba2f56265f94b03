/*
 * Reacts to image load events for one pager item by switching that item's stateful view and
 * picture visibility, then asks the activity to rebuild its options menu. Each of the three
 * methods first creates the fragment's shared d_imageCache when it is still null and the fragment
 * is attached, so whichever event arrives first sets it up for the others. Every access to the
 * activity is guarded by a null check.
 */
package com.allevan.android.goevent.modules.photos;

import android.graphics.Color;
import android.view.View;

final class PhotoImageLoadCallback implements greendroid.widget.b {

    /** the cursor adapter */
    private PhotoCursorAdapter adapter;
    
    /** the view holder */
    private PhotoViewHolder holder;
    
    PhotoImageLoadCallback(PhotoCursorAdapter adapter, PhotoViewHolder holder) {
        super();
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void a() {
        // Because of the null check, a later event reuses the object already stored on the
        // fragment instead of replacing it.
        if (adapter.fragment.d_imageCache == null && adapter.fragment.getActivity() != null) {
            adapter.fragment.d_imageCache = new com.google.zxing.d.a.c(
                    adapter.fragment.getActivity().getApplicationContext());
        }
        // Only the loading title is recoloured here; the picture's visibility is left as it was.
        this.holder.d_statefulView
                .setState(669);
        this.holder.d_statefulView.getLoadingHolder().getTitleView().setTextColor(
                Color.WHITE);
        if (adapter.fragment.getActivity() != null) {
            adapter.fragment.getActivity().supportInvalidateOptionsMenu();
        }
    }

    @Override
    public final void b() {
        if (adapter.fragment.d_imageCache == null && adapter.fragment.getActivity() != null) {
            adapter.fragment.d_imageCache = new com.google.zxing.d.a.c(
                    adapter.fragment.getActivity()
                            .getApplicationContext());
        }
        // The picture is hidden, so only the error holder shows, with its title and subtitle in
        // white.
        this.holder.d_statefulView.setState(668);
        this.holder.d_statefulView.getErrorHolder().getTitleView().setTextColor(
                Color.WHITE);
        this.holder.d_statefulView.getErrorHolder().getSubtitleView().setTextColor(Color.WHITE);
        this.holder.d_picture.setVisibility(View.INVISIBLE);
        if (adapter.fragment.getActivity() != null) {
            adapter.fragment.getActivity().supportInvalidateOptionsMenu();
        }
    }

    @Override
    public final void c() {
        if (adapter.fragment.d_imageCache == null && adapter.fragment.getActivity() != null) {
            adapter.fragment.d_imageCache = new com.google.zxing.d.a.c(
                    adapter.fragment.getActivity()
                            .getApplicationContext());
        }
        // The picture is revealed; unlike a() and b(), this method changes no title colour.
        this.holder.d_statefulView
                .setState(666);
        this.holder.d_picture.setVisibility(View.VISIBLE);
        // Check for a detached fragment before rebuilding the menu.
        if (adapter.fragment.getActivity() != null) {
            adapter.fragment.getActivity()
                    .supportInvalidateOptionsMenu();
        }
    }
}
