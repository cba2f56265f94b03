/*
 * Opens a show's ticket URL with an ACTION_VIEW intent after logging a tracking action for the
 * click.
 */
package com.allevan.android.goevent.goframework.widget.detail.itemview;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.goframework.widget.detail.item.ShowItem;

import java.util.Locale;

final class TicketsClickListener implements View.OnClickListener {
    private GOShowItemView showView;
    private ShowItem showModel;
    private String ticketsUrl;

    TicketsClickListener(GOShowItemView showView, ShowItem showModel) {
        this.showView = showView;
        this.showModel = showModel;
        // The URL is captured here, so a click uses the imageUrl the item had when the listener
        // was made.
        this.ticketsUrl = showModel.imageUrl;
    }

    @Override
    public final void onClick(View v) {
        // Logging comes first, so it is recorded even if no activity can open the URL; Locale.US
        // fixes the formatting.
        AnalyticsTracker.get(showView.getContext()).trackAction(String.format(Locale.US, "/tickets/%s", AnalyticsTracker.urlEncode(ticketsUrl)));

        // Exceptions such as ActivityNotFoundException are caught, and the click then does nothing
        // more.
        try {
            v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ticketsUrl)));
        } catch (Exception e) {
        }
    }
}
