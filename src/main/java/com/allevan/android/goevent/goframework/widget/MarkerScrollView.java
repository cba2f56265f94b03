/*
 * A scrollable tiled map that holds pins, a callout for the selected pin, a zone callout, one
 * image callout, a user location marker and a delete zone, all as child views. Pins are kept in a
 * list and linked to their views by weak references, so marker lookups compare view identity. A
 * long press (PinLongClickListener) puts a pin's layout into screen coordinates and sets dragging.
 * The touch methods then move the pin. On release they convert it back to map coordinates and
 * either store the new position or, if it was dropped on the top delete zone, delete the marker
 * and its content provider row. onFinishInflate creates the user marker, delete zone and pin
 * callout, so it must run before hidePinCallout, addMarker or any drag.
 */
package com.allevan.android.goevent.goframework.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.util.SoundEffect;
import com.allevan.android.goevent.gcframework.util.SoundPlayer;
import com.allevan.android.goevent.gcframework.widget.CalloutView;
import com.allevan.android.goevent.gcframework.widget.TiledScrollView;
import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.provider.UserMarkers;

import greendroid.widget.AsyncImageView;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class MarkerScrollView extends TiledScrollView {
    /**
     * A rectangle filled with fillPaint in onDraw. It is in content coordinates, because onDraw
     * shifts the canvas by the scroll offset. An empty rectangle draws nothing.
     */
    private final Rect bounds;
    private final Paint fillPaint;
    /**
     * The distance in pixels that a dragged pin is lifted above its true point. It is also added
     * to the delete zone's hit height. It is 30dp rounded, so at density 2 it is (int) 60.5 = 60.
     */
    int dragOffset;
    /**
     * True from a pin's long press until finishDrag runs. While it is set, touches are intercepted
     * and consumed by this view.
     */
    boolean dragging;
    /**
     * The dragged pin's screen position when the long press began. Move events add the finger's
     * travel since touch down to this value.
     */
    int markerStartX;
    int markerStartY;
    MarkerSelectionListener selectionListener;
    /**
     * The marker whose pin callout is showing, or null. CalloutClickListener reports this marker
     * when the callout is tapped.
     */
    Marker selectedMarker;
    Marker draggedMarker;
    /**
     * A full-width strip at the top of the view. A pin dropped onto it is deleted. It is created
     * in onFinishInflate and shown only during a drag.
     */
    LinearLayout deleteZone;
    private ImageView userMarker;
    /**
     * The last ACTION_DOWN position seen by onInterceptTouchEvent. It is the origin of drag
     * movement.
     */
    private int touchDownX;
    private int touchDownY;
    private ImageMarker imageMarker;
    private View.OnLongClickListener longClickListener;
    private View.OnClickListener clickListener;
    /**
     * Every pin added through addMarker and not yet removed, in insertion order. getMarkers
     * returns this same list object, not a copy.
     */
    private LinkedList<Marker> markers;
    private CalloutView pinCallout;
    /**
     * The delete zone's height, 50dp converted to pixels, for example 100 at density 2.
     */
    private float deleteZoneHeight;
    /**
     * The zone callout, created on the first call to showMarkerCallout.
     */
    private CalloutView markerCallout;
    private int mapId;

    public MarkerScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarkerScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        bounds = new Rect();
        fillPaint = new Paint();
        fillPaint.setColor(getContext().getResources().getColor(R.color.black_75));
        fillPaint.setStyle(Paint.Style.FILL);
        longClickListener = new PinLongClickListener(this);
        clickListener = new MarkerClickListener(this);
        dragOffset = (int) (30 * getContext().getResources().getDisplayMetrics().density + .5f);
        setGestureListener(new MapGestureListener(this));
        markers = new LinkedList();
        deleteZoneHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
    }

    public final void setMapId(int id) {
        mapId = id;
    }

    /**
     * Needs the pin callout from onFinishInflate. Clearing selectedMarker means a later tap on the
     * callout reports nothing.
     */
    public final void hidePinCallout() {
        pinCallout.setVisibility(View.GONE);
        selectedMarker = null;
    }

    public final void showPinCallout(Marker marker) {
        removeImageMarker();
        View pinView = getMarkerView(marker);
        // If the marker is null or its view is gone, the callout and selection stay as they were.
        // Any image callout has still been removed.
        if (pinView != null) {
            pinCallout.bringToFront();
            // New params are built from the pin's params, so the callout and the pin do not share
            // one params object.
            pinCallout.setLayoutParams(new LayoutParams((LayoutParams) pinView.getLayoutParams()));
            pinCallout.setTitle(marker.title);
            pinCallout.setVisibility(View.VISIBLE);
            selectedMarker = marker;
        }
    }

    /**
     * Removes the highlight drawn over the selected area.
     */
    public final void clearSelection() {
        bounds.setEmpty();
        invalidate();
    }

    public final void setSelectionListener(MarkerSelectionListener listener) {
        selectionListener = listener;
    }

    public final ImageView getUserMarker() {
        return userMarker;
    }

    public final void showUserMarker(int x, int y) {
        // The marker is hidden unless both coordinates are positive. For example, x 0 with y 50
        // hides it.
        if (x > 0 && y > 0) {
            LayoutParams params = (LayoutParams) userMarker.getLayoutParams();
            params.x = x;
            params.y = y;
            Drawable drawable = userMarker.getDrawable();
            // An animated drawable is started from a runnable posted to this view, not started
            // directly here.
            if (drawable instanceof AnimationDrawable) {
                post(new AnimationStarter(drawable));
            }
            userMarker.setVisibility(View.VISIBLE);
            requestLayout();
            invalidate();

        } else {
            userMarker.setVisibility(View.GONE);
        }
    }

    public final boolean addMarker(Marker marker) {

        boolean added = false;

        // A null marker adds nothing and the method returns false.
        if (marker != null) {
            // Any open pin callout and image callout are closed before the new pin appears.
            hidePinCallout();
            removeImageMarker();

            // The position passes through constrainX and constrainY, and the results are written
            // back to the marker so the marker and its view agree.
            marker.positionX = constrainX(marker.positionX);
            marker.positionY = constrainY(marker.positionY);

            ImageView imageView = new ImageView(getContext());
            Resources resources = getResources();

            imageView.setImageDrawable(new greendroid.a.a.c(resources,
                                             resources.getColor(R.color.pinOnMap_background),
                                             resources.getColor(R.color.pinOnMap_border)));
            // Position mode 2 is the map-coordinate mode. PinLongClickListener requires it before
            // it will start a drag, and convertToMapCoordinates restores it.
            imageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                                                       LayoutParams.WRAP_CONTENT,
                                                       marker.positionX,
                                                       marker.positionY,
                                                       Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM,
                                                       2));
            imageView.setOnClickListener(clickListener);
            imageView.setOnLongClickListener(longClickListener);
            addView(imageView);
            // Only a weak reference to the view is stored. findMarkerForView, removeMarker and
            // finishDrag reach the view through it.
            marker.view = new WeakReference(imageView);
            imageView.bringToFront();

            // There is no duplicate check. Adding the same marker again creates a second view and
            // a second list entry, and marker.view then points to the newer view.
            markers.add(marker);
            added = true;
        }

        return added;
    }

    public final void showMarkerCallout(Marker marker, boolean clickable, int accessibility, int zoneId) {
        // Created once and added as a child. Its invisible_marker image is hidden and its
        // accessory is shown.
        if (markerCallout == null) {
            markerCallout = new CalloutView(getContext());
            markerCallout.findViewById(R.id.invisible_marker).setVisibility(View.GONE);
            markerCallout.findViewById(R.id.accessory).setVisibility(View.VISIBLE);
            addView(markerCallout);
        }
        // A null marker only hides the callout, and nothing is tracked.
        if (marker == null) {
            markerCallout.setVisibility(View.GONE);

        } else {
            markerCallout.setTitle(marker.title);
            markerCallout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, marker.positionX, marker.positionY, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 2));
            markerCallout.bringToFront();
            markerCallout.setVisibility(View.VISIBLE);
            // Taps on the callout go to the marker's own listener. The clickable flag decides
            // whether taps are accepted at all.
            markerCallout.setOnClickListener(marker.clickListener);
            markerCallout.setClickable(clickable);
            // The label joins the map, zone and accessibility ids. For example, map 3, zone 12 and
            // accessibility 1 give 3/12/1. Locale.US keeps the digits in ASCII form.
            AnalyticsTracker.get(getContext()).trackEvent("feature_interactivemap",
                                                          "zone_clic",
                                                          String.format(Locale.US, "%d/%d/%d", mapId, zoneId, accessibility));
        }
    }

    public final void showImageMarker(ImageMarker marker) {
        // A null marker does nothing, and any current image callout stays.
        if (marker != null) {
            // Only one image callout is shown at a time, so the previous view is removed first.
            removeImageMarker();
            View view = LayoutInflater.from(getContext()).inflate(R.layout.fb_friends_map_callout, this, false);
            view.setBackgroundDrawable(new com.cyrilmottier.polaris.c(getContext()));
            ((TextView) view.findViewById(R.id.title)).setText(marker.title);
            ((TextView) view.findViewById(R.id.subtitle)).setText(marker.subtitle);
            ((AsyncImageView) view.findViewById(R.id.image)).setUrl(marker.imageUrl);
            view.setOnClickListener(marker.clickListener);
            view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, marker.positionX, marker.positionY, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 2));
            addView(view);
            // The view is stored on the marker and the marker is kept in imageMarker, so
            // removeImageMarker can later find and remove this view.
            marker.view = new WeakReference(view);
            view.bringToFront();
            imageMarker = marker;
        }
    }

    public final void removeImageMarker() {
        if (imageMarker != null) {
            // Only the view is removed. The imageMarker field keeps pointing at the same marker.
            View v = imageMarker.view != null ? imageMarker.view.get() : null;
            if (v != null) {
                removeView(v);
            }
        }
    }

    public final void removeMarker(Marker marker) {

        if (marker != null) {

            // The callout is closed first so that selectedMarker never refers to a removed pin.
            if (selectedMarker == marker) {
                hidePinCallout();
            }

            View v = marker.view != null ? marker.view.get() : null;

            if (v != null) {
                removeView(v);
            }

            // LinkedList.remove uses equals, which Marker does not override, so only the first
            // entry that is this same object is removed.
            markers.remove(marker);
        }
    }

    public final List<Marker> getMarkers() {
        return markers;
    }

    /**
     * A linear search by view identity. It returns null if no listed marker's weak reference still
     * points to this exact view.
     */
    Marker findMarkerForView(View view) {

        Marker markerFound = null;

        Iterator<Marker> iteratorMarker = markers.iterator();

        while ((iteratorMarker.hasNext()) && (markerFound == null)) {
            Marker markerInspected = iteratorMarker.next();
            WeakReference<View> markerViewReference = markerInspected.view;

            if (markerViewReference != null) {
                View markerView = markerViewReference.get();

                if (view == markerView) {
                    markerFound = markerInspected;
                }
            }
        }

        return markerFound;
    }

    /**
     * Returns the first marker with this id, or null if there is none. Null list entries are
     * skipped.
     */
    public final Marker findMarkerById(long id) {

        Marker markerFound = null;

        Iterator<Marker> iteratorMarker = markers.iterator();

        while ((iteratorMarker.hasNext()) && (markerFound == null)) {
            Marker markerInspected = iteratorMarker.next();

            if ((markerInspected != null) && (markerInspected.markerId == id)) {
                markerFound = markerInspected;
            }
        }

        return markerFound;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shift by the negative scroll offset makes bounds move with the map. Saving and
        // restoring the canvas keeps the shift from affecting later drawing.
        canvas.save();
        canvas.translate(-getOffsetX(), -getOffsetY());

        if (!bounds.isEmpty()) {
            canvas.drawRect(bounds, fillPaint);
        }

        canvas.restore();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Each null check lets a child be created and added only once, even if this method runs
        // again.
        if (userMarker == null) {
            userMarker = new ImageView(getContext());
            // Placed at 0,0 in map mode and kept hidden. showUserMarker sets the real position.
            userMarker.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0, Gravity.CENTER, 2));
            userMarker.setOnClickListener(clickListener);
            userMarker.setImageResource(R.drawable.ic_map_user_marker);
            userMarker.setVisibility(View.GONE);
            addView(userMarker);
            userMarker.bringToFront();
        }
        if (deleteZone == null) {
            deleteZone = new LinearLayout(getContext());
            deleteZone.setBackgroundColor(getResources().getColor(R.color.mapDeleteZone_disabled));
            // Spans the full width at the top of the view, in position mode 1, with the 50dp
            // height.
            deleteZone.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) deleteZoneHeight, 0, 0, Gravity.TOP, 1));
            deleteZone.setOrientation(LinearLayout.HORIZONTAL);
            deleteZone.setGravity(Gravity.CENTER);
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.delete);
            deleteZone.addView(imageView);
            TextView textView = new TextView(getContext());
            textView.setText(TextManager.getInstance(getContext()).getText(102));
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);
            deleteZone.addView(textView);
            deleteZone.setVisibility(View.GONE);
            addView(deleteZone);
            deleteZone.bringToFront();
        }
        if (pinCallout == null) {
            pinCallout = new CalloutView(getContext());
            ImageView imageView2 = (ImageView) pinCallout.findViewById(R.id.invisible_marker);
            imageView2.setImageResource(R.drawable.map_pin_holed);
            pinCallout.findViewById(R.id.accessory).setVisibility(View.VISIBLE);
            pinCallout.setVisibility(View.GONE);
            // Taps on the callout report selectedMarker through CalloutClickListener. The callout
            // is brought to the front only when showPinCallout runs.
            pinCallout.setOnClickListener(new CalloutClickListener(this));
            addView(pinCallout);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {

            // The down position is recorded for every gesture, so a drag measures its movement
            // from where the finger first touched before the long press.
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) ev.getX();
                touchDownY = (int) ev.getY();

                break;
            // Up or cancel ends a drag even when the event does not reach onTouchEvent. The
            // conversion runs before finishDrag so the saved position is in map coordinates.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                if (dragging) {
                    convertToMapCoordinates();
                }

                finishDrag(ev);

                break;
            default:
                break;
        }

        // Once dragging is set, later events are taken from the child views and sent to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean returnValue;

        // While dragging, every event is consumed here and the tiled view's own scrolling is not
        // reached.
        if (dragging) {

            switch (ev.getAction()) {

                case MotionEvent.ACTION_MOVE:

                    if (draggedMarker != null) {


                        // The zone lights up while the finger is within dragOffset plus the zone
                        // height from the top. With 60px and 100px, any y up to 160 counts.
                        if (ev.getY() <= dragOffset + deleteZoneHeight) {
                            deleteZone.setBackgroundColor(getResources()
                                                                  .getColor(R.color.mapDeleteZone_selected));
                        } else {
                            deleteZone.setBackgroundColor(getResources()
                                                                  .getColor(R.color.mapDeleteZone_disabled));
                        }

                        View markerView = draggedMarker.view != null ? draggedMarker.view.get() : null;

                        if (markerView != null) {
                            LayoutParams params = (LayoutParams) markerView.getLayoutParams();
                            // The new screen position is the start position plus the finger's
                            // travel. For example, start 200, down at 250 and now at 300 give 250.
                            params.x = (int) (markerStartX + ev.getX() - touchDownX);
                            params.y = (int) (markerStartY + ev.getY() - touchDownY);
                            // The limits passed to constrain are half the pin's width from each
                            // side, and, vertically, the pin's height minus dragOffset up to the
                            // view's height minus dragOffset.
                            params.x = android.support.v4.content.GoeventUtils.constrain(params.x,
                                                              markerView.getWidth() / 2,
                                                              (MarkerScrollView.this.getWidth() - markerView.getWidth() / 2));
                            params.y = android.support.v4.content.GoeventUtils.constrain(params.y,
                                                              markerView.getHeight() - dragOffset,
                                                              MarkerScrollView.this.getHeight() - dragOffset);
                            requestLayout();
                        }
                    }

                    break;

                case MotionEvent.ACTION_UP:

                    if (dragging) {
                        convertToMapCoordinates();
                    }

                    // finishDrag clears dragging, so a second pass over the same up event does not
                    // convert or finish the drag again.
                    finishDrag(ev);

                    break;

                case MotionEvent.ACTION_CANCEL:

                    if (dragging) {
                        convertToMapCoordinates();
                    }

                    finishDrag(ev);

                    break;
                default:
                    break;
            }

            returnValue = true;

        } else {
            returnValue = super.onTouchEvent(ev);
        }

        return returnValue;
    }

    private void finishDrag(MotionEvent ev) {

        // Does nothing unless a drag of a known marker is in progress. dragging and draggedMarker
        // are cleared at the end even if the pin's view has already been collected.
        if ((dragging) && (draggedMarker != null) && (draggedMarker.view != null)) {

            View markerView = draggedMarker.view.get();

            if (markerView != null) {
                LayoutParams params = (LayoutParams) markerView.getLayoutParams();

                // Dropping the pin on the delete zone removes it
                if (ev.getY() <= dragOffset + deleteZoneHeight) {
                    // Removes the view and the list entry, deletes the provider row, and tracks
                    // the deletion. The deleted marker is then missing from the sort below.
                    deleteMarker(draggedMarker);
                } else {
                    // Otherwise the converted map position passes through constrainX and
                    // constrainY and is saved on the marker.
                    params.x = constrainX(params.x);
                    params.y = constrainY(params.y);
                    draggedMarker.positionX = params.x;
                    draggedMarker.positionY = params.y;
                }

                // Keep lower pins drawn above higher ones
                LinkedList<Marker> sortedMarkers = ((LinkedList<Marker>) markers.clone());
                // A copy is sorted so the markers list keeps its insertion order.
                Collections.sort(sortedMarkers, new PinYComparator());

                // Raising pins in ascending y order leaves the largest y on top. For example, y
                // values 100, 300 and 200 are raised as 100, 200, 300.
                for (Marker markerInspected : sortedMarkers) {
                    View v = getMarkerView(markerInspected);
                    if (v != null) {
                        v.bringToFront();
                    }
                }

                // The zone is hidden, fades out, and is raised again so it stays above the
                // reordered pins. The drop sound plays for a move and for a delete alike.
                deleteZone.setVisibility(View.GONE);
                Animation fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
                deleteZone.startAnimation(fadeOut);
                deleteZone.bringToFront();
                SoundPlayer.play(getContext(), SoundEffect.PinDrop);
            }

            dragging = false;
            draggedMarker = null;
        }
    }

    private void convertToMapCoordinates() {

        if (draggedMarker != null && draggedMarker.view != null) {

            View markerView = draggedMarker.view.get();

            if (markerView != null) {
                LayoutParams params = (LayoutParams) markerView.getLayoutParams();

                // Screen position back to unscaled map position
                params.x = (int) ((params.x + getOffsetX()) / getScale());
                // dragOffset is added back because the long press lifted the pin by that amount.
                // For example, screen y 140 with offset 500 and lift 60 at scale 2 gives
                // (140+500+60)/2 = 350, and the result is truncated by the int cast.
                params.y = (int) ((params.y + getOffsetY() + dragOffset) / getScale());
                // Mode 2 marks the params as map coordinates again, which PinLongClickListener
                // checks before it starts the next drag.
                params.positionMode = 2;
                requestLayout();
                invalidate();
            }
        }
    }

    /**
     * Returns null for a null marker, a missing reference or a collected view.
     */
    private static View getMarkerView(Marker marker) {
        return marker != null && marker.view != null ? marker.view.get() : null;
    }

    /**
     * Centres the view on a map point. For example, x 400 at scale 1.5 in a 600px-wide view gives
     * 400*1.5 - 300 = 300.
     */
    public final void scrollToMapPoint(int x, int y) {
        int xPos = (int) (x * getScale() - getWidth() / 2f);
        int yPos = (int) (y * getScale() - getHeight() / 2f);
        scrollToOffset(xPos, yPos);
    }

    public final void removeMarkerById(long markerId) {
        Marker marker = findMarkerById(markerId);
        if (marker != null) {
            deleteMarker(marker);
        }
    }

    /**
     * Removes the pin, deletes the provider row whose _id matches markerId, and records a delete
     * event. The resolver call runs on the calling thread.
     */
    private void deleteMarker(Marker marker) {
        removeMarker(marker);
        getContext().getContentResolver().delete(UserMarkers.CONTENT_URI,
                                                 "_id=?",
                                                 new String[]{Long.toString(marker.markerId)});
        trackPinEvent(false);
    }

    /**
     * Public so callers can record a pin being created. This class itself records only deletions.
     */
    public final void trackPinEvent(boolean creation) {
        AnalyticsTracker.get(getContext()).trackEvent("user_map_pin",
                                                      creation ? "create" : "delete",
                                                      Integer.toString(mapId));
    }
}
