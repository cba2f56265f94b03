/*
 * Shows one interactive map, chosen by the MAP_ID argument, as a zoomable tiled view. The view
 * carries user pins, tappable annotation areas linked to events, artists or venues, and the device
 * position. onCreateView reads the map's row from the local Maps table through loadMapData. If
 * that row is missing, it starts a MapUpdateTask, whose onMapUpdated or onMapUpdateFailed callback
 * moves the screen to its next state. The fragment is also the scroll view's TileProvider, so the
 * map metrics that loadMapData fills (size, level count, tile grid, geographic corners) drive tile
 * math, location placement and pin placement. User pins are kept in the UserMarkers provider: they
 * are inserted when dropped, written back in onPause and edited through EditMarkerActivity.
 */
package com.allevan.android.goevent.modules.interactivemap;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.database.DatabaseUtils;
import com.allevan.android.goevent.gcframework.util.SoundEffect;
import com.allevan.android.goevent.gcframework.util.SoundPlayer;
import com.allevan.android.goevent.gcframework.widget.GCToolbar;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.gcframework.widget.TiledScrollView;
import com.allevan.android.goevent.gcframework.widget.TileProvider;
import com.allevan.android.goevent.gcframework.widget.ToolbarItemListener;
import com.allevan.android.goevent.gcframework.BaseFragment;
import com.allevan.android.goevent.goframework.data.MapListener;
import com.allevan.android.goevent.goframework.data.MapManager;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.data.TutorialManager;
import com.allevan.android.goevent.goframework.data.TutorialPosition;
import com.allevan.android.goevent.goframework.db.DatabaseHelper;
import com.allevan.android.goevent.goframework.map.MapSyncingService;
import com.allevan.android.goevent.goframework.map.MapUpdateListener;
import com.allevan.android.goevent.goframework.map.MapUpdateTask;
import com.allevan.android.goevent.goframework.provider.MapDatabaseHelper;
import com.allevan.android.goevent.goframework.provider.UserMarkers;
import com.allevan.android.goevent.goframework.widget.ImageMarker;
import com.allevan.android.goevent.goframework.widget.Marker;
import com.allevan.android.goevent.goframework.widget.MarkerScrollView;
import com.allevan.android.goevent.goframework.widget.MarkerSelectionListener;
import com.allevan.android.goevent.model.LocationMode;
import com.allevan.android.goevent.model.LocationSettings;
import com.allevan.android.goevent.modules.facebook.FacebookFriendsFragment;
import com.allevan.android.goevent.modules.facebook.NearbyPlacesFragment;
import com.allevan.android.goevent.modules.facebook.VenuesFragment;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class InteractiveMapFragment extends BaseFragment implements LocationListener,
													View.OnTouchListener,
													ToolbarItemListener,
													TileProvider,
													MapListener,
													MapUpdateListener,
													MarkerSelectionListener,
													MapMarkerSink {

	/**
	 * Holds the map content; setState shows it only in STATE_LOADED and hides it in every other
	 * state.
	 */
	private View mapRoot = null;
	/**
	 * Shows the loading, empty and error screens for every state except STATE_LOADED.
	 */
	private StatefulView statefulView = null;
	MarkerScrollView scrollView = null;
	/**
	 * Maps database opened in onCreateView and closed in onDestroy; loadMapData and showAnnotation
	 * query it, and annotationCursor reads from it.
	 */
	SQLiteDatabase database = null;
	
	/* Instance properties */
	LocationManager locationManager = null;
	private View mapNoteView = null;
	ZoomControls zoomControls = null;
	/**
	 * Bounds of the selected annotation in annotation coordinates, with right and bottom computed
	 * as offset plus size.
	 */
	final Rect selectionRect = new Rect();
	/**
	 * One Marker object reused for every annotation callout; showAnnotation overwrites its
	 * position, title and listener on each new selection.
	 */
	final Marker selectedMarker = new Marker();
	/**
	 * Set only in the overlay branch of loadMapData; while set, onActivityResult forwards every
	 * result to it.
	 */
	private FacebookFriendsFragment overlayFragment = null;
    /**
     * Starts at 0, which matches no STATE_ constant, so the first setState call always applies.
     */
    private int currentState = 0;
    /**
     * Non-null while a map download runs; startMapLoad checks it so only one task exists, and the
     * callbacks and onDestroy clear it.
     */
    private MapUpdateTask mapLoadTask = null;
    /**
     * True only after loadMapData found the Maps row; createToolbarOptions offers no items until
     * then.
     */
    private boolean mapLoaded = false;
    /**
     * Created with the fragment, so it posts to the looper of the thread that built the fragment;
     * onMapsUpdated uses it.
     */
    private Handler uiHandler = new Handler();
    /**
     * Posted on the static handler with a 3000 ms delay; onTouch cancels and reposts it, so it
     * runs only after that much time with no touch.
     */
    Runnable hideZoomRunnable = new HideControlsRunnable(this);
    View.OnClickListener annotationClickListener = new OpenDetailsClickListener(this);
	
	/* Map data properties */
	int mapId;
	private int mapWidth = 0;
	private int mapHeight = 0;
	private int backgroundColor = 0;
	/**
	 * Enables the add-pin toolbar item, saving the pins in onPause and the tutorial note; read
	 * from the Maps pin_on_map column, where any nonzero value counts as true.
	 */
	boolean pinOnMap = false;
	private boolean showFriends = false;
	/**
	 * Geographic top-left corner of the map; the location math measures every position from this
	 * point.
	 */
	private double topLeftLatitude = 0;
	private double topLeftLongitude = 0;
	/**
	 * bottom_right minus top_left for each axis; a zero in either span leaves hasMapBounds false,
	 * and then no location updates are requested.
	 */
	private double latitudeSpan = 0;
	private double longitudeSpan = 0;
	private boolean hasMapBounds = false;
	/**
	 * Highest zoom level; zoomScale halves the map size for each level below it.
	 */
	private int maxLevel = 0;
	private int tileSize = 0;
	/**
	 * Tile grid size at maxLevel; getTileColumns and getTileRows shrink it for lower levels.
	 */
	private int maxTilesColumns = 0;
	private int maxTilesRows = 0;
	
	/* Map annotations */
	int selectedElementType = 0;
	int selectedElementId = 0;
	int selectedAnnotationId = 0;
	/**
	 * Every annotation of the map in descending _id order; it stays open for findAnnotationAt and
	 * is closed in onDestroy.
	 */
	Cursor annotationCursor = null;
	
	/* Constants */		
	private static final int LOCATION_MIN_TIME = 1000;
	/**
	 * Passed as requestLocationUpdates' minTime, in milliseconds, and minDistance, in meters.
	 */
	private static final int LOCATION_MIN_DISTANCE = 5;
	static final int ZOOM_CONTROLS_VISIBLE_DURATION = 3000;
	/**
	 * Static, so it is shared by every instance, while hideZoomRunnable belongs to each instance,
	 * so removeCallbacks only cancels this fragment's own runnable.
	 */
	static final Handler handler = new Handler();
	
	/* Results */
	private static final int RESULT_EDIT_MARKER = 1621;
	
	/* States */
	private static final int STATE_FETCHING = 1024;
	/**
	 * Only STATE_FETCHING, STATE_FETCH_FAILED, STATE_LOADED and STATE_NO_DATA are passed to
	 * setState here; setState handles STATE_LOADING like STATE_FETCHING.
	 */
	private static final int STATE_LOADING = 1025;
	private static final int STATE_FETCH_FAILED = 1026;
	private static final int STATE_LOADED = 1027;
	private static final int STATE_NO_DATA = 1028;
	
	/**
	 * Returns the cursor position of the annotation containing the given point,
	 * or -2 if there is none. The rect receives the bounds of the last annotation checked.
	 */
	int findAnnotationAt(int x, int y, Rect rect) {
		Cursor cursor = annotationCursor;
		if (cursor != null) {
			// Rewinds the shared cursor so moveToNext starts at the first row. Rows come in
			// descending _id order, so where annotations overlap, the one with the higher _id
			// wins.
			cursor.moveToPosition(-1);
			while (cursor.moveToNext()) {
				int left = cursor.getInt(1);
				int top = cursor.getInt(2);
				// Columns 3 and 4 hold width and height, so x=10, y=20, width=30, height=40 gives
				// the rect (10, 20, 40, 60).
				rect.set(left, top, cursor.getInt(3) + left, cursor.getInt(4) + top);
				if (rect.contains(x, y))
					return cursor.getPosition();
			}
		}
		// The cursor's position is left wherever the scan stopped; a miss leaves it after the last
		// row.
		return -2;
	}

	/**
	 * Selects the annotation of the given element on the map and shows its callout.
	 * An annotationId of -1 matches any annotation of the element.
	 */
	void showAnnotation(int annotationId, int elementId, int elementType) {
		// Element data lives in a separate database from the map annotations, which are read
		// through the database field.
		SQLiteDatabase elementDatabase = DatabaseHelper.getInstance(
				getActivity().getApplicationContext()).getDatabase();
		Cursor elementCursor;
		// Type 0 reads Events, 2 reads Artists, 4 reads Venues, and 7 reads a Texts value of type
		// 5 for the element. Any other type gets no cursor and ends in the not-found toast.
		switch (elementType) {
		case 0:
			elementCursor = DatabaseUtils.rawQuery(elementDatabase, String.format(Locale.US,
					"SELECT Events._id             AS Id, Events.title            AS Title, Events.subtitle        AS Subtitle, Events.photo_credit    AS PhotoCredit, Events.photo_credit2    AS PhotoCredit2, Events.photo_suffix   AS PhotoSuffix, Events.photo_suffix2  AS PhotoSuffix2, Events.description        AS Description, Events.link1            AS Link1, Events.link2            AS Link2, Events.link3            AS Link3, Events.link4            AS Link4, Events.link5            AS Link5, Events.link6            AS Link6, Events.generic1        AS Generic1, Events.generic2        AS Generic2, Events.generic3        AS Generic3, Events.generic4        AS Generic4, Events.generic5        AS Generic5, Events.generic6        AS Generic6, Events.tags         AS Tags FROM Events WHERE Events._id = %1$d",
					elementId));
			break;
		case 2:
			elementCursor = DatabaseUtils.rawQuery(elementDatabase, String.format(Locale.US,
					"SELECT Artists._id            AS Id, Artists.title           AS Title, Artists.subtitle       AS Subtitle, Artists.photo_credit   AS PhotoCredit, Artists.photo_credit2  AS PhotoCredit2, Artists.photo_suffix   AS PhotoSuffix, Artists.photo_suffix2  AS PhotoSuffix2, Artists.description     AS Description, Artists.country         AS ArtistCountry, Artists.style           AS ArtistStyle, Artists.link1             AS Link1, Artists.link2             AS Link2, Artists.link3             AS Link3, Artists.link4             AS Link4, Artists.link5             AS Link5, Artists.link6             AS Link6, Artists.generic1       AS Generic1, Artists.generic2       AS Generic2, Artists.generic3       AS Generic3, Artists.generic4       AS Generic4, Artists.generic5       AS Generic5, Artists.generic6       AS Generic6, Artists.tags         AS Tags FROM Artists WHERE Artists._id = %1$d",
					elementId));
			break;
		case 4:
			elementCursor = DatabaseUtils.rawQuery(elementDatabase, String.format(Locale.US,
					"SELECT Venues._id             AS Id, Venues.title            AS Title, Venues.subtitle        AS Subtitle, Venues.photo_credit    AS PhotoCredit, Venues.photo_credit2    AS PhotoCredit2, Venues.photo_suffix   AS PhotoSuffix, Venues.photo_suffix2  AS PhotoSuffix2, Venues.gps_latitude    AS Latitude, Venues.gps_longitude   AS Longitude, Venues.title            AS VenueTitle, Venues.subtitle        AS VenueSubtitle, Venues.description        AS Description, Venues.link1            AS Link1, Venues.link2            AS Link2, Venues.link3            AS Link3, Venues.link4            AS Link4, Venues.link5            AS Link5, Venues.link6            AS Link6, Venues.generic1       AS Generic1, Venues.generic2       AS Generic2, Venues.generic3       AS Generic3, Venues.generic4       AS Generic4, Venues.generic5       AS Generic5, Venues.generic6       AS Generic6, Venues.tags         AS Tags, 4                   AS TagType FROM Venues WHERE Venues._id = %1$d",
					elementId));
			break;
		case 7:
			elementCursor = DatabaseUtils.rawQuery(elementDatabase, String.format(Locale.US,
					"SELECT value AS Title FROM Texts WHERE foreign_id=%1$d AND type=5",
					elementId));
			break;
		default:
			elementCursor = null;
			break;
		}
		boolean found = false;
		if (elementCursor != null) {
			if (elementCursor.moveToFirst()) {
				// Only the Title column is used here; the other selected columns go unread in this
				// method.
				String title = android.support.v4.content.GoeventUtils.getString(elementCursor, "Title");
				// Without an annotation id the filter is left out, and ascending _id order makes
				// the element's lowest annotation on this map the one shown.
				String query = String.format(Locale.US,
						"SELECT Annotations._id, Annotations.x, Annotations.y, Annotations.width, Annotations.height,Annotations.generic FROM Annotations WHERE Annotations.map_id = %1$d AND Annotations.element_id = %2$d %3$sORDER BY Annotations._id ASC",
						mapId, elementId,
						(annotationId != -1)
							? String.format(Locale.US, "AND Annotations._id = %1$d ", annotationId)
							: "");
				Cursor cursor = DatabaseUtils.rawQuery(database, query);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						// A repeat call for the current selection counts as found but does not
						// re-show the callout.
						if ((selectedElementId != elementId)
								|| (selectedElementType != elementType)
								|| (selectedAnnotationId != annotationId)) {
							selectedElementId = elementId;
							selectedElementType = elementType;
							selectedAnnotationId = annotationId;
							selectionRect.left = cursor.getInt(1);
							selectionRect.top = cursor.getInt(2);
							selectionRect.right = selectionRect.left + cursor.getInt(3);
							selectionRect.bottom = selectionRect.top + cursor.getInt(4);
							// Converts annotation coordinates to marker coordinates
							float scale = scrollView.getContentScale() / scrollView.getBaseZoomScale();
							selectedMarker.positionX = (int)(selectionRect.centerX() * scale);
							selectedMarker.positionY = (int)(scale * selectionRect.centerY());
							selectedMarker.title = title;
							selectedMarker.clickListener = annotationClickListener;
							scrollView.showMarkerCallout(selectedMarker, true, selectedElementId, selectedElementType);
						}
						// found stays false when the element row is missing, when the type is
						// unknown or when this map has no matching annotation; all three end in
						// the toast.
						found = true;
					} else {
						found = false;
					}
					cursor.close();
				}
			}
			elementCursor.close();
		}
		elementDatabase.close();
		if (!found)
			android.support.v4.content.GoeventUtils.showShortToast(getActivity().getApplicationContext(),
					TextManager.getInstance(getActivity().getApplicationContext()).getText(102705), -1);
	}

	/**
	 * Forgets the selected element, so the next showAnnotation selects it again.
	 */
	void clearSelectedElement() {
		// selectedAnnotationId is kept, but clearing the element fields is enough to make the
		// change test in showAnnotation pass again.
		selectedElementId = -1;
		selectedElementType = -1;
	}

	/**
	 * Runs the annotation query again, e.g. after the map files were replaced.
	 */
	void refreshAnnotations() {
		if (annotationCursor != null)
			annotationCursor.requery();
	}

	/**
	 * Takes the user pins off the map; loadMapData reads them again once the map is reloaded.
	 */
	@SuppressWarnings("unchecked")
	void refreshMarkers() {
		// The loop walks a clone of the marker list, so removals made through removeMarker cannot
		// disturb the iteration; the cast expects getMarkers to return a LinkedList.
		for (Marker marker : (LinkedList<Marker>)((LinkedList<Marker>)scrollView.getMarkers()).clone())
			scrollView.removeMarker(marker);
	}

	/**
	 * Removes the selection, the user position, the image marker and all markers from the map.
	 */
	@SuppressWarnings("unchecked")
	void clearMap() {
		scrollView.clearSelection();
		selectedElementId = -1;
		selectedElementType = -1;
		// A null marker with false hides any open annotation callout.
		scrollView.showMarkerCallout(null, false, 0, 0);
		scrollView.removeImageMarker();
		// The (-1, -1) position is the same value onLocationChanged uses for a position outside
		// the map.
		scrollView.showUserMarker(-1, -1);
		// Location updates stop here as well, so a later fix cannot bring the user marker back;
		// onResume or loadMapData must request them again.
		locationManager.removeUpdates(this);
		for (Marker marker : (LinkedList<Marker>)((LinkedList<Marker>)scrollView.getMarkers()).clone())
			scrollView.removeMarker(marker);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// When MapManager reports ready, a notification is posted. Tapping it starts
		// MapSyncingService with job type 514. The fixed notification id makes each new post
		// replace the previous one.
		if (MapManager.get(getActivity().getApplicationContext()).isReady()) {
			NotificationManager notificationManager = 
				(NotificationManager)getActivity().getSystemService(Context.NOTIFICATION_SERVICE);

			// Notify the user to inform about updating this
			Intent launcherIntent = new Intent(
					getActivity().getApplicationContext(),
					MapSyncingService.class);
			launcherIntent.putExtra("com.allevan.android.goevent.extra.JOB_TYPE", 514);
			Notification notification = 
				new NotificationCompat.Builder(getActivity().getApplicationContext())
					.setSmallIcon(R.drawable.ic_stat_bar)
					.setWhen(System.currentTimeMillis())
					.setContentTitle(getString(R.string.app_name))
					.setContentText(
							TextManager.getInstance(getActivity().getApplicationContext()).getText(102710))
					.setTicker(
							TextManager.getInstance(getActivity().getApplicationContext()).getText(102709))
					.setContentIntent(
				    		PendingIntent.getService(getActivity().getApplicationContext(), 0, launcherIntent, PendingIntent.FLAG_IMMUTABLE))
					.build();
			notificationManager.notify(R.id.notification_show_map_fetching, notification);
		}

		locationManager = (LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE);
		// -1 when the argument is missing; canOpenMapInfo then decides whether any data exists.
		mapId = getArguments().getInt("com.allevan.android.goevent.extra.MAP_ID", -1);
		View root = inflater.inflate(R.layout.interactivemap, container, false);
		TextManager tm = TextManager.getInstance(getActivity().getApplicationContext());
		this.mapRoot = root.findViewById(R.id.map_root);
		this.statefulView = (StatefulView)root.findViewById(R.id.stateful_view);
		statefulView.setEmptyMessage(tm.getText(50700));
		statefulView.setErrorMessage(tm.getText(50700));
		statefulView.setLoadingMessage(tm.getText(110));
		statefulView.setEmptyImage(R.drawable.design_general_empty);
		statefulView.setErrorImage(R.drawable.design_general_empty);
		this.scrollView = (MarkerScrollView)root.findViewById(R.id.scroll_view);
		this.scrollView.setMapId(mapId);
		// The listeners and the tile provider are set before loadMapData, whose scrollView.refresh
		// needs the provider to fetch tiles.
		this.scrollView.setOnTouchListener(this);
		this.scrollView.setGestureListener(new MarkerGestureListener(this, scrollView));
		this.scrollView.setTileProvider((TileProvider)this);
		this.zoomControls = (ZoomControls)root.findViewById(R.id.zoom_controls);
		if (this.zoomControls != null) {
			zoomControls.setOnZoomInClickListener(new ZoomInClickListener(this));
			zoomControls.setOnZoomOutClickListener(new ZoomOutClickListener(this));
			// The zoom controls start visible and hide after ZOOM_CONTROLS_VISIBLE_DURATION unless
			// a touch reschedules the hide.
			handler.postDelayed(hideZoomRunnable, ZOOM_CONTROLS_VISIBLE_DURATION);
		}
		// Paired with removeListener in onDestroy.
		MapManager.get(getActivity()).addListener(this);
		// The database must be open before loadMapData runs below.
		database = new MapDatabaseHelper(
				getActivity().getApplicationContext()).getReadableDatabase();
		// No map info gives the empty screen. Otherwise the local row is tried first, and only if
		// it is missing does the background task start, whose callbacks change the state next.
		if (!MapManager.get(getActivity()).canOpenMapInfo(getActivity().getApplicationContext(), mapId)) {
			setState(STATE_NO_DATA);
			
		} else {
			setState(STATE_FETCHING);
			if (loadMapData(root))
				setState(STATE_LOADED);
			else
				startMapLoad();
		}
		return root;
	}

	final void startMapLoad() {
		if (mapLoadTask == null) {
			mapLoadTask = new MapUpdateTask(getActivity(), this, mapId);
			// The task reports back through onMapUpdated or onMapUpdateFailed, because this
			// fragment is its listener.
			mapLoadTask.execute(new Void[]{null});
		}
	}
	
	final void setState(int state) {
		// Repeating the current state does nothing, so calling setState twice with one value is
		// harmless.
		if (currentState != state) {
			currentState= state;
			statefulView.setVisibility((state == STATE_LOADING)
					|| (state == STATE_FETCHING)
					|| (state == STATE_NO_DATA)
					|| (state == STATE_FETCH_FAILED)
					? View.VISIBLE: View.GONE);
			mapRoot.setVisibility((state == STATE_LOADED)? View.VISIBLE: View.GONE);
			// STATE_LOADED leaves the stateful view's own state untouched and only hides it.
			if ((state == STATE_LOADING) || (state == STATE_FETCHING))
				statefulView.setState(669);
			else if (state == STATE_NO_DATA)
				statefulView.setState(667);
			else if (state == STATE_FETCH_FAILED)
				statefulView.setState(668);
		}
	}

	/**
	 * Returns true only when the Maps row exists; a false return leaves every field and the view
	 * as they were, apart from clearing mapLoaded.
	 */
	private boolean loadMapData(View view) {
		mapLoaded = false;
		String query = String.format(
				Locale.US,
				"SELECT Maps._id, Maps.width, Maps.height, Maps.background, Maps.pin_on_map, Maps.fb_friend, Maps.top_left_latitude, Maps.top_left_longitude, Maps.bottom_right_latitude, Maps.bottom_right_longitude, Maps.level, Maps.tile_size, Maps.max_tiles_columns, Maps.max_tiles_rows FROM Maps WHERE Maps._id = %1$d ",
				mapId);
		Cursor cursor = DatabaseUtils.rawQuery(database, query);
		if (cursor != null) {
			double bottomRightLatitude = 0;
			double bottomRightLongitude = 0;
			if (cursor.moveToFirst()) {
				mapWidth = cursor.getInt(1);
				mapHeight = cursor.getInt(2);
				// Color.parseColor throws IllegalArgumentException when the background string is
				// not a color it understands.
				backgroundColor = Color.parseColor(cursor.getString(3));
				pinOnMap = (cursor.getInt(4) != 0);
				showFriends = (cursor.getInt(5) != 0);
				topLeftLatitude = cursor.getDouble(6);
				topLeftLongitude = cursor.getDouble(7);
				bottomRightLatitude = cursor.getDouble(8);
				bottomRightLongitude = cursor.getDouble(9);
				maxLevel = cursor.getInt(10);
				tileSize = cursor.getInt(11);
				maxTilesColumns = cursor.getInt(12);
				maxTilesRows = cursor.getInt(13);
				mapLoaded = true;
			}
			cursor.close();
			
			if (mapLoaded) {
				// Pins are filtered by map_id, passed as a string argument, and added in ascending
				// position_y order.
				Cursor markerCursor = getActivity().getContentResolver().query(
						UserMarkers.CONTENT_URI, MarkerQuery.PROJECTION, "map_id=?", new String[]{Long.toString(mapId)},
						"position_y ASC");
				if (markerCursor != null) {
					while (markerCursor.moveToNext()) {
						Marker marker = new Marker();
						marker.markerId = markerCursor.getInt(0);
						marker.positionX = markerCursor.getInt(1);
						marker.positionY = markerCursor.getInt(2);
						marker.title = markerCursor.getString(3);
						marker.subtitle = markerCursor.getString(4);
						this.scrollView.addMarker(marker);
					}
					markerCursor.close();
				}
				this.scrollView.setSelectionListener(this);
				String annotationQuery = String.format(
						Locale.US,
						"SELECT Annotations._id, Annotations.x, Annotations.y, Annotations.width, Annotations.height, Annotations.element_id, Annotations.type, Annotations.generic FROM Annotations WHERE Annotations.map_id = %1$d ORDER BY Annotations._id DESC",
						mapId);
				// Replaced on each successful load, so refreshAnnotations and findAnnotationAt
				// always use the latest query.
				annotationCursor = DatabaseUtils.rawQuery(database, annotationQuery);
				
				boolean hasFindMyCarFriends = showFriends & false;
				if (hasFindMyCarFriends) {
					if (overlayFragment == null) {
						FacebookFriendsFragment fbFriendsFragment =
							new FacebookFriendsFragment();
						fbFriendsFragment.setInteractiveMap(this);
						overlayFragment = fbFriendsFragment;
					}
					getActivity().getSupportFragmentManager().beginTransaction()
						.replace(R.id.map_root, overlayFragment)
						.commitAllowingStateLoss();
				} else if (overlayFragment != null) {
					getActivity().getSupportFragmentManager().beginTransaction()
						.remove(overlayFragment).commitAllowingStateLoss();
					overlayFragment = null;
				}
				// In-bounds positions need a negative latitudeSpan (bottom south of top) and a
				// positive longitudeSpan (right east of left), as the test in onLocationChanged
				// shows.
				latitudeSpan = bottomRightLatitude - topLeftLatitude;
				longitudeSpan = bottomRightLongitude - topLeftLongitude;
				hasMapBounds = (latitudeSpan != 0) && (longitudeSpan != 0);
				if (hasMapBounds) {
					// Removing first keeps a reload from leaving duplicate registrations before
					// each enabled provider is asked again.
					locationManager.removeUpdates(this);
					List<String> locationProviders = locationManager.getProviders(true);
					for (String provider : locationProviders) {
						locationManager.requestLocationUpdates(
								provider, LOCATION_MIN_TIME, LOCATION_MIN_DISTANCE, this);
					}
				}
				if (pinOnMap) {
					// The returned view is kept so onStop can click it while it is still visible.
					mapNoteView = TutorialManager.fromContext(
							getActivity().getApplicationContext()).showTutorial(
									getActivity().getLayoutInflater(), TutorialPosition.MAP_NOTE,
									getActivity().getWindow().getDecorView(),
									getResources().getConfiguration().orientation);
				}
				this.scrollView.refresh();
				// By this point mapLoaded and pinOnMap are set, which createToolbarOptions reads
				// when building the items.
				new GCToolbar(getActivity(), this)
					.attachTo(view);
			}
		}
		return mapLoaded;
	}
	
	@Override
	public void createToolbarOptions(GCToolbar toolbar) {
		if (mapLoaded) {
			if (pinOnMap)
				toolbar.addItem(R.drawable.gd_action_bar_add, R.id.action_bar_add, 
						TextManager.getInstance(getActivity().getApplicationContext())
							.getText(102703));
			if (showFriends & false)
				toolbar.addItem(R.drawable.rightmenu_actionszone_button_checkin, R.id.action_bar_checkin, 
					TextManager.getInstance(getActivity().getApplicationContext())
						.getText(102719));
		}
	}
	
	@Override
	public void onToolbarItemSelected(View item, int id) {
		switch (id) {
		case R.id.action_bar_search:
			super.isSearchable();
			break;
		case R.id.action_bar_add:
			// Converts the viewport centre to map units. With width 800, offsetX 1200 and scale 2,
			// the x is (400 + 1200) / 2 = 800.
			int markerX = (int)((scrollView.getWidth() / 2.f + scrollView.getOffsetX()) / scrollView.getScale());
			int markerY = (int)((scrollView.getHeight() / 2.f + scrollView.getOffsetY()) / scrollView.getScale());
			ImageView userMarkerView = scrollView.getUserMarker();
			int userMarkerX = ((TiledScrollView.LayoutParams)userMarkerView.getLayoutParams()).x;
			int userMarkerY = ((TiledScrollView.LayoutParams)userMarkerView.getLayoutParams()).y;
			int scaledMarkerX = (int)(userMarkerX * scrollView.getScale());
			int scaledMarkerY = (int)(userMarkerY * scrollView.getScale());
			// When the user marker is visible and its scaled position falls inside the viewport,
			// the pin goes on the user position instead of the screen centre.
			if ((userMarkerView != null) && (userMarkerView.getVisibility() == View.VISIBLE)
					&& (scrollView.getOffsetX() <= scaledMarkerX)
					&& (scrollView.getOffsetX() + scrollView.getWidth() >= scaledMarkerX)
					&& (scrollView.getOffsetY() <= scaledMarkerY)
					&& (scrollView.getOffsetY() + scrollView.getHeight() >= scaledMarkerY)) {
				markerX = userMarkerX;
				markerY = userMarkerY;
			}
			addMarker(markerX, markerY);
			break;
		case R.id.action_bar_checkin:
			Bundle extras = new Bundle();
			extras.putBoolean("com.allevan.android.goevent.extra.FINISH_ON_CHECKIN", true);
			// The check-in screen depends on the location mode: VenuesFragment for Local,
			// NearbyPlacesFragment otherwise.
			startActivity(android.support.v4.content.GoeventUtils.createModalFragmentActivity(getActivity().getApplicationContext(),
					(LocationSettings.defaultLocationMode == LocationMode.Local)
						? VenuesFragment.class
						: NearbyPlacesFragment.class,
						extras));
			break;
		}
	}
	
	@Override
	public final boolean isSearchable() {
		boolean searchable = super.isSearchable();
		return searchable;
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// Updates removed in onPause are requested again, but only for maps with geographic
		// bounds.
		if (hasMapBounds) {
			List<String> locationProviders = locationManager.getProviders(true);
			for (String provider : locationProviders) {
				locationManager.requestLocationUpdates(
						provider, LOCATION_MIN_TIME, LOCATION_MIN_DISTANCE, this);
			}
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		locationManager.removeUpdates(this);
		// Every pin currently on the map goes to the provider in one bulkInsert, each row carrying
		// its _id, position, title and subtitle.
		if (pinOnMap) {
			List<Marker> userMarkers = this.scrollView.getMarkers();
			ContentValues[] values = new ContentValues[userMarkers.size()];
			int i = 0;
			for (Marker marker: userMarkers) {
				ContentValues markerValues = new ContentValues();
				markerValues.put("_id", marker.markerId);
				markerValues.put("position_x", marker.positionX);
				markerValues.put("position_y", marker.positionY);
				markerValues.put("title", marker.title);
				markerValues.put("subtitle", marker.subtitle);
				values[i++] = markerValues;
			}
			getActivity().getContentResolver().bulkInsert(UserMarkers.CONTENT_URI, values);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// The click on the tutorial note happens only while it is still visible.
		if ((mapNoteView != null) && (mapNoteView.getVisibility() == View.VISIBLE))
			mapNoteView.performClick();
	}
	
	@Override
	public void onDestroy() {
		// The cursor is closed before the database that produced it.
		if (annotationCursor != null)
			annotationCursor.close();
		database.close();
		MapManager.get(getActivity().getApplicationContext()).removeListener(this);
		// The running task is detached and the reference dropped, so a later startMapLoad would
		// create a new one.
		if (mapLoadTask != null) {
			mapLoadTask.detach();
			mapLoadTask = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onLocationChanged(Location location) {
		double latitude = location.getLatitude();
		double longitude = location.getLongitude();
		// The test passes only for a top-left corner north-west of the bottom-right one. Any fix
		// outside the rectangle hides the user marker with (-1, -1).
		boolean inMapBounds = (latitude >= topLeftLatitude + latitudeSpan)
				&& (latitude <= topLeftLatitude)
				&& (longitude <= topLeftLongitude + longitudeSpan)
				&& (longitude >= topLeftLongitude);
		if (inMapBounds) {
			// Degrees are turned into level-1 tile-grid units. With mapWidth 4096 and maxLevel 3,
			// getZoomedWidth(1) is 4096 / 4 = 1024, so a longitude 0.005 east of the corner on a
			// 0.01-wide map gives 0.005 / (0.01 / 1024) = 512.
			int x = (int)(Math.abs(location.getLongitude() - topLeftLongitude)
						/ Math.abs(longitudeSpan / getZoomedWidth(1)));
			int y = (int)(Math.abs(location.getLatitude() - topLeftLatitude)
						/ Math.abs(latitudeSpan / getZoomedHeight(1)));
			scrollView.showUserMarker(x, y);
		} else
			scrollView.showUserMarker(-1, -1);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) { }

	@Override
	public void onProviderEnabled(String provider) { }

	@Override
	public void onProviderDisabled(String provider) { }

	@Override
	public final void onMarkerSelected(Marker marker) {
		// The editor gets the pin's id, title, description and map; its answer comes back under
		// RESULT_EDIT_MARKER.
		Intent intent = new Intent(
				getActivity().getApplicationContext(), EditMarkerActivity.class);
		intent.putExtra("com.allevan.android.goevent.extra.MARKER_ID", marker.markerId);
		intent.putExtra("com.allevan.android.goevent.extra.MARKER_TITLE", marker.title);
		intent.putExtra("com.allevan.android.goevent.extra.MARKER_DESCRIPTION", marker.subtitle);
		intent.putExtra("com.allevan.android.goevent.extra.MAP_ID", mapId);
		intent.putExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", true);
		// The outcome returns to onActivityResult under RESULT_EDIT_MARKER. Nested in another
		// fragment, the map asks through its parent, which hands the result down: the support
		// library routes results by the index of a fragment of the activity.
		(getParentFragment() != null ? getParentFragment() : this).startActivityForResult(intent, RESULT_EDIT_MARKER);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Route the result to the overlay fragment, if any
		if (overlayFragment != null)
			overlayFragment.onActivityResult(requestCode, resultCode, data);
		// The id is read as a long, and a missing id (-1) skips every branch.
		if ((requestCode == RESULT_EDIT_MARKER)
				&& (data != null)) {
			long markerId = data.getLongExtra(
					"com.allevan.android.goevent.extra.MARKER_ID", -1l);
			if (markerId != -1)
				switch (resultCode) {
				// Result -2 deletes the pin, 0 (RESULT_CANCELED) changes nothing, and any other
				// code copies the edited text into the pin and shows its callout.
				case -2:
					// Remove the marker from map
					scrollView.removeMarkerById(markerId);
					break;
				case 0:
					// Nothing to do
					break;
				default:
					// Show the marker as selected
					Marker marker = scrollView.findMarkerById(markerId);
					// A pin no longer on the map is ignored.
					if (marker == null)
						break;
					marker.title = data.getStringExtra("com.allevan.android.goevent.extra.MARKER_TITLE");
					marker.subtitle = data.getStringExtra("com.allevan.android.goevent.extra.MARKER_DESCRIPTION");
					scrollView.showPinCallout(marker);
					break;
				}
		}
	}

    /**
     * The row is inserted first so the provider assigns the id, which is read from the last
     * segment of the returned Uri. If the insert returns null, no pin is added to the map.
     */
    final void addMarker(int positionX, int positionY) {
		String title = TextManager.getInstance(getActivity().getApplicationContext()).getText(102701);
		String subtitle = TextManager.getInstance(getActivity().getApplicationContext()).getText(104);
		ContentValues userMarkerValues = new ContentValues();
		userMarkerValues.put("title", title);
		userMarkerValues.put("subtitle", subtitle);
		userMarkerValues.put("position_x", positionX);
		userMarkerValues.put("position_y", positionY);
		userMarkerValues.put("map_id", mapId);
		
		Uri saveUri = getActivity().getContentResolver().insert(UserMarkers.CONTENT_URI, userMarkerValues);
		if (saveUri != null) {
			String uriSegment = saveUri.getLastPathSegment();
			if (uriSegment != null) {
				// We craft a new mark with this id
				Marker marker = new Marker();
				marker.markerId = Long.parseLong(uriSegment);
				marker.positionX = positionX;
				marker.positionY = positionY;
				marker.title = title;
				marker.subtitle = subtitle;
				// Add it, along with a visual feedback of success
				if (scrollView.addMarker(marker))
					SoundPlayer.play(getActivity().getApplicationContext(), SoundEffect.PinDrop);
			}
		}
		// The pin event is tracked even when the insert or the add failed.
		scrollView.trackPinEvent(true);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Each touch restarts the three-second hide timer and shows the controls if they were
		// hidden.
		handler.removeCallbacks(hideZoomRunnable);
		handler.postDelayed(hideZoomRunnable, ZOOM_CONTROLS_VISIBLE_DURATION);
		if (zoomControls.getVisibility() != View.VISIBLE)
			zoomControls.show();
		// Passing the event to the view's own onTouchEvent keeps panning and zooming working.
		return view.onTouchEvent(event);
	}

	@Override
	public final void addMarker(String title, String subtitle, String imageUrl,
			double latitude, double longitude, View.OnClickListener clickListener) {
		// Uses the same level-1 grid conversion as onLocationChanged but without its bounds check,
		// so points outside the map give coordinates off the grid.
		int x = (int)(Math.abs(longitude - topLeftLongitude)
				/ Math.abs(longitudeSpan / getZoomedWidth(1)));
		int y = (int)(Math.abs(latitude - topLeftLatitude)
				/ Math.abs(latitudeSpan / getZoomedHeight(1)));
		// A random id marks the image marker; it is not stored anywhere.
		long imageMarkerId = (new Random()).nextLong();
		ImageMarker marker = new ImageMarker();
		marker.markerId = imageMarkerId;
		marker.positionX = x;
		marker.positionY = y;
		marker.title = title;
		marker.subtitle = subtitle;
		marker.imageUrl = imageUrl;
		marker.clickListener = clickListener;
		scrollView.showImageMarker(marker);
		scrollView.scrollToMapPoint(x, y);
	}

	@Override
	public final void clearMarkers() {
		// Removes only the image marker; user pins and annotations stay.
		scrollView.removeImageMarker();
	}

	@Override
	public final Bitmap getTile(int zoomLevel, int column, int row) {
		Bitmap tile = null;
		try {
			// Returns null when detached from an activity, when opening the tile throws
			// IOException, or when BitmapFactory cannot decode the stream.
			if (getActivity() != null)
				tile = BitmapFactory.decodeStream(
						MapManager.get(getActivity().getApplicationContext()).openTile(
								getActivity().getApplicationContext(),
								mapId, zoomLevel, column, row));
		} catch (IOException e) {
			tile = null;
		}
		return tile;
	}

	@Override
	public final void onMapsUpdated() {
		// Posted through uiHandler so RefreshMarkersRunnable runs on the fragment's looper thread
		// whatever thread calls this.
		uiHandler.post(new RefreshMarkersRunnable(this));
	}

	@Override
	public final int getZoomLevels() {
		return maxLevel;
	}

	@Override
	public final int getTileColumns(int zoomLevel) {
		int widthExpansionFactor = zoomScale(zoomLevel);
		// Ceiling division of the tile count. With maxTilesColumns 10, maxLevel 3 and zoomLevel 1,
		// the factor is 4 and 10 % 4 is 2, so 10 / 4 + 1 = 3 columns.
		int width =
			(maxTilesColumns % widthExpansionFactor != 0)?
					maxTilesColumns / widthExpansionFactor + 1 :
						maxTilesColumns / widthExpansionFactor;
		return width;
	}

	@Override
	public final int getTileRows(int zoomLevel) {
		int heightExpansionFactor = zoomScale(zoomLevel);
		// Same ceiling rule for rows: 8 rows at factor 4 gives exactly 2.
		int height =
			(maxTilesRows % heightExpansionFactor != 0)?
					maxTilesRows / heightExpansionFactor + 1 :
						maxTilesRows / heightExpansionFactor;
		return height;
	}

	private int zoomScale(int zoomLevel) {
		// 2 raised to maxLevel minus zoomLevel. With maxLevel 3, level 3 gives 1, level 1 gives 4
		// and level 0 gives 8.
		int scale = (int)Math.pow(2, maxLevel - zoomLevel);
		return scale;
	}

	@Override
	public final int getContentHeight() {
		int height = mapHeight;
		return height;
	}

	@Override
	public final void onMapUpdated() {
		// The task reference is cleared first, so a later startMapLoad can start a new download.
		mapLoadTask = null;
		// The map is made visible before loadMapData fills it from the freshly written data.
		setState(STATE_LOADED);
		loadMapData(getView());
	}
	
	@Override
	public final void onMapUpdateFailed() {
		mapLoadTask = null;
		// The error screen stays until another load is started.
		setState(STATE_FETCH_FAILED);
	}
	
	@Override
	public final int getContentWidth() {
		int width = mapWidth;
		return width;
	}

	@Override
	public final int getZoomedWidth(int zoomLevel) {
		int widthExpansionFactor = zoomScale(zoomLevel);
		// Rounds down, unlike getTileColumns, e.g. a mapWidth of 4097 at factor 4 gives 1024.
		int columns = mapWidth / widthExpansionFactor;
		return columns;
	}

	@Override
	public final int getZoomedHeight(int zoomLevel) {
		int heightExpansionFactor = zoomScale(zoomLevel);
		// Rounds down like getZoomedWidth: a mapHeight of 3000 at factor 4 gives 750.
		int rows = mapHeight / heightExpansionFactor;
		return rows;
	}

	public final String getMetricsName() {
		// For mapId 12 this gives "/map/interactive/12".
		String metricsName = String.format(Locale.US, "/map/interactive/%d", mapId);
		return metricsName;
	}

	@Override
	public final int getZoomLevel() {
		return mapId;
	}
	
}
