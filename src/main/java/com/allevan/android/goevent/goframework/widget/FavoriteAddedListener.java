/*
 * Callback that FavoriteClickListener fires when a cell marks its item as a favorite.
 */
package com.allevan.android.goevent.goframework.widget;

public interface FavoriteAddedListener {
	void onFavoriteAdded();
}
