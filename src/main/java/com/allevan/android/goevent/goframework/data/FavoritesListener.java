package com.allevan.android.goevent.goframework.data;

/**
 * Told by {@link FavoritesManager} after a save changed the favorites.
 */
public interface FavoritesListener {
	/**
	 * @param added true when the favorites hold more ids than before the save.
	 */
	void onFavoritesChanged(boolean added);
}
