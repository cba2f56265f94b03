package com.allevan.android.goevent.modules.ar;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.database.DatabaseUtils;
import com.allevan.android.goevent.gcframework.drawables.DisabledBitmapDrawable;
import com.allevan.android.goevent.gcframework.util.DateFormatPattern;
import com.allevan.android.goevent.gcframework.util.DateFormatter;
import com.allevan.android.goevent.goframework.GoeventFragment;
import com.allevan.android.goevent.goframework.data.ImageLoader;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.data.TutorialManager;
import com.allevan.android.goevent.goframework.data.TutorialPosition;
import com.allevan.android.goevent.goframework.db.DatabaseHelper;
import com.allevan.android.goevent.model.TabRegistry;
import com.allevan.android.goevent.modules.photobooth.CameraErrorLogger;
import com.allevan.android.goevent.modules.photobooth.PhotoFrameException;
import android.support.v4.content.GoeventUtils;

import greendroid.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * The Augmented Reality fragment
 * 
 */
public class ARFragment extends GoeventFragment implements SurfaceHolder.Callback, View.OnClickListener, ArEventListener {

	/** The AR overlay */
	private ARView arOverlay;
	
	/** The Camera preview */
	private SurfaceView cameraPreview;

	/** The footer */
	private FrameLayout footerView;
	/** The footer which displays selected item details */
	private FrameLayout detailView;
	/** The view shown when no item is selected */
	private TextView emptyView;
	/** The view shown on error */
	private TextView errorView;
	/** The content of the detail view */
	private ViewGroup detailContent;
	/** The empty view of the detail view */
	private TextView detailEmptyView;
	
	/**
	 * A single callback instance, attached to the camera on every successful startCamera pass.
	 */
	private final CameraErrorLogger cameraErrorCallback = new CameraErrorLogger();
	private ArController arController;
	
	private Camera camera;
	/**
	 * Set true once startCamera reaches the preview step. stopPreview and releaseCamera clear it.
	 */
	private boolean cameraStarted;
	//Acknowledge the surface creation
	private SurfaceHolder surfaceHolder = null;

	// Default view angles, replaced by the camera's own values once it is opened
	private float horizontalViewAngle = 42.5f;
	
	//The view angles
	private float verticalViewAngle = 54.8f;
	
	//List of items fetching from the database
	private List<MarkerView> items = null;
	
	/** True if the activity has been paused */
	private boolean paused;
	
	/**
	 * The view angles go to the controller only on the first refreshOverlay. Later calls only
	 * restart the overlay.
	 */
	private boolean overlayShown;
	
	/**
	 * Filled in onCreateView after both background threads are joined. onItemSelected writes into
	 * these views.
	 */
	private ArDetailViews detailViews = null;
	
	/** Current state */
	private ArState state;
	
