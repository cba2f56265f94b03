/*
 * Shows a two-column grid of discoverable items loaded from the local database, where each cell
 * can start audio and open a detail screen. The event phase read in onCreateView picks the query.
 * Before and After list events and artists in a configured order under one header. During lists
 * scheduled shows ordered by an on-air group and reloads every minute through RefreshRunnable.
 * onCreateLoader builds the loader, and onLoadFinished switches between the status view and the
 * grid and binds rows through DiscoverAdapter; PlayClickListener, PlaybackStateReceiver and the
 * service load callbacks share playingItem to keep the tapped cell's button in step with playback.
 */
package com.allevan.android.goevent.modules.base.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.database.DatabaseUtils;
import com.allevan.android.goevent.gcframework.util.MultiFormatBarcodeReader;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.audio.AudioSourceFactory;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.goframework.AudioBaseActivity;
import com.allevan.android.goevent.goframework.data.AudioController;
import com.allevan.android.goevent.goframework.data.ConfigManager;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.data.LanguageManager;
import com.allevan.android.goevent.goframework.db.SearchCursorLoader;
import com.allevan.android.goevent.goframework.filter.color.TagValueResolver;
import com.allevan.android.goevent.model.SortOrder;
import com.allevan.android.goevent.model.TabRegistry;
import com.allevan.android.goevent.model.TimePhase;
import com.allevan.android.goevent.modules.base.audio.AudioHelper;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DiscoverFragment extends AudioBaseActivity implements LoaderManager.LoaderCallbacks<Cursor>,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	private static final String TAG = DiscoverFragment.class.getSimpleName();

	/**
	 * Format arguments come from onCreateLoader: %1$d is the Before offset, %2$d the During offset,
	 * %3$d the After offset and %4$s the current datetime as SQL text. OnAir is After if now
	 * precedes the start, and Before if now is past the end. With no end time it is Before once now
	 * is more than two hours past the start. Otherwise it is During. Rows sort by OnAir first, so
	 * the group order follows the numeric order of the offsets. Only shows with a start date, a
	 * start time and a matching venue appear.
	 */
	private static final String SQL_SELECT_DISCOVER_SCHEDULE =
			"SELECT ShowsExtended._id           AS Id, ShowsExtended.object_type   AS ObjectType, ShowsExtended.object_id     AS ObjectId, ShowsExtended.object_title        AS Title, ShowsExtended.object_subtitle     AS Subtitle, ShowsExtended.object_photo_suffix AS PhotoSuffix, ShowsExtended.object_link1        AS Link1, ShowsExtended.object_link2        AS Link2, ShowsExtended.object_link3        AS Link3, ShowsExtended.object_link4        AS Link4, ShowsExtended.object_link5        AS Link5, ShowsExtended.object_link6        AS Link6, ShowsExtended.ref_date     AS DateStart, ShowsExtended.time_start   AS TimeStart, Venues.title        AS VenueTitle, ShowsExtended.tags         AS Tags, 1                          AS TagType, ( CASE WHEN '%4$s' < DATETIME(ShowsExtended.date_start, ShowsExtended.time_start) THEN %3$d WHEN ShowsExtended.date_end IS NOT NULL AND ShowsExtended.time_end IS NOT NULL AND '%4$s' > DATETIME(ShowsExtended.date_end, ShowsExtended.time_end) THEN %1$d WHEN ShowsExtended.time_end IS NULL AND '%4$s' > DATETIME(ShowsExtended.date_start, ShowsExtended.time_start, '+2 hour') THEN %1$d ELSE %2$d END )                   AS OnAir FROM ShowsExtended, Venues WHERE ShowsExtended.date_start IS NOT NULL AND ShowsExtended.time_start IS NOT NULL AND Venues._id = ShowsExtended.venue_id AND ShowsExtended.object_discoverable = 1 ORDER BY OnAir, ShowsExtended.date_start, ShowsExtended.time_start, ShowsExtended.object_title COLLATE LOCALIZED ASC";

	/**
	 * Merges discoverable Events (ObjectType and TagType 0) and Artists (both 2) into one row set.
	 * Every branch of onCreateLoader fills %1$s with an empty string. The ##SORT_ORDER## marker
	 * stays in the text, and the chosen sort clause goes to SearchCursorLoader as a separate
	 * argument.
	 */
	private static final String SQL_SELECT_DISCOVER_ENABLED =
			"SELECT ObjectType, ObjectId, Id, Title, Subtitle, PhotoSuffix, Link1, Link2, Link3, Link4, Link5, Link6, SortOrder, Tags, TagType FROM ( SELECT 0                   AS ObjectType, Events._id          AS ObjectId, Events._id          AS Id, Events.title        AS Title, Events.subtitle     AS Subtitle, Events.photo_suffix AS PhotoSuffix, Events.link1        AS Link1, Events.link2        AS Link2, Events.link3        AS Link3, Events.link4        AS Link4, Events.link5        AS Link5, Events.link6        AS Link6, Events.sort_order   AS SortOrder, Events.tags         AS Tags, 0                   AS TagType FROM Events WHERE Events.discoverable = 1 UNION ALL SELECT 2                    AS ObjectType, Artists._id          AS ObjectId, Artists._id          AS Id, Artists.title        AS Title, Artists.subtitle     AS Subtitle, Artists.photo_suffix AS PhotoSuffix, Artists.link1        AS Link1, Artists.link2        AS Link2, Artists.link3        AS Link3, Artists.link4        AS Link4, Artists.link5        AS Link5, Artists.link6        AS Link6, Artists.sort_order   AS SortOrder, Artists.tags         AS Tags, 2                    AS TagType FROM Artists WHERE Artists.discoverable = 1 ) %1$s ORDER BY ##SORT_ORDER##";

	/**
	 * Rows with a SortOrder come first in ascending order, because IS NULL is 0 for them and 1 for
	 * nulls; rows without one follow, ordered by localized title.
	 */
	private static final String SORT_HEADLINERS = "SortOrder IS NULL ASC, SortOrder ASC, Title COLLATE LOCALIZED ASC";

	private static final String SORT_ALPHABETICAL = "Title COLLATE LOCALIZED ASC";

	private static final String SORT_RANDOM = "RANDOM()";

	StickyGridHeadersGridView gridView;
	/**
	 * Outside the During phase this is set to a single header that covers all rows.
	 */
	List<SectionHeader> sections;
	private DiscoverAdapter cursorAdapter;
	Handler handler = new Handler();
	/**
	 * Keep this one shared instance, because handler.removeCallbacks only cancels posts of this
	 * same object.
	 */
	Runnable refreshRunnable = new RefreshRunnable(this);
	View.OnClickListener playClickListener = new PlayClickListener(this);
	/**
	 * The cell whose audio was last started from this screen. The service callbacks and
	 * PlaybackStateReceiver read it, and it is cleared after onSecondaryLoad reports success.
	 */
	CellViewHolder playingItem;
	int columnWidth;
	/**
	 * RefreshRunnable skips the loader restart while this is set, but still schedules its next
	 * run.
	 */
	boolean isScrolling = false;
	int firstVisibleItem;
	TagValueResolver tagValueResolver;
	boolean firstItemChanged = false;
	int previousFirstVisibleItem;

	/**
	 * Read on each onCreateView; it selects the query and whether the one-minute refresh runs.
	 */
	TimePhase timing;
	private StatefulView statefulView;
	/**
	 * Registered in onStart and unregistered in onStop.
	 */
	private final BroadcastReceiver playbackReceiver = new PlaybackStateReceiver(this);

	@Override
	public void onLoadFinished(final Loader<Cursor> arg0, final Cursor cursor) {

		// Nothing is touched once the fragment is detached or the loader hands back a closed
		// cursor.
		if (!((getActivity() == null) || ((cursor != null) && cursor.isClosed()))) {
			// A null cursor and an empty cursor both hide the grid, but they put the status view
			// in different states.
			if (cursor == null) {
				statefulView.setVisibility(View.VISIBLE);
				statefulView.setState(668);
				gridView.setVisibility(View.GONE);
			} else if (!cursor.moveToFirst()) {
				statefulView.setVisibility(View.VISIBLE);
				statefulView.setState(667);
				gridView.setVisibility(View.GONE);
			} else {
				statefulView.setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);
				// During hands the cursor to HeaderLoadTask instead of binding it here.
				if (timing == TimePhase.During) {
					new HeaderLoadTask(this).execute(cursor);
				} else {
					// Other phases get one header whose count is the full row count, e.g. 24 rows
					// give one section of 24.
					sections = new ArrayList<SectionHeader>(1);
					final SectionHeader sectionHeader = new SectionHeader();
					sectionHeader.count = cursor.getCount();
					// The header image is a name keyed by language code, e.g. "discover_header_after_en".
					sectionHeader.headerImage =
							timing == TimePhase.Before ? beforeDuringHeader()
									: String.format(Locale.US, "discover_header_after_%s", LanguageManager.from(
											getActivity()).getLanguageCode());
					sections.add(sectionHeader);
					bindCursor(cursor);
				}
			}
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps this instance, with cursorAdapter and sections, across configuration changes,
		// which lets onCreateView reuse the adapter.
		setRetainInstance(true);

		tagValueResolver = new TagValueResolver();

	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		final View view = inflater.inflate(R.layout.discover, container, false);

		// Each of the two columns is half the display width, e.g. a 720 px wide display gives 360
		// px columns.
		columnWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 2;

		timing = ConfigManager.fromContext(getActivity()).getEventPhase();

		gridView = (StickyGridHeadersGridView) view.findViewById(R.id.grid);
		gridView.setAreHeadersSticky(false);
		gridView.setNumColumns(2);
		gridView.setColumnWidth(columnWidth);
		gridView.setOnItemClickListener(this);
		MultiFormatBarcodeReader.setFastScroll(gridView, true);

		statefulView = (StatefulView) view.findViewById(R.id.stateful_view);
		statefulView.setEmptyText(TextManager.getInstance(getActivity().getApplicationContext()).getText(50700));
		statefulView.setErrorText(TextManager.getInstance(getActivity().getApplicationContext()).getText(112));
		statefulView.setEmptyImage(R.drawable.design_general_empty);
		statefulView.setErrorImage(R.drawable.design_general_empty);
		statefulView.setVisibility(View.GONE);

		// Outside During, a retained adapter is reattached without a new query. During always
		// reloads, and refreshRunnable.run also starts its one-minute cycle.
		if ((timing != TimePhase.During) && (cursorAdapter != null)) {
			gridView.setAdapter(cursorAdapter);
		} else {
			refreshRunnable.run();
		}

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		registerAudioReceiver(playbackReceiver, false);

		// Redraws the visible cells with the existing cursor on every start.
		if (cursorAdapter != null) {
			cursorAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		unregisterAudioReceiver(playbackReceiver);
	}

	@Override
	protected final void onTertiaryLoad(final boolean success, final Bundle resultData) {
		super.onTertiaryLoad(success, resultData);

		// Runs only while a cell waits for playback. A non-empty result list is played from index
		// 0 only if its first track has the same id as the tapped cell's URL. A mismatching list
		// is ignored, and a null or empty list resets the button to play.
		if (success && (playingItem != null)) {
			final ArrayList<GOAudioTrackItem> results =
					resultData.getParcelableArrayList("com.allevan.android.goevent.service.RESULT");
			if ((results != null) && (results.size() != 0)) {
				if (results.get(0).getId() == AudioSourceFactory.idForUrl(playingItem.audioUrl)) {
					final Bundle resultBundle = new Bundle();
					resultBundle.putString("com.allevan.android.goevent.args.AUDIO_URL", playingItem.audioUrl);
					resultBundle.putSerializable("com.allevan.android.goevent.args.AUDIO_TYPE", playingItem.audioType);
					AudioController.playQueue(results, 0, resultBundle);
					playingItem.playerButton.showProgress();
					if (getSherlockActivity() != null) {
						getSherlockActivity().invalidateOptionsMenu();
					}
				}
			} else {
				playingItem.playerButton.showPlayButton();
			}
		}
	}

	@Override
	protected final Intent getServiceIntent() {
		// Null when no cell has been tapped; otherwise an intent built from that cell's audio type
		// and URL.
		return playingItem != null ? AudioHelper.createServiceIntent(
				getActivity().getApplicationContext(), playingItem.audioType, playingItem.audioUrl) : null;
	}

	@Override
	protected final void updateMenu(final boolean success, final Bundle resultData) {
		super.updateMenu(success, resultData);
		if (success && (playingItem != null)) {
			playingItem.playerButton.showProgress();
		}
	}

	@Override
	protected final void onSecondaryLoad(final boolean success, final Bundle resultData) {
		super.onSecondaryLoad(success, resultData);
		// On success the cell goes through applyPlaybackState with state 3, which shows a message
		// and resets the button, and then the fragment forgets it.
		if (success && (getActivity() != null) && (playingItem != null)) {
			applyPlaybackState(playingItem, 3);
			playingItem = null;
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(final int arg0, final Bundle arg1) {

		// Returns null when the fragment is detached.
		SearchCursorLoader loader = null;
		if (getActivity() != null) {
			final Context context = getActivity().getApplicationContext();
			String query = null;
			String sort = null;
			// Before and After use the merged events and artists query; the configured sort order
			// only changes the separate sort clause chosen below.
			switch (timing) {
			case Before:
			case After:
				final SortOrder sortOrder = sortOrder();
				switch (sortOrder) {
				case Headliners:
					query =
							String.format(Locale.US, SQL_SELECT_DISCOVER_ENABLED,
									"");
					break;
				case Alphabetical:
					query =
							String.format(Locale.US, SQL_SELECT_DISCOVER_ENABLED,
									"");
					break;
				case Random:
					query =
							String.format(Locale.US, SQL_SELECT_DISCOVER_ENABLED,
									"");
					break;
				}
				break;
			case During:
				// During fills the schedule query with the three phase offsets and the current
				// time as SQL datetime text, so OnAir is fixed at load time and each refresh
				// recomputes it.
				query =
						String.format(Locale.US, SQL_SELECT_DISCOVER_SCHEDULE,
								TimePhase.Before.getOffset(), TimePhase.During.getOffset(), TimePhase.After
										.getOffset(), DatabaseUtils.formatDateTime(new Date()));
				break;
			}

			switch (timing) {
			case Before:
			case After:
				final SortOrder sortOrder = sortOrder();
				switch (sortOrder) {
				case Headliners:
					sort = SORT_HEADLINERS;
					break;
				case Alphabetical:
					sort = SORT_ALPHABETICAL;
					break;
				case Random:
					sort = SORT_RANDOM;
					break;
				}
				break;
			// During needs no sort clause, since the schedule query carries its own ORDER BY.
			default:
				sort = null;
				break;
			}

			loader = new SearchCursorLoader(context, query, sort);
			// The loader does not close the cursor automatically; onLoadFinished still checks
			// isClosed before using it.
			loader.disableAutoClose();
		}
		return loader;
	}

	private SortOrder sortOrder() {
		final int sortOrdinal =
				ConfigManager.fromContext(getActivity().getApplicationContext()).getInt("discover_sortorder");
		// The stored ordinal indexes SortOrder.values(); an ordinal past the last value falls back
		// to Random.
		return SortOrder.values().length > sortOrdinal ? SortOrder.values()[sortOrdinal] : SortOrder.Random;
	}

	@Override
	public void onLoaderReset(final Loader<Cursor> arg0) {

	}

	/**
	 * Maps a playback state code to the cell's button. 2 shows progress and 1 follows
	 * AudioController's playing flag. 3 shows a message, resets the button and stops playback for
	 * playable audio types. Any other code resets the button.
	 */
	void applyPlaybackState(final CellViewHolder holder, final int state) {
		switch (state) {
		case 2:
			holder.playerButton.showProgress();
			break;
		case 1:
			holder.playerButton.setPlaying(AudioController.isPlayingState());
			break;
		case 3:
			if (getActivity() != null) {
				android.support.v4.content.GoeventUtils.showShortToast(getActivity(), TextManager.getInstance(getActivity())
						.getText(101105), 0);
			}
			holder.playerButton.showPlayButton();
			if (holder.audioType.isPlayable()) {
				AudioController.stopPlayback(getSherlockActivity());
			}
			break;
		default:
			holder.playerButton.showPlayButton();
			break;
		}
	}

	void bindCursor(final Cursor cursor) {
		if (getActivity() != null) {
			// Throws if the cursor has no Id column; a new adapter is built on every load.
			final int idIndex = cursor.getColumnIndexOrThrow("Id");
			cursorAdapter = new DiscoverAdapter(this, getActivity(), cursor, idIndex);
			gridView.setAdapter(cursorAdapter);
		}
	}

	/**
	 * For example, language code "de" gives the name discover_header_beforeduring_de.
	 */
	public final String beforeDuringHeader() {
		return String.format(Locale.US, "discover_header_beforeduring_%s", LanguageManager.from(getActivity())
				.getLanguageCode());
	}

	@Override
	public void onItemClick(final AdapterView<?> view, final View view2, final int pos, final long id) {

		// Only cells that carry a CellViewHolder tag open a detail screen. The object type picks
		// the target fragment, and both the type and the id go into its arguments.
		if (view2.getTag() instanceof CellViewHolder) {
			final Bundle args = new Bundle();
			final int objectType = ((CellViewHolder) view2.getTag()).objectType;
			args.putInt("com.allevan.android.goevent.extra.GOEVENT_TYPE", objectType);
			args.putInt("com.allevan.android.goevent.extra.GOEVENT_ID", ((CellViewHolder) view2.getTag()).objectId);

			presentFragment(this, TabRegistry.fragmentForTab(objectType), args);
		}
	}

	@Override
	protected final String getMetricsName() {
		return "/schedule/discover";
	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
			final int totalItemCount) {
		// The first visible position is tracked only during an active scroll; firstItemChanged
		// compares it with previousFirstVisibleItem.
		if (isScrolling) {
			firstItemChanged = previousFirstVisibleItem != firstVisibleItem;
			this.firstVisibleItem = firstVisibleItem;
		}
	}

	@Override
	public final void setReady() {
		super.setReady();
		// setReady and onResume both start the During refresh cycle.
		if (timing == TimePhase.During) {
			refreshRunnable.run();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// removeCallbacks drops every pending post of refreshRunnable, which ends the one-minute
		// cycle until onResume or setReady runs it again.
		if (timing == TimePhase.During) {
			handler.removeCallbacks(refreshRunnable);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (timing == TimePhase.During) {
			refreshRunnable.run();
		}
	}

	@Override
	public final void clearReady() {
		super.clearReady();
		if (timing == TimePhase.During) {
			handler.removeCallbacks(refreshRunnable);
		}
	}

	// Resolves the language-specific "on air" tag drawable resource id
	static int onAirDrawableId(final DiscoverFragment discoverFragment) {
		final String name = String.format(Locale.US, "discover_featureditem_onairtag_%s",
				LanguageManager.from(discoverFragment.getActivity()).getLanguageCode());
		// getIdentifier returns 0 when no drawable exists for the current language code.
		return discoverFragment.getResources().getIdentifier(name, "drawable",
				discoverFragment.getActivity().getApplicationContext().getPackageName());
	}

	@Override
	public void onScrollStateChanged(final AbsListView arg0, final int scrollState) {
		// Any non-idle state, dragging or flinging, counts as scrolling.
		isScrolling = scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
	}

}
