/*
 * List cell with a favorite toggle button fixed in its right accessory slot. bind records the item
 * key, id and type and reads the current state from FavoritesManager. FavoriteClickListener later
 * flips these package-private fields, writes the change and refreshes the icon through
 * updateFavoriteButton.
 */
package com.allevan.android.goevent.goframework.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.util.MultiFormatBarcodeReader;
import com.allevan.android.goevent.goframework.data.FavoritesManager;

public final class FavoriteCell extends AccessoryListCell {
	private View.OnClickListener clickListener = new FavoriteClickListener(this);
	
	private ImageView favoriteButton;

	String itemKey;
	int itemId;
	int itemType;
	boolean favorited;
	FavoriteAddedListener addedListener;

	public FavoriteCell(Context context, int style, FavoriteAddedListener addedListener) {
		super(context, style);
		// Inflating against the right container without attaching gives the button FrameLayout
		// layout params, which setRightAccessory casts to set its gravity.
		favoriteButton = (ImageView) LayoutInflater.from(context)
				.inflate(R.layout.go_listview_cell_favorite_button,
						getRightAccessoryContainer(), false);
		setRightAccessory(favoriteButton);
		favoriteButton.setOnClickListener(clickListener);
		updateContentMargins();
		this.addedListener = addedListener;
	}

	@Override
	protected final void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Runs only when the cell's bounds changed, so repeated layout passes with the same
		// geometry skip the call.
		if (changed) {
			MultiFormatBarcodeReader.postAncestorOffsets(favoriteButton);
		}
	}

	public final void bind(String itemKey, int itemId, int itemType) {
		this.itemId = itemId;
		this.itemType = itemType;
		this.itemKey = itemKey;

		this.favorited = FavoritesManager.getInstance(getContext())
				.isFavorite(itemType, itemId);

		updateFavoriteButton();
	}

	final void updateFavoriteButton() {
		favoriteButton.setImageResource(favorited ? R.drawable.favorite_cell_on
				: R.drawable.favorite_cell_off);
	}

	@Override
	protected final boolean hasRightAccessory() {
		// The null check matters because ListCell's constructor calls updateContentMargins, and so
		// this method, before favoriteButton is assigned.
		return super.hasRightAccessory()
				|| (favoriteButton != null && favoriteButton.getVisibility() != View.GONE);
	}
}
