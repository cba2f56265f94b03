package com.allevan.android.goevent.goframework.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.allevan.android.goevent.goframework.util.PreferenceKeys;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Manages user favorites for this application.
 */
public class FavoritesManager {

	private final static String TAG = FavoritesManager.class.getSimpleName();

	/**
	 * Created lazily on first request and kept for the life of the process.
	 */
	private static FavoritesManager instance;

	public static FavoritesManager getInstance(Context context) {
		if (instance == null) {
			instance = new FavoritesManager(context);
		}
		return (instance);
	}

	/**
	 * The context to use for this object.
	 */
	Context context;

	/**
	 * Preferences that store favorites.
	 */
	SharedPreferences preferences;

	/**
	 * Specifies which type of favorites have been loded.
	 */
	int loadedTypes;

	/**
	 * A list of performance ids set.
	 */
	Set<String> performances;

	/**
	 * A list of show ids set.
	 */
	Set<String> shows;

	/**
	 * A list of artist ids set.
	 */
	Set<String> artists;

	/**
	 * A list of event ids set.
	 */
	Set<String> events;

	/**
	 * List of registered listeners.
	 */
	private List<FavoritesListener> listeners = new ArrayList<FavoritesListener>();

	/**
	 * Keeps the application context because the instance is held statically. loadedTypes is a bit
	 * mask: 1 performances, 2 shows, 4 artists, 8 events. 15 selects all four, so FavoritesEditor
	 * copies every set.
	 */
	private FavoritesManager(Context context) {
		this.context = context.getApplicationContext();
		this.preferences = context.getSharedPreferences(PreferenceKeys.getFavoritesKey(), Context.MODE_PRIVATE);

		// Performances, shows, artists and events.
		loadedTypes = 15;
	}

	/**
	 * Retrieves the list of favorite performance ids.
	 *
	 * @return the list of favorite performance ids.
	 */
	public final Set<String> getPerformances() {
		// Each set is read once and then reused. FavoritesEditor.save later swaps in its own set
		// instances.
		if (this.performances == null) {
			this.performances = this.readSet("performances");
		}
		return (this.performances);
	}

	/**
	 * Retrieves the list of favorite show ids.
	 *
	 * @return the list of favorite show ids.
	 */
	public final Set<String> getShows() {
		if (this.shows == null) {
			this.shows = this.readSet("shows");
		}
		return (this.shows);
	}

	public final boolean isShowFavorite(int id) {
		return (containsId(this.getShows(), id));
	}

	/**
	 * Retrieves the list of favorite artist ids.
	 *
	 * @return the list of favorite artist ids.
	 */
	public final Set<String> getArtists() {
		if (this.artists == null) {
			this.artists = this.readSet("artists");
		}
		return (this.artists);
	}

	/**
	 * Retrieves the list of favorite event ids.
	 *
	 * @return the list of favorite event ids.
	 */
	public final Set<String> getEvents() {
		if (this.events == null) {
			this.events = this.readSet("events");
		}
		return (this.events);
	}

	/**
	 * Type codes here are 0 events, 1 shows, 2 artists. Performances and unknown types return
	 * false.
	 */
	public final boolean isFavorite(int type, int id) {
		switch (type) {
			case 0:
				return (containsId(this.getEvents(), id));
			case 1:
				return (containsId(this.getShows(), id));
			case 2:
				return (containsId(this.getArtists(), id));
			default:
				return (false);
		}
	}

	public final FavoritesEditor edit() {
		return (new FavoritesEditor(this));
	}

	/**
	 * Each key holds one comma-joined string. A missing or empty value gives an empty set, and
	 * duplicate ids collapse into one.
	 */
	private Set<String> readSet(String key) {
		String favorites = this.preferences.getString(key, null);
		Set<String> set = new HashSet<String>();

		if (!TextUtils.isEmpty(favorites)) {
			set.addAll(Arrays.asList(favorites.split(",")));
		}

		return (set);
	}

	/**
	 * Ids are compared as parsed integers, so "007" matches 7. Entries that do not parse are
	 * skipped.
	 */
	private static boolean containsId(Set<String> set, int id) {
		for (String favorite : set) {
			try {
				if (Integer.parseInt(favorite) == id) {
					return (true);
				}
			} catch (NumberFormatException ignore) {
			}
		}
		return (false);
	}

	// ================================================================================
	// Listeners
	// ================================================================================

	public final void addListener(FavoritesListener listener) {
		if (listener != null) {
			this.listeners.add(listener);
		}
	}

	public final void removeListener(FavoritesListener listener) {
		if (listener != null) {
			this.listeners.remove(listener);
		}
	}

	/**
	 * Runs on the caller's thread in registration order. A listener that adds or removes listeners
	 * during the callback makes the ArrayList iterator throw ConcurrentModificationException.
	 */
	protected final void notifyListeners(boolean added) {
		for (FavoritesListener listener : this.listeners) {
			listener.onFavoritesChanged(added);
		}
	}

	// ================================================================================
	// EVENTS
	// ================================================================================

	/**
	 * Saves a favorite event.
	 *
	 * @param itemName   the name of the favorite item.
	 * @param id         the id of the favorite item to store.
	 * @param type       the type of the favorite item to store.
	 * @param isFavorite indicates if the item is now a favorite.
	 */
	public final void saveFavorite(String itemName, int id, int type, boolean isFavorite) {
		// Writes nothing to preferences. It only reports the change; FavoritesEditor.save persists
		// it.
		AccountManager.getInstance(this.context).addAction(id, type, isFavorite);

		AnalyticsTracker.get(this.context).trackEvent("user_favorite", isFavorite ? "create" : "delete", String.format(Locale.US, "%s/%d", PreferenceKeys.getCategoryName(type), id));

		Bundle bundle = new Bundle();
		bundle.putString("event_type", PreferenceKeys.getCategoryName(type));
		bundle.putInt("event_identifier", id);
		bundle.putString("event_title", itemName);
		AnalyticsTracker.get(this.context).recordEvent(isFavorite ? "favorite_added" : "favorite_removed", bundle);
	}

}
