/*
 * Draws a detail screen header: a loaded image under a horizontally tiled overlay, a title that
 * restyles itself once it ellipsizes or not, and an optional favorite star. Binding stores the
 * item's icon resource and padding as eventType and eventId so refreshFavorite can later query
 * FavoritesManager with the same pair. The star is wired only when the default event type is
 * ArtistEvent and the icon resource is not 4; otherwise it is hidden. titleView is package-visible
 * so HeaderTitleListener can restyle it.
 */
package com.allevan.android.goevent.goframework.widget.detail.itemview;

import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.data.FavoritesManager;
import com.allevan.android.goevent.goframework.data.ImageLoader;
import com.allevan.android.goevent.goframework.widget.EllipsizingTextView;
import com.allevan.android.goevent.goframework.widget.detail.item.HeaderItem;
import com.allevan.android.goevent.model.EventType;
import com.allevan.android.goevent.model.EventTypeSettings;

import greendroid.widget.a.c;
import greendroid.widget.itemview.a;

public class GODetailHeaderItemView extends FrameLayout implements a {
    private ImageView imageView;
    EllipsizingTextView titleView;
    private ImageView favoriteStar;
    boolean favorite;
    private int eventType;
    private int eventId;

    public GODetailHeaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void b_() {
        titleView = (EllipsizingTextView)findViewById(R.id.detail_header_title);
        // Two lines is the starting limit; HeaderTitleListener raises it to 4 only when the title
        // expands.
        titleView.setMaxLines(2);
        
        imageView = (ImageView)findViewById(R.id.detail_header_image);

        BitmapDrawable overlayDrawable = (BitmapDrawable)getResources().getDrawable(R.drawable.detail_header_overlay);
        // REPEAT on the X axis makes the overlay bitmap repeat across the width instead of being
        // drawn once.
        overlayDrawable.setTileModeX(Shader.TileMode.REPEAT);
        ((ImageView)findViewById(R.id.detail_header_image_overlay)).setImageDrawable(overlayDrawable);
        
        favoriteStar = (ImageView)findViewById(R.id.detail_header_favorite_star);
    }

    @Override
    public final void a(c item) {
        HeaderItem headerItem = (HeaderItem)item;
        
        eventType = headerItem.getIconRes();
        eventId = headerItem.getPadding();
        
        // A new listener is added on every bind; it removes itself after its first state change,
        // so each bind restyles the title once.
        titleView.addEllipsizeListener(new HeaderTitleListener(this));
        titleView.setText(headerItem.getTitle());
        
        ImageLoader.from(getContext()).loadDetailImage(imageView, headerItem.getIconRes(), headerItem.getPadding(), headerItem.getSubtitle());

        // For example, an ArtistEvent default with icon resource 4 hides the star, as does any
        // other default type.
        if (EventTypeSettings.defaultEventType == EventType.ArtistEvent && headerItem.getIconRes() != 4) {
            favorite = FavoritesManager.getInstance(getContext()).isFavorite(headerItem.getIconRes(), headerItem.getPadding());
            updateFavoriteIcon();
            favoriteStar.setOnClickListener(new HeaderFavoriteClickListener(this, headerItem));
        } else {
            favoriteStar.setVisibility(View.GONE);
        }
    }

    final void updateFavoriteIcon() {
        int resId = favorite ? R.drawable.detail_header_favorite_cell_on
                        : R.drawable.detail_header_favorite_cell_off;
        favoriteStar.setImageResource(resId);
    }
    
    public final void refreshFavorite() {
        boolean isCurrentlyFavorite = FavoritesManager.getInstance(getContext()).isFavorite(
                eventType,eventId);
        // Nothing is posted when the store matches the cached flag, so a call with no change costs
        // only the lookup.
        if (isCurrentlyFavorite == favorite) {
            return;
        }

        favorite = isCurrentlyFavorite;
        // The flag is updated at once, while the HeaderFavoriteRefresher is posted to run later on
        // this view's message queue.
        post(new HeaderFavoriteRefresher(this));
    }
}
