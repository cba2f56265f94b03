/*
 * Starts dragging a map pin on a long press. It closes the callouts, switches the pin's layout
 * from map coordinates to screen coordinates lifted by dragOffset, records where the drag starts,
 * and shows the delete zone. MarkerScrollView's touch methods then move the pin and end the drag.
 */
package com.allevan.android.goevent.goframework.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.util.SoundEffect;
import com.allevan.android.goevent.gcframework.util.SoundPlayer;
import com.allevan.android.goevent.gcframework.widget.TiledScrollView;

final class PinLongClickListener implements View.OnLongClickListener {
    private MarkerScrollView scrollView;

    PinLongClickListener(MarkerScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final boolean onLongClick(View v) {
        scrollView.hidePinCallout();
        scrollView.removeImageMarker();
        TiledScrollView.LayoutParams params = (TiledScrollView.LayoutParams) v.getLayoutParams();

        // Only pins in map-coordinate mode 2 start a drag. Other views are ignored, but the long
        // press is still consumed by returning true.
        if (params.positionMode == 2) {
            // Switch the pin to screen coordinates while it is dragged
            params.x = scrollView.markerStartX = (int) (params.x * scrollView.getScale() - scrollView.getOffsetX());
            // For example, map y 350 at scale 2 with offset 500 and lift 60 gives 700 - 500 - 60 =
            // 140. The same value becomes markerStartY.
            params.y = scrollView.markerStartY = (int) (params.y * scrollView.getScale() - scrollView.getOffsetY() - scrollView.dragOffset);
            params.positionMode = 3;
            // Looked up by view identity. It is null if the view belongs to no listed marker.
            scrollView.draggedMarker = scrollView.findMarkerForView(v);
            scrollView.dragging = true;
            scrollView.deleteZone.setBackgroundColor(scrollView.getResources()
                    .getColor(R.color.mapDeleteZone_disabled));
            scrollView.deleteZone.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(scrollView.getContext(), R.anim.fade_in);
            scrollView.deleteZone.startAnimation(animation);
            scrollView.deleteZone.bringToFront();
            // The dragged pin is raised after the delete zone so it is drawn above the zone.
            v.bringToFront();
            scrollView.requestLayout();
            SoundPlayer.play(scrollView.getContext(), SoundEffect.PinUp);
        }

        return true;
    }
}
