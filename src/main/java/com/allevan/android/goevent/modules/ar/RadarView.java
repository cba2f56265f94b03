/*
 * Draws a radar: a background and a vision overlay bitmap plus a dot for each active marker,
 * placed by the angle between the device azimuth and the marker's bearing and by its distance
 * relative to a range. updateMarkers rebuilds the dots on each call and must run before onDraw to
 * show new positions. updateLayout sizes the view to the background bitmap at the position held by
 * the base class.
 */
package com.allevan.android.goevent.modules.ar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.allevan.android.cruilla.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class RadarView extends RadarBase {
	
	/**
	 * Field initialisers run after super(context), so getResources already works and this is set
	 * before the constructor decodes the three bitmaps.
	 */
	private Resources      resources = getResources();
	private Orientation    orientation = Orientation.PORTRAIT;
	private Bitmap         background;
	private Bitmap         visionBitmap;
	private Bitmap         poiBitmap;
	private List<RadarMarker>  markers = new ArrayList<RadarMarker>();
	
	
	@Override
	protected final void finalize() throws Throwable {
		super.finalize();
		markers.clear();
		if (background != null) { background.recycle(); }
		if (visionBitmap != null) { visionBitmap.recycle(); }
		if (poiBitmap != null) { poiBitmap.recycle(); }
	}
	
	public RadarView(Context context) {
		super(context);
		if (background != null) {
			background.recycle();
		}
		background = BitmapFactory.decodeResource(resources, R.drawable.ar_radar_background);
		visionBitmap = BitmapFactory.decodeResource(resources, R.drawable.ar_radar_vision);
		poiBitmap = BitmapFactory.decodeResource(resources, R.drawable.ar_radar_poi);
	}
	
	/**
	 * Rebuilds the marker list on every call. Inactive views are skipped, and a null collection
	 * leaves the radar empty. A point at the range distance (metres) is drawn 2/5 of the width
	 * from the centre.
	 */
	public final void updateMarkers(double azimuth, double range, Collection<MarkerView> poiMarkerViewList) {
		markers.clear();
		
		int backgroundBitmapWidth = background.getWidth(); 
		
		if (poiMarkerViewList != null) {
			for (MarkerView v : poiMarkerViewList) {
				if (v.isActive() == false) { continue; }
				
				// A negative angle is shifted up by one full turn: azimuth 0.5 and bearing 1.0
				// give -0.5, which becomes about 5.78 radians.
				double theta = azimuth - v.getBearing();
				// With a 200-pixel background, distance 500 and range 1000 give phi 0.5 and a
				// radius of 0.5*2*200/5 = 40 pixels; a range of zero makes phi infinite, or NaN
				// when the distance is also zero.
				double phi = v.getDistance() / range;
				if (theta < 0) theta += Math.PI * 2.0;
				// Half the background width is added on both axes, so the dot origin is the middle
				// of a square background.
				RadarMarker radarMarker = new RadarMarker(getContext(),
						getPositionX() + (backgroundBitmapWidth / 2),
						getPositionY() + (backgroundBitmapWidth / 2),
						theta, (phi * 2.0 * backgroundBitmapWidth) / 5.0, poiBitmap);
				markers.add(radarMarker);
			}
		}
	}
	
	@Override public final void updateLayout() {
		layout((int) getPositionX(), (int) getPositionY(), 
			   (int) getPositionX() + background.getWidth(), 
			   (int) getPositionY() + background.getHeight());		
	}

	@Override
	public final void onDraw(Canvas canvas) {
		if (isDisplayed() == false) { return; }
		if (background == null) { return; }
		
		canvas.save();
		
		if (orientation != Orientation.PORTRAIT) {
			// The orientation angle is in radians and is turned into degrees; the rotation pivots
			// on the background centre.
			float angle = (float) Math.toDegrees(orientation.getAngle());
			canvas.rotate(angle, 
						  getLeft() + (background.getWidth() / 2), 
						  getTop() + (background.getHeight() / 2));
		}
		
		canvas.drawBitmap(background, getLeft(), getTop(), getPaint());
		canvas.drawBitmap(visionBitmap, getLeft(), getTop(), getPaint());
		
		// Dots are drawn after both bitmaps so they sit on top of them.
		for (RadarMarker marker : markers) {
			marker.draw(canvas);
		}
		
		canvas.restore();
	}
	
}
