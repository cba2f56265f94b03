/*
 * Toggles a show's favorite status when the star in a GOShowItemView is clicked, adding or
 * removing it by the item's title and the view's showId, then saving.
 */
package com.allevan.android.goevent.goframework.widget.detail.itemview;

import android.view.View;

import com.allevan.android.goevent.goframework.data.FavoritesEditor;
import com.allevan.android.goevent.goframework.data.FavoritesManager;
import com.allevan.android.goevent.goframework.widget.detail.item.ShowItem;

final class FavoriteClickListener implements View.OnClickListener {
    private GOShowItemView showView;
    private ShowItem showModel;

    FavoriteClickListener(GOShowItemView showView, ShowItem showModel) {
        this.showView = showView;
        this.showModel = showModel;
    }

    @Override
    public final void onClick(View v) {
        FavoritesEditor editor = FavoritesManager.getInstance(v.getContext()).edit();

        // The choice reads the view's cached flag and does not change it;
        // GOShowItemView.refreshFavorite is the shown method that re-syncs the flag from the
        // store.
        if (showView.favorite) {
            editor.removeShow(showModel.title, showView.showId);
        } else {
            editor.addShow(showModel.title, showView.showId);
        }

        editor.save();
    }
}
