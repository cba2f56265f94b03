/*
 * Rebuilds TiledScrollView.SavedState objects from a parcel by calling the parcel constructor of
 * SavedState, and allocates typed arrays when the framework unparcels several at once.
 */
package com.allevan.android.goevent.gcframework.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<TiledScrollView.SavedState> {

    @Override
    public TiledScrollView.SavedState createFromParcel(final Parcel in) {
        return new TiledScrollView.SavedState(in);
    }

    @Override
    public TiledScrollView.SavedState[] newArray(final int size) {
        return new TiledScrollView.SavedState[size];
    }
}
