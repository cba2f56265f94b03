/*
 * Draws one point of interest as a view: the shared icon centred on a set point with the point's
 * name on top, rotated to the current orientation, and skipped when the point is hidden or the
 * marker inactive. Position and scale are pushed in through the setters, while location, bearing
 * and distance are read from and written to the wrapped point. All markers share one static icon
 * bitmap guarded by the class lock and take their paints from PaintCache, and selecting a marker
 * swaps in the dimmed paint. Markers sort by bearing, and each reports a hit circle sized from the
 * icon.
 */
package com.allevan.android.goevent.modules.ar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.location.Location;
import android.view.View;

import com.allevan.android.cruilla.R;

@SuppressLint("ViewConstructor")
public final class MarkerView extends View implements Comparable<MarkerView> {
	
	/**
	 * Multiplies red, green and blue by 0.7 and keeps alpha, so a channel of 200 is drawn as 140;
	 * PaintCache puts it on the selected paint.
	 */
	static final ColorFilter dimFilter;
	static {
		ColorMatrix matrix = new ColorMatrix();
		matrix.setScale(0.7f, 0.7f, 0.7f, 1.0f);
		dimFilter = new ColorMatrixColorFilter(matrix);
	}

	private PointOfInterest		poi;
	private boolean				visible = true;
	private boolean				active = true;
	private Orientation			orientation = Orientation.PORTRAIT;
	private int				centerX;
	private int				centerY;
	private float				scale = 1.0f;
	private Paint				paint = null;
	private Paint				labelPaint = null;
	private boolean				highlighted = false;
	private Rect				textBounds = new Rect();
	/** The icon shared by every marker, decoded by the first marker built */
	private static Bitmap		icon = null;
	
	@Override
	protected final void finalize() throws Throwable {
		super.finalize();
	}
	
	public MarkerView(Context context, PointOfInterest poi) {
		super(context);
		paint = PaintCache.getDefaultPaint();
		labelPaint = PaintCache.getLabelPaint(context);
		this.poi = poi;
		// The class lock pairs with the one in release, so a decode and a recycle of the shared
		// icon cannot interleave; an icon that was recycled is decoded again here.
		synchronized (MarkerView.class) {
			if (icon == null || icon.isRecycled()) {
				icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ar_cell_background);
			}
		}
	}
	
	public PointOfInterest getPoi() { return poi; }
	
	public boolean isActive() { return active; } 
	
	public boolean isVisible() { return visible; }
	
	public void setVisible(boolean flag) { visible = flag; }
	
	public void activate() { active = true; }
	
	public boolean isHighlighted() { return highlighted; }
	
	public void highlight() { highlighted = true; }
	
	/**
	 * Deselecting also clears the highlight; selecting switches to the paint whose filter darkens
	 * the icon.
	 */
	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		if (selected == false) {
			paint = PaintCache.getDefaultPaint();
			highlighted = false;
		} else {
			paint = PaintCache.getSelectedPaint();
		}
	}
	
	public void setCenterX(int centerX) { this.centerX = centerX; }
	
	public int getCenterX() { return centerX; }
	
	public void setCenterY(int centerY) { this.centerY = centerY; }
	
	public void setScale(float newScale) {
		if (newScale != scale) {
			scale = newScale;
		}
	}
	
	public static Bitmap getIcon() { return icon; }
	
	/**
	 * Frees the shared icon; the next marker built decodes it again.
	 */
	public void release() {
		synchronized (MarkerView.class) {
			if (icon != null) {
				// Recycling here affects every marker at once, which is why onDraw returns early
				// on a null or recycled icon.
				icon.recycle();
				icon = null;
			}
		}
	}
	
	public void setLocation(Location location) { poi.setLocation(location); }
	
	public double getBearing() { return poi.getBearing(); }
	
	public void setBearing(double bearing) { poi.setBearing(bearing); }
	
	public double getDistance() { return poi.getDistance(); }
	
	public Location getLocation() { return poi.getLocation(); }
	
	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bitmap = getIcon();
		if (bitmap == null) { return; }
		
		if (bitmap.isRecycled()) { return; }
		// Nothing is drawn unless the point reports itself visible and the marker is active; the
		// marker's own visible flag is not consulted here.
		if (poi.isVisible() && active) {
			bitmap = getIcon();
			if (bitmap == null) { return; }
			if (bitmap.isRecycled()) { return; }

			// save current state
			canvas.save();
			
			// apply orientation
			switch (orientation) {
				case PORTRAIT: {
					break;
				}
				case LANDSCAPE: {
					// Math.toDegrees(PI/2) is 90, so landscape turns the canvas 90 degrees about
					// the marker centre, reverse portrait 180 and reverse landscape -90, while
					// portrait leaves it unrotated.
					canvas.rotate((float) Math.toDegrees(Math.PI/2.0f), centerX, centerY);
					break;
				}
				case PORTRAIT_REVERSE: {
					canvas.rotate((float) Math.toDegrees(Math.PI), centerX, centerY);
					break;
				}
				case LANDSCAPE_REVERSE: {
					canvas.rotate(-((float) Math.toDegrees(Math.PI/2.0f)), centerX, centerY);
					break;
				}
			}
			
			// draw icon
			canvas.drawBitmap(bitmap, 
							  centerX - (bitmap.getWidth() / 2), 
							  centerY - (bitmap.getHeight() / 2), 
							  paint);
			
			// save current state
			canvas.save();
			
			// compute text size
			labelPaint.getTextBounds(poi.getName(),
									 0, poi.getName().length(), 
									 textBounds);
			
			// draw text
			canvas.scale(scale * 2.0f, scale * 2.0f, centerX, centerY);
			// The text bounds are measured unscaled and the canvas is scaled about the centre, so
			// the label stays centred on it: with scale 0.5 the factor is 1.0, the text starts
			// half its width left of centre and its baseline sits half its height below.
			canvas.drawText(poi.getName(), 
							centerX - (textBounds.width() / 2), 
							centerY + (textBounds.height() / 2), 
							labelPaint);
			
			// retract state
			canvas.restore();

			// popup state
			super.onDraw(canvas);
			// This restore matches the first save and undoes the rotation; the inner save and
			// restore undo only the label scale.
			canvas.restore();
		} 
	}

	@Override
	public int compareTo(MarkerView o) {
		// Orders markers by ascending bearing of their points, so a bearing of 0.2 sorts before
		// 1.5.
		return Double.compare(poi.getBearing(), o.poi.getBearing());
	}
	
	public Circle getCircle() {
		Bitmap bitmap = getIcon();
		// The hit circle is centred on the marker centre with half the icon width as radius, so a
		// 64-pixel-wide icon gives a radius of 32.
		int radius = (bitmap.getWidth() / 2);
		return new Circle(centerX, centerY, radius);
	}
}
