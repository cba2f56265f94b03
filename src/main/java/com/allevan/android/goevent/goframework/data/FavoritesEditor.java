/*
 * Edits the user's favorites in working copies of the manager's id sets. Each add or remove plays
 * a sound, updates the matching working set and reports the change straight away through
 * FavoritesManager.saveFavorite. save() compares each working set with its baseline copy and
 * writes only the changed ones to preferences as comma-joined strings. It then hands those sets to
 * the manager, reschedules alerts and notifies listeners. A type whose bit is clear in
 * manager.loadedTypes keeps null sets, so its edits only reach saveFavorite.
 */
package com.allevan.android.goevent.goframework.data;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.allevan.android.goevent.gcframework.util.SoundEffect;
import com.allevan.android.goevent.gcframework.util.SoundPlayer;

import java.util.HashSet;
import java.util.Set;

/**
 * Edits user favorites for this application.
 */
public final class FavoritesEditor {

	/**
	 * The FavoritesManager that you are editing.
	 */
	private FavoritesManager manager;

	/**
	 * The list of performances ids for this editor.
	 */
	private Set<String> performances;

	/**
	 * The list of original performances ids for this editor.
	 */
	private Set<String> originalPerformances;

	/**
	 * The list of shows ids for this editor.
	 */
	private Set<String> shows;

	/**
	 * The list of original shows ids for this editor.
	 */
	private Set<String> originalShows;

	/**
	 * The list of artists ids for this editor.
	 */
	private Set<String> artists;

	/**
	 * The list of original artists ids for this editor.
	 */
	private Set<String> originalArtists;

	/**
	 * The list of events ids for this editor.
	 */
	private Set<String> events;

	/**
	 * The list of original events ids for this editor.
	 */
	private Set<String> originalEvents;

	/**
	 * Each loaded type gets two independent copies: one to edit and one kept as the baseline that
	 * save() compares against. Copying keeps the manager's own sets untouched until save(). Bit 1
	 * is performances, 2 shows, 4 artists and 8 events; the manager constructor sets 15, so all
	 * four are copied.
	 */
	FavoritesEditor(FavoritesManager manager) {
		this.manager = manager;

		if ((this.manager.loadedTypes & 1) != 0) {
			this.performances = new HashSet<String>(this.manager.getPerformances());
			this.originalPerformances = new HashSet<String>(this.manager.getPerformances());
		}

		if ((this.manager.loadedTypes & 2) != 0) {
			this.shows = new HashSet<String>(this.manager.getShows());
			this.originalShows = new HashSet<String>(this.manager.getShows());
		}

		if ((this.manager.loadedTypes & 4) != 0) {
			this.artists = new HashSet<String>(this.manager.getArtists());
			this.originalArtists = new HashSet<String>(this.manager.getArtists());
		}

		if ((this.manager.loadedTypes & 8) != 0) {
			this.events = new HashSet<String>(this.manager.getEvents());
			this.originalEvents = new HashSet<String>(this.manager.getEvents());
		}
	}

	/**
	 * Type 3 is a performance, 0 an event, 1 a show and 2 an artist. Any other value does nothing
	 * and still returns this for chaining. Ids are kept as decimal strings, so id 42 is stored as
	 * "42". A duplicate id leaves the set unchanged, but saveFavorite is still called again.
	 */
	public final FavoritesEditor addFavorite(String itemName, int type, int id) {
		switch (type) {
			case 3:
				this.showFeedback(true);
				if (this.performances != null) {
					this.performances.add(Integer.toString(id));
				}
				manager.saveFavorite(itemName, id, 3, true);
				break;
			case 0:
				this.showFeedback(true);
				if (this.events != null) {
					this.events.add(Integer.toString(id));
				}
				manager.saveFavorite(itemName, id, 0, true);
				break;
			case 1:
				this.addShow(itemName, id);
				break;
			case 2:
				this.showFeedback(true);
				if (this.artists != null) {
					this.artists.add(Integer.toString(id));
				}
				manager.saveFavorite(itemName, id, 2, true);
				break;
		}

		return (this);
	}

	/**
	 * Uses the same type mapping as addFavorite but plays no sound and skips saveFavorite. Only
	 * the working set changes, so save() will persist the id without recording an account action
	 * or analytics event.
	 */
	public final void addToSet(int type, int id) {
		Set<String> items = null;

		switch (type) {
			case 3:
				items = this.performances;
				break;
			case 0:
				items = this.events;
				break;
			case 1:
				items = this.shows;
				break;
			case 2:
				items = this.artists;
				break;
		}

		if (items != null) {
			items.add(Integer.toString(id));
		}
	}

