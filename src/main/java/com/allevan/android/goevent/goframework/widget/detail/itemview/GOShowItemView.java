/*
 * Binds a ShowItem into one show row: date, time range, venue, price, tag chips, a tickets button
 * and, when the default event type is Show, a favorite star. b_ finds every child and sets button
 * labels from TextManager, so it must run before a. a sets each part on its own, hiding a view as
 * GONE when its source field is null or empty. showId and favorite are cached per bind, read by
 * FavoriteClickListener and compared against FavoritesManager by refreshFavorite.
 */
package com.allevan.android.goevent.goframework.widget.detail.itemview;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.util.DateFormatPattern;
import com.allevan.android.goevent.gcframework.util.DateFormatter;
import com.allevan.android.goevent.goframework.data.FavoritesManager;
import com.allevan.android.goevent.goframework.data.Tag;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.widget.detail.item.ShowItem;
import com.allevan.android.goevent.model.EventType;
import com.allevan.android.goevent.model.EventTypeSettings;

import greendroid.widget.a.c;
import greendroid.widget.itemview.a;

public class GOShowItemView extends LinearLayout implements a {
	private TextView dateView;
	private TextView timeView;
	private TextView venueView;
	private TextView priceView;
	private ViewGroup tagsContainer;
	private Button locateButton;
	private Button ticketsButton;
	private ImageView favoriteStar;
	 /**
	  * Package-visible, like favorite, so FavoriteClickListener can read which show to toggle and
	  * its current state.
	  */
	 int showId;
    boolean favorite;

	public GOShowItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void b_() {
		dateView = (TextView) findViewById(R.id.date);
		timeView = (TextView) findViewById(R.id.time);
		venueView = (TextView) findViewById(R.id.venue);
		priceView = (TextView) findViewById(R.id.price);
		tagsContainer = (ViewGroup) findViewById(R.id.tags);
		favoriteStar = (ImageView) findViewById(R.id.favorite_star);
        if (EventTypeSettings.defaultEventType != EventType.Show) {
            favoriteStar.setVisibility(View.GONE);
            // Nulling the reference is what disables the star: a skips the favorite block and
            // updateFavoriteIcon returns early.
            favoriteStar = null;
        }
        
        locateButton = (Button) findViewById(R.id.locate);
        locateButton.setText(TextManager.getInstance(getContext()).getText(51540));
        
        ticketsButton = (Button) findViewById(R.id.tickets);
        ticketsButton.setText(TextManager.getInstance(getContext()).getText(51535));
	}

	@Override
	public final void a(c item) {
		ShowItem showItem = (ShowItem) item;
		Resources resources = getResources();
        // Featured items drop the top spacing and highlighted items the bottom; a featured,
        // non-highlighted item gets top padding 0 and bottom padding cell_spacing.
        setPadding(resources.getDimensionPixelSize(R.dimen.cell_padding),
                showItem.featured ? 0 : resources.getDimensionPixelSize(R.dimen.cell_spacing),
                resources.getDimensionPixelSize(R.dimen.cell_padding),
                showItem.highlighted ? 0 : resources.getDimensionPixelSize(R.dimen.cell_spacing));

		// Date
		if (showItem.startDate != null) {
			String dateText = DateFormatter.format(getContext(), DateFormatPattern.EEEdMMM, showItem.startDate);
            // Guarded so charAt(0) is never called on an empty string, which would throw.
            if (!TextUtils.isEmpty(dateText)) {
                StringBuilder sb = new StringBuilder(dateText);
                // Only the first character is upper-cased, so "tue" becomes "Tue" and the rest
                // keeps the formatter's casing.
                sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
                dateText = sb.toString();
            }
			dateView.setText(dateText);
		} else {
			dateView.setText(null);
		}

		// Time
		if (showItem.endDate != null) {
			// The time row depends on endDate alone: a null endDate hides it whatever startDate
			// holds.
			String timeText = DateFormatter.formatTimeRange(getContext(), showItem.startDate, showItem.endDate, showItem.startDate, showItem.releaseDate, showItem.startDate);
			timeView.setText(com.google.android.gcm.a.a(getContext(), 1, new StringBuilder(timeText)));
			timeView.setVisibility(View.VISIBLE);
		} else {
			timeView.setVisibility(View.GONE);
		}

		// Venue
		if (showItem.venue != null) {
			venueView.setText(com.google.android.gcm.a.a(getContext(), 2, new StringBuilder(showItem.venue)));
			venueView.setVisibility(View.VISIBLE);
		} else {
			venueView.setVisibility(View.GONE);
		}

		// Price
		if (!TextUtils.isEmpty(showItem.location)) {
			priceView.setText(showItem.location);
			priceView.setVisibility(View.VISIBLE);
		} else {
			priceView.setVisibility(View.GONE);
		}

		// Star
        if (favoriteStar != null) {
            // showId is set only here, so refreshFavorite uses the id from the latest bind that
            // had a star.
            showId = showItem.eventCount;
            favorite = FavoritesManager.getInstance(getContext()).isShowFavorite(showId);
            updateFavoriteIcon();
            favoriteStar.setOnClickListener(new FavoriteClickListener(this, showItem));
        }

        // Tags
		tagsContainer.removeAllViews();
		// The container is emptied just above, so a rebound row shows only this item's tags
		// instead of adding to the old ones.
		if (showItem.speakers != null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			for (Tag speaker : showItem.speakers) {
				// Each chip is inflated without attaching and then added, so its layout parameters
				// suit tagsContainer.
				View view = inflater.inflate(R.layout.details_show_tag, tagsContainer, false);
				view.findViewById(R.id.tag).setBackgroundColor(speaker.color);
				((TextView) view.findViewById(R.id.text)).setText(speaker.title);
				tagsContainer.addView(view);
			}
		}

		// Buttons
        locateButton.setVisibility(View.GONE);
        
        // The locate button is hidden on every bind; the tickets button shows only for a non-empty
        // imageUrl, which TicketsClickListener opens.
        if (!TextUtils.isEmpty(showItem.imageUrl)) {
            ticketsButton.setVisibility(View.VISIBLE);
            
            ticketsButton.setOnClickListener(new TicketsClickListener(this, showItem));
        } else {
            ticketsButton.setVisibility(View.GONE);
        }
	}

	public final void refreshFavorite() {
        boolean isFavorite = FavoritesManager.getInstance(getContext()).isShowFavorite(showId);
        // When the store agrees with the cached flag nothing is redrawn; otherwise the flag is
        // updated and the icon swapped.
        if (isFavorite == favorite) {
            return;
        }

        favorite = isFavorite;
        updateFavoriteIcon();
    }

    private void updateFavoriteIcon() {
        // Null when b_ disabled the star, making this a no-op for other default event types.
        if (favoriteStar == null) {
            return;
        }

        int resId = favorite ? R.drawable.favorite_cell_on : R.drawable.favorite_cell_off;
        favoriteStar.setImageResource(resId);
    }
}
