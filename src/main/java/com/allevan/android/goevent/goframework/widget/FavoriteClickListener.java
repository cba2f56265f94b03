/*
 * Toggles the bound cell's favorite flag on click, then adds or removes the item through a
 * FavoritesEditor, saves it, and redraws the button.
 */
package com.allevan.android.goevent.goframework.widget;

import android.view.View;

import com.allevan.android.goevent.goframework.data.FavoritesEditor;
import com.allevan.android.goevent.goframework.data.FavoritesManager;

final class FavoriteClickListener implements View.OnClickListener {
	private FavoriteCell cell;

	FavoriteClickListener(FavoriteCell cell) {
		this.cell = cell;
	}

	public final void onClick(View v) {
		// Flipping first means the branch below writes the new state.
		cell.favorited = !cell.favorited;

		final FavoritesEditor fe = FavoritesManager.getInstance(cell.getContext()).edit();
		if (cell.favorited) {
			fe.addFavorite(cell.itemKey, cell.itemType, cell.itemId);

			// Adding requires a non-null addedListener on the cell. It is called on each add and
			// never on removal.
			cell.addedListener.onFavoriteAdded();
		} else {
			fe.removeFavorite(cell.itemKey, cell.itemType, cell.itemId);
		}
		fe.save();
		
		cell.updateFavoriteButton();
	}
}