	/** The tutorial button click listener */
	private View.OnClickListener tutorialClickListener = new TutorialClickListener(this);

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The views below are looked up before the threads start, because updateState and
		// startCamera use them.
		View view = inflater.inflate(R.layout.ar_layout, container, false);
		cameraPreview = (SurfaceView) view.findViewById(R.id.camera_preview);
		footerView = (FrameLayout) view.findViewById(R.id.ar_footer);
		detailView = (FrameLayout) footerView.findViewById(R.id.ar_detail);
		detailContent = (ViewGroup) detailView.findViewById(R.id.ar_detail_content);
		detailEmptyView = (TextView) detailView.findViewById(R.id.ar_detail_empty);
		emptyView = (TextView) footerView.findViewById(android.R.id.empty);
		errorView = (TextView) footerView.findViewById(R.id.error);
		// Paint the icon compound drawable
		emptyView.getCompoundDrawables()[0].setColorFilter(
				getResources().getColor(R.color.list_cell_title),
				PorterDuff.Mode.MULTIPLY);
		// The error view also needs a left compound drawable.
		errorView.getCompoundDrawables()[0].setColorFilter(
				getResources().getColor(R.color.list_cell_title),
				PorterDuff.Mode.MULTIPLY);
		// Set the button background
		View tutorialButton = view.findViewById(R.id.ar_tutorial_button);
		// The tutorial button replays the tutorial through TutorialClickListener.
		tutorialButton.setBackgroundDrawable(
				new DisabledBitmapDrawable(
						getResources(), R.drawable.ar_tutorial_button));
		tutorialButton.setOnClickListener(tutorialClickListener);
		// Show the tutorial
		TutorialManager.fromContext(getActivity())
				.showTutorial(inflater, TutorialPosition.AR, getActivity().getWindow().getDecorView(), getResources().getConfiguration().orientation);
		// Init the AR overlays
		this.updateState(ArState.POSITIONING);
		// Create background tasks to load the items and start the camera
		Thread cameraStartThread = new Thread(new CameraStartTask(this));
		// Camera opening and item loading run in parallel. The joins below block onCreateView
		// until both finish.
		cameraStartThread.start();
		Thread itemLoadThread = new Thread(new ItemLoadTask(this));
		// On a fresh view surfaceHolder is still null while this runs, so the camera thread only
		// opens the camera and reads its view angles. The preview itself starts from
		// surfaceChanged.
		itemLoadThread.start();
		//Prepare The Camera Surface
		this.arOverlay = (ARView) view.findViewById(R.id.camera_overlay);
		SurfaceHolder holder = this.cameraPreview.getHolder();
		holder.addCallback(this);
		// PUSH_BUFFERS is required for a camera preview surface on older Android versions and is
		// ignored on newer ones.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// Join the camera thread
		try {
			cameraStartThread.join();
			// cameraFailed is written by CameraStartTask. join() makes that write visible here.
			if (this.cameraFailed) {
				this.showCameraError();
				// Returning null skips creating detailViews and arController. The overlay helpers
				// check arController for null.
				return null;
			}
		} catch (InterruptedException e) { }
		// Join the item load thread
		try {
			itemLoadThread.join();
			// items is null only when the query returned no cursor. A query with no rows gives an
			// empty list.
			if (this.items == null) {
				Log.e("AugmentedRealityActivity", "Error while fetching data");
			}
		} catch (InterruptedException e) { }
		// Init the detail views
		this.detailViews = new ArDetailViews();
		this.detailViews.mainTitle =
				(TextView) detailView.findViewById(R.id.ar_main_title);
		this.detailViews.distance =
				(TextView) detailView.findViewById(R.id.ar_distance);
		// The distance view must also have a left compound drawable.
		this.detailViews.distance.getCompoundDrawables()[0].setColorFilter(
				getResources().getColor(R.color.list_cell_text),
				PorterDuff.Mode.MULTIPLY);
		this.detailViews.title =
				(TextView) detailView.findViewById(R.id.ar_title);
		this.detailViews.subtitle =
				(TextView) detailView.findViewById(R.id.ar_subtitle);
		this.detailViews.image =
				(AsyncImageView) detailView.findViewById(R.id.ar_image);
		this.detailViews.image.a(getResources().getInteger(R.integer.image_density));
		// Init the controller
		this.arController = new ArController(getActivity(), this.arOverlay);
		this.arController.setListener(this);
		// The controller receives the same list that onDestroy later releases and clears.
		this.arController.setMarkers(items);
		return view;
	}
	
	/**
	 * Fetch locations from database
	 */
	protected final void loadItems() {
		// Hours added to today's date in the second join condition.
		final int DURATION_BEFORE_LIVE = 3;
		Date now = new Date();
		// Locale.US keeps the formatted text in ASCII digits. %1$s (today's date) is used three
		// times and %2$s (the current time) once.
		String sql = String.format(
				Locale.US,
				"SELECT " +
				"Venues._id                                                      AS VenueId, " +
				"Venues.title                                                    AS VenueTitle, " +
				"Venues.gps_latitude                                             AS Latitude, " +
				"Venues.gps_longitude                                            AS Longitude, " +
				"0    AS VenueDistance, " +
				"ShowsExtended.date_start                                        AS DateStart, " +
				"ShowsExtended.time_start                                        AS TimeStart, " +
				"ShowsExtended.date_end                                          AS DateEnd, " +
				"ShowsExtended.time_end                                          AS TimeEnd, " +
				"ShowsExtended.object_id                                         AS ObjectId, " +
				"ShowsExtended.object_title                                      AS Title, " +
				"ShowsExtended.object_type                                       AS ObjectType, " +
				"ShowsExtended.object_photo_suffix AS PhotoSuffix " +
				
				"FROM Venues " +
				
				"LEFT OUTER JOIN ShowsExtended ON ShowsExtended.venue_id = Venues._id AND ( " +
						"(ShowsExtended.date_end = '%1$s' AND (ShowsExtended.time_end >= '%2$s' OR ShowsExtended.time_end IS NULL))" +
						" OR " +
						"(ShowsExtended.ref_date = '%1$s' AND (ShowsExtended.date_end = date('%1$s', '+" + DURATION_BEFORE_LIVE + " hour') OR ShowsExtended.date_end IS NULL))" +
				" ) " +

				"WHERE Venues.gps_latitude IS NOT NULL AND Venues.gps_longitude IS NOT NULL " +
				"ORDER BY VenueDistance, VenueId, DateStart, TimeStart",
				DatabaseUtils.formatDate(now), DatabaseUtils.formatTime(now)
		);
		// The LEFT OUTER JOIN keeps venues with no matching show, so each located venue yields a
		// row. VenueDistance is the constant 0, so rows are in effect ordered by venue, then by
		// show start, earliest first.
		Cursor cursor = DatabaseUtils.rawQuery(DatabaseHelper.getInstance(getActivity()).getDatabase(), sql);
		if (cursor != null) {
			int venueId;
			// Starts at -1 so the first row is never skipped, as long as no venue has id -1.
			int lastVenueId = -1;
			int x = 1;
			List<MarkerView> list = new LinkedList<MarkerView>();
			// Loop
			while (cursor.moveToNext()) {
				venueId = GoeventUtils.getInt(cursor, "VenueId");
				// Only the first row of each venue, its earliest show, becomes a marker. The rest
				// of that venue's rows are skipped.
				if (venueId == lastVenueId) {
					continue;
				} else {
					lastVenueId = venueId;
				}
				// Marker ids count up from "1" in query order. They are not venue ids.
				String id = Integer.toString(x++);
				double latitude = GoeventUtils.getDouble(cursor, "Latitude");
				
				double longitude = GoeventUtils.getDouble(cursor, "Longitude");

				ArItem poi = new ArItem(id, latitude, longitude);
				poi.venueTitle = GoeventUtils.getString(cursor, "VenueTitle");
				poi.objectId = GoeventUtils.getInt(cursor, "ObjectId");
				poi.objectType = GoeventUtils.getInt(cursor, "ObjectType");
				poi.title = GoeventUtils.getString(cursor, "Title");
				poi.photoSuffix = GoeventUtils.getString(cursor, "PhotoSuffix");
				poi.dateStart = GoeventUtils.getDate(cursor, "DateStart");
				poi.timeStart = GoeventUtils.getTime(cursor, "TimeStart");
				GoeventUtils.getDate(cursor, "DateEnd");
				poi.timeEnd = GoeventUtils.getTime(cursor, "TimeEnd");
				// Turn the POI into a marker and add it to the list
				MarkerView marker = new MarkerView(getActivity(), poi);
				// One marker per venue with coordinates.
				list.add(marker);
			}
			// items is assigned only after the cursor is fully read, so a partially read list is
			// never published.
			cursor.close();
			// Copy into an array list
			items = new ArrayList<MarkerView>(list);
		}
	}

	@Override
	public void onDestroy() {
		// The preview is stopped before the camera is released, then the overlay stops.
		this.stopPreview();
		this.releaseCamera();
		this.stopOverlay();
		//Cleaning all bitmap images from the center object
		//and the list of markers in the graph
		if(items != null){
			// Locks the list object itself while releasing markers and clearing it.
			synchronized (items) {
				Bitmap skin = null;
				if(skin != null){
					skin.recycle();
				}
				for(MarkerView marker: items){
					marker.release();
				}
				//Clearing
				items.clear();
			}
			
		}
		super.onDestroy();
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.allevan.android.goevent.goframework.GoeventFragment#onPause()
	 */
	@Override
	public void onPause() {
		// The camera is released before the superclass pause runs.
		this.pause();
		super.onPause();
	}

	/*
	 * (non-Javadoc)
	 * @see com.allevan.android.goevent.goframework.GoeventFragment#clearReady()
	 */
	@Override
	public final void clearReady() {
		// Leaving the ready state tears down the camera and overlay, the same as onPause.
		super.clearReady();
		this.pause();
	}

	/**
	 * Stuff to do when paused
	 */
	private void pause() {
		// Acknowledge
		paused = true;
		this.stopPreview();
		this.releaseCamera();
		this.stopOverlay();
	}

	/*
	 * (non-Javadoc)
	 * @see com.allevan.android.goevent.goframework.GoeventFragment#onResume()
	 */
	@Override
	public void onResume() {
		// The superclass resume runs first, then the camera and overlay restart.
		super.onResume();
		this.resume();
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.allevan.android.goevent.goframework.GoeventFragment#setReady()
	 */
	@Override
	public final void setReady() {
		// Entering the ready state restarts the camera, the same as onResume.
		super.setReady();
		this.resume();
	}

	/**
	 * Stuff to do when resumed
	 */
	private void resume() {
		//Acknowledge
		paused = false;
		// A camera that failed to open at creation is not retried here.
		if(!this.cameraStarted && !this.cameraFailed){
			try {
				this.startCamera();
			} catch (PhotoFrameException e) {
				this.showCameraError();
				return;
			}
		}
		// Without a surface the overlay waits; surfaceChanged refreshes it once the surface
		// exists.
		if(this.surfaceHolder!=null){
			this.refreshOverlay();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.SurfaceHolder.Callback#surfaceChanged(android.view.SurfaceHolder, int, int, int)
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (holder.getSurface() == null){
			Log.d("AugmentedRealityActivity", "holder.getSurface() == null");
		} else {
			this.surfaceHolder = holder;
			if (camera != null && !paused && getActivity() != null) {
				// If the preview is already running while the surface is created, only the display
				// is reattached. Otherwise a full startCamera pass restarts the preview and
				// resizes the views.
				if (cameraStarted && holder.isCreating()) {
					this.setPreviewDisplay(holder);
				} else {
					try {
						this.startCamera();
					} catch (PhotoFrameException e) {
						this.showCameraError();
					}
				}
				this.refreshOverlay();
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only the preview stops; the camera stays open for the next surface.
		this.stopPreview();
		this.surfaceHolder = null;
	}
	

	/**
	 * Set the surface holder preview display
	 */
	private void setPreviewDisplay(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
		} catch (Throwable ex) {
			// If the display cannot be attached, the camera is released, so camera is null
			// afterwards.
			releaseCamera();
			Log.e("AugmentedRealityActivity", "Setting surface holder failed: " + ex);
		}
	}

	/**
	 * When the camera fails
	 */
	private void showCameraError() {
		// The dialog cannot be cancelled, so only its neutral button, handled by
		// ErrorDialogListener, closes it.
		ErrorDialogListener listener = new ErrorDialogListener(this);
		TextManager textManager = TextManager.getInstance(getActivity());
		
		new AlertDialog.Builder(getActivity())
				.setCancelable(false)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(textManager.getText(112))
				.setMessage(textManager.getText(106105))
				.setNeutralButton(textManager.getText(100), listener)
				.show();
	}

	/**
	 * Starts the camera
	 */
	final void startCamera() throws PhotoFrameException{
		// Does nothing, and throws nothing, while paused or detached.
		if(!paused && getActivity()!=null){
			if (camera == null){
				try {
					camera = Camera.open();
				} catch (Exception e) {
					throw new PhotoFrameException(e);
				}
				// Camera.open() returns null when the device has no back-facing camera.
				if (camera == null) {
					throw new PhotoFrameException(null);
				}
			}	
			if (camera != null){
				Camera.Parameters params = camera.getParameters();
				// Replaces the default angles with the camera's own values before the overlay
				// receives them.
				this.horizontalViewAngle = params.getHorizontalViewAngle();
				this.verticalViewAngle = params.getVerticalViewAngle();
			}
			if( this.surfaceHolder!=null && this.camera != null){
				//Make sure the preview is stopped before starting a new one
				if (cameraStarted) {
					this.stopPreview();
				}
				// Get the rotation
				android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
				android.hardware.Camera.getCameraInfo(0, info);
				int rotation = info.orientation;
				// Set the display orientation
				int degree = 0;
				switch (getActivity().getWindowManager().getDefaultDisplay().getRotation()) {
					case Surface.ROTATION_0: degree = 0; break;
					case Surface.ROTATION_90: degree = 90; break;
					case Surface.ROTATION_180: degree = 180; break;
					case Surface.ROTATION_270: degree = 270; break;
				}
				// Adding 360 keeps the value non-negative before the modulo. Example: sensor 90,
				// display at 270 gives (90 - 270 + 360) % 360 = 180.
				int result = (rotation - degree + 360) % 360;
				camera.setDisplayOrientation(result);
				// Resize the camera preview frame and the screen
				Camera.Size size = camera.getParameters().getPreviewSize();
				// Preview sizes are reported in landscape. Example: 640x480 gives 1.333, so a
				// 720-wide screen gets floor(1.333 * 720) = 960 in height.
				double ratio = (double)size.width / (double)size.height;
				int fullscreenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
				int fullscreenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
				// Fit to width to avoid zooming
				int cameraHeight = (int) Math.floor(ratio * fullscreenWidth);
				int cameraWidth = fullscreenWidth;
				// Apply the height to the preview and the camera frame
				this.cameraPreview.setLayoutParams(new FrameLayout.LayoutParams(
						cameraWidth,
						cameraHeight
				));
				// Resize the other elements
				if (this.cameraPreview.getHeight() < arOverlay.getHeight()) {
					this.getView().findViewById(R.id.ar_camera_frame_layout).setLayoutParams(new LinearLayout.LayoutParams(
							cameraWidth,
							cameraHeight
					));
					footerView.setLayoutParams(new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							fullscreenHeight - cameraHeight
					));
				}
				this.setPreviewDisplay(this.surfaceHolder);
				// setPreviewDisplay releases the camera when the display cannot be attached.
				if (camera == null) {
					throw new PhotoFrameException(null);
				}
				camera.setErrorCallback(cameraErrorCallback);
				try {
					camera.startPreview();
				} catch (Throwable ex) {
					this.releaseCamera();
				}
				this.cameraStarted = true;
			}
		}
	}

	/**
	 * Stop the camera preview
	 */
	private void stopPreview() {
		// The flag is always cleared, even when no preview was running.
		if(this.camera!=null && this.cameraStarted == true){
			this.camera.stopPreview();
		}
		this.cameraStarted = false;
	}

	/**
	 * Start the overlay
	 */
	private void startOverlay() {
		// No-op before the controller exists, or when onCreateView returned early.
		if(this.arController!=null){
			this.arController.start();
		}
	}
	
	/**
	 * Stop the overlay
	 */
	private void stopOverlay() {
		if(this.arController!=null){
			this.arController.stop();
		}
	}
	
	/**
	 * Start the overlay, passing it the view angles the first time
	 */
	private void refreshOverlay() {
		// The view angles are sent to the controller only before its first start.
		if(!this.overlayShown){
			if(!this.overlayShown){
				if (this.arController!=null){
					this.arController.setViewAngles(horizontalViewAngle, verticalViewAngle);
				}
				//initiate Camera graph overlay
				this.startOverlay();
				this.overlayShown = true;
			}
		} else { 
			//restart the graph overlay
			this.startOverlay();
		}
	}

	/**
	 * Releases the camera
	 */
	private void releaseCamera() {
		// The null check lets pause and onDestroy both call this safely.
		if (camera != null) {
			camera.release();
			camera = null;
			this.cameraStarted = false;
		}
	}
	
	//Set by the camera start task when the camera could not be opened
	boolean cameraFailed;
	
	/*
	 * (non-Javadoc)
	 * @see com.allevan.android.goevent.modules.ar.ArEventListener#onPositionTimeout()
	 */
	@Override
	public final void onPositionTimeout() {
		// Only a timeout while still positioning shows the empty view. Any later state is left as
		// is.
		if (this.state == ArState.POSITIONING) {
			this.updateState(ArState.EMPTY);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.allevan.android.goevent.modules.ar.ArEventListener#onItemSelected(com.allevan.android.goevent.modules.ar.MarkerView)
	 */
	@Override
	public final void onItemSelected(MarkerView selectedMarker) {
		// Ignored when detached, since getActivity() is needed for the texts.
		if (getActivity() != null) {
			TextManager textManager = TextManager.getInstance(getActivity());
			// Cast the marker
			ArItem ari =  (ArItem) selectedMarker.getPoi();
			// Set title
			this.detailViews.mainTitle.setText(ari.venueTitle);
			// Display distance
			double d = ari.getDistance();
			// Above 50000 a fixed text is shown. Above 1000 the value is divided by 1000 (2500
			// shows 2.5). Otherwise it is rounded up (12.2 shows 13).
			this.detailViews.distance.setText(
					(d > 50000) ?
							textManager.getText(51700) :
							((d > 1000) ?
									String.format(textManager.getText(51701), d / 1000) :
									String.format(textManager.getText(51702), (int)Math.ceil(d))));
			// Attempt to get the object's info
			if (ari.objectId > 0) {
				// Object ID > 0 => Got an object
				this.detailViews.title.setText(ari.title);
				// Produce the subtitle
				String subtitle = null;
				// Without both a date and a time the subtitle stays null, which clears the
				// previous text.
				if (ari.dateStart != null && ari.timeStart != null) {
					String time = null;
					Date fromDate = DateFormatter.combine(ari.dateStart, ari.timeStart);
					// A show that has not started shows its start time; a running show shows its
					// end time, or only the date if it has no end time.
					if (fromDate.after(new Date())) {
						// Display the date start
						time = String.format(
								textManager.getText(50208),
								DateFormatter.format(getActivity(), DateFormatPattern.HHmm, ari.timeStart)
						);
					} else if (ari.timeEnd != null) {
						// Display the date end
						time = String.format(
								textManager.getText(50207),
								DateFormatter.format(getActivity(), DateFormatPattern.HHmm, ari.timeEnd)
						);
					}
					String date = DateFormatter.format(getActivity(), fromDate);
					// Example result: the formatted date, then ", " and the time text.
					subtitle = TextUtils.isEmpty(time) ? date : String.format("%s, %s", date, time);
				}
				this.detailViews.subtitle.setText(subtitle);
				// Load thumbnail
				ImageLoader.from(getActivity()).loadThumbnail(this.detailViews.image, ari.objectType, ari.objectId, ari.photoSuffix);
				// Configure the item to "open" the item
				this.detailView.setOnClickListener(this);
				// The detail footer opens the item only when there is an object behind the marker.
				this.detailView.setClickable(true);
				// Update state
				this.updateState(ArState.ITEM_SELECTED);
			} else {
				// No object? => The marker has no info (but a POI)
				// Remove the click listener
				this.detailView.setOnClickListener(null);
				this.detailView.setClickable(false);
				// Update state
				this.updateState(ArState.NO_ITEM_SELECTED);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.allevan.android.goevent.modules.ar.ArEventListener#onCompassReady()
	 */
	@Override
	public final void onCompassReady() {
		// Update state
		this.updateState(ArState.EMPTY);
	}

	/**
	 * Update the state
	 * @param newState the new state
	 */
	private void updateState(ArState newState) {
		// When detached, nothing changes, not even the stored state.
		if (getActivity() != null) {
			TextManager text = TextManager.getInstance(getActivity());
			// Update the state
			this.state = newState;
			// Update views
			switch (state) {
			// This switch only sets texts. ERROR and ITEM_SELECTED keep whatever text their views
			// already had.
			case POSITION_UNAVAILABLE:
			case POSITION_DISABLED:
				this.errorView.setText(text.getText(103601));
				break;
			case COMPASS_UNAVAILABLE:
				this.errorView.setText(text.getText(146));
				break;
			case POSITIONING: this.emptyView.setText(text.getText(103603)); break;
			case EMPTY: this.emptyView.setText(text.getText(103600)); break;
			case NO_ITEM_SELECTED: this.detailEmptyView.setText(text.getText(103602)); break;
			default: break;
			}
			// Configure views
			switch (state) {
			// This switch only sets visibility. CAMERA_UNAVAILABLE matches no case, so only the
			// stored state changes.
			case POSITIONING:
			case EMPTY: // Empty view
				this.detailView.setVisibility(View.GONE);
				this.errorView.setVisibility(View.GONE);
				this.emptyView.setVisibility(View.VISIBLE);
				break;
			case POSITION_UNAVAILABLE:
			case POSITION_DISABLED:
			case COMPASS_UNAVAILABLE:
			case ERROR: // Error view
				this.detailView.setVisibility(View.GONE);
				this.errorView.setVisibility(View.VISIBLE);
				this.emptyView.setVisibility(View.GONE);
				break;
			case NO_ITEM_SELECTED: // Detail empty view
				this.detailView.setVisibility(View.VISIBLE);
				this.detailEmptyView.setVisibility(View.VISIBLE);
				this.detailContent.setVisibility(View.GONE);
				this.errorView.setVisibility(View.GONE);
				this.emptyView.setVisibility(View.GONE);
				break;
			case ITEM_SELECTED: //Item selected
				this.detailView.setVisibility(View.VISIBLE);
				this.detailEmptyView.setVisibility(View.GONE);
				this.detailContent.setVisibility(View.VISIBLE);
				this.errorView.setVisibility(View.GONE);
				this.emptyView.setVisibility(View.GONE);
				break;
			default: break;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Clicks on other views, or with no selected marker, are ignored.
		if (v == this.detailView && this.arController.getSelectedMarker() != null) {
			ArItem ari = (ArItem) this.arController.getSelectedMarker().getPoi();
			// GoEvent extras
			Bundle extras = new Bundle();
			extras.putInt("com.allevan.android.goevent.extra.GOEVENT_ID", ari.objectId);
			extras.putInt("com.allevan.android.goevent.extra.GOEVENT_TYPE", ari.objectType);
			// Prepare the modal
			Intent intent = GoeventUtils.createModalFragmentActivity(
					getActivity(), TabRegistry.fragmentForTab(ari.objectType), extras);
			// Add the modal extra
			intent.putExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", true);
			// Start the activity
			startActivity(intent);
		}
	}

	/** Tracking support: the screen name reported to metrics */
	@Override
	public final String getMetricsName() {
		// Screen name reported to metrics.
		return "/schedule/ar";
	}

	/* 
	 * (non-Javadoc)
	 * @see com.allevan.android.goevent.goframework.GoeventFragment#shouldSetBackground()
	 */
	@Override
	public final boolean shouldSetBackground() {
		// No background!
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see com.allevan.android.goevent.modules.ar.ArEventListener#onCompassUnavailable()
	 */
	@Override
	public final void onCompassUnavailable() {
		//Compass unavailable set the state for the fragment
		this.updateState(ArState.COMPASS_UNAVAILABLE);
	}

	/*
	 * (non-Javadoc)
	 * @see com.allevan.android.goevent.modules.ar.ArEventListener#onPositionDisabled()
	 */
	@Override
	public final void onPositionDisabled() {
		this.updateState(ArState.POSITION_DISABLED);
	}
	
}
