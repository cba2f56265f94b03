/*
 * Toggles the element of a detail header in the favourites. On a click it reads the header view's
 * current favorite flag, gets an editor from the FavoritesManager, adds or removes the element
 * under its title, type and id, and saves.
 */
package com.allevan.android.goevent.goframework.widget.detail.itemview;

import android.view.View;

import com.allevan.android.goevent.goframework.data.FavoritesEditor;
import com.allevan.android.goevent.goframework.data.FavoritesManager;
import com.allevan.android.goevent.goframework.widget.detail.item.HeaderItem;

/**
 * Adds or removes the detail's element from favourites. getIconRes() is the type and getPadding()
 * the id, as in GODetailHeaderItemView.
 */
final class HeaderFavoriteClickListener implements View.OnClickListener {
    private GODetailHeaderItemView headerView;
    private HeaderItem headerItem;

    HeaderFavoriteClickListener(GODetailHeaderItemView headerView, HeaderItem headerItem) {
        this.headerView = headerView;
        this.headerItem = headerItem;
    }

    @Override
    public final void onClick(View v) {
        FavoritesEditor editor = FavoritesManager.getInstance(v.getContext()).edit();
        // The same String form of the title is used for both adding and removing.
        String name = String.valueOf(headerItem.getTitle());

        // The flag is read at click time, so the action follows the state the header last showed;
        // the star itself is not redrawn here.
        if (headerView.favorite) {
            editor.removeFavorite(name, headerItem.getIconRes(), headerItem.getPadding());
        } else {
            editor.addFavorite(name, headerItem.getIconRes(), headerItem.getPadding());
        }

        editor.save();
    }
}