	/**
	 * Mirrors addFavorite. Removing an id that is not present leaves the set unchanged but still
	 * calls saveFavorite with false.
	 */
	public final FavoritesEditor removeFavorite(String itemName, int type, int id) {
		switch (type) {
			case 3:
				this.showFeedback(false);
				if (this.performances != null) {
					this.performances.remove(Integer.toString(id));
				}
				manager.saveFavorite(itemName, id, 3, false);
				break;
			case 0:
				this.showFeedback(false);
				if (this.events != null) {
					this.events.remove(Integer.toString(id));
				}
				manager.saveFavorite(itemName, id, 0, false);
				break;
			case 1:
				this.removeShow(itemName, id);
				break;
			case 2:
				this.showFeedback(false);
				if (this.artists != null) {
					this.artists.remove(Integer.toString(id));
				}
				manager.saveFavorite(itemName, id, 2, false);
				break;
		}

		return (this);
	}

	public final FavoritesEditor addShow(String showName, int showId) {
		this.showFeedback(true);
		if (this.shows != null) {
			this.shows.add(Integer.toString(showId));
		}
		manager.saveFavorite(showName, showId, 1, true);

		return (this);
	}

	public final FavoritesEditor removeShow(String showName, int showId) {
		this.showFeedback(false);
		if (this.shows != null) {
			this.shows.remove(Integer.toString(showId));
		}
		manager.saveFavorite(showName, showId, 1, false);

		return (this);
	}

	/**
	 * True plays FavoritesIn and false plays FavoritesOut, using the manager's application
	 * context.
	 */
	private void showFeedback(boolean isFavorite) {
		SoundPlayer.play(this.manager.context, isFavorite ? SoundEffect.FavoritesIn : SoundEffect.FavoritesOut);
	}

	/**
	 * Empties only the working sets; nothing is stored until save(). save() then writes an empty
	 * string for each set that was non-empty, and readSet reads that back as an empty set.
	 */
	public final void clear() {
		this.performances.clear();
		this.shows.clear();
		this.artists.clear();
		this.events.clear();
	}

	public final void save() {
		boolean postNotification = false;

		int results = 0;
		// Set equality ignores order. If only shows and events changed, results is 2 | 8 = 10.
		results |= this.performances != null && !this.performances.equals(this.originalPerformances) ? 1 : 0;
		results |= this.shows != null && !this.shows.equals(this.originalShows) ? 2 : 0;
		results |= this.artists != null && !this.artists.equals(this.originalArtists) ? 4 : 0;
		results |= this.events != null && !this.events.equals(this.originalEvents) ? 8 : 0;

		// With no changes, nothing is written, alerts are not rescheduled and listeners are not
		// notified.
		if (results != 0) {
			SharedPreferences.Editor editor = this.manager.preferences.edit();

			if ((results & 1) != 0) {
				editor.putString("performances", TextUtils.join(",", this.performances));
			}
			if ((results & 2) != 0) {
				editor.putString("shows", TextUtils.join(",", this.shows));
			}
			if ((results & 4) != 0) {
				editor.putString("artists", TextUtils.join(",", this.artists));
			}
			if ((results & 8) != 0) {
				editor.putString("events", TextUtils.join(",", this.events));
			}

			// commit() writes synchronously, before the manager's sets are replaced.
			editor.commit();

			// True when the total count across all four sets grew. For example, adding two ids and
			// removing one gives one more id, so the result is true. This must run before the
			// swaps below, or the manager's sets would be compared with themselves.
			postNotification = (this.performances.size() + this.shows.size() + this.artists.size() + this.events.size()) > (this.manager.performances.size() + this.manager.shows.size() + this.manager.artists.size() + this.manager.events.size());

			if ((results & 1) != 0) {
				// The manager takes this editor's set object itself, so both share the same
				// instance from here on.
				this.manager.performances = this.performances;
			}
			if ((results & 2) != 0) {
				this.manager.shows = this.shows;
			}
			if ((results & 4) != 0) {
				this.manager.artists = this.artists;
			}
			if ((results & 8) != 0) {
				this.manager.events = this.events;
			}

			// The alarms follow the saved favorites.
			AlertScheduler.getInstance(this.manager.context).rescheduleAlerts();
			// Listeners run after alerts are rescheduled, with true only when the favorites grew
			// overall.
			this.manager.notifyListeners(postNotification);
		}
	}

}
