package com.allevan.android.goevent.modules.photos;

import com.allevan.android.goevent.gcframework.widget.StatefulView;

import greendroid.widget.AsyncImageView;

/**
 * The views of one pager item, kept in the item view's tag.
 */
final class PhotoViewHolder {
    /** the photo */
    AsyncImageView d_picture;

    /** the loading / error state shown over the photo */
    StatefulView d_statefulView;
}
