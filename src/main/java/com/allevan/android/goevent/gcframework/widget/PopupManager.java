/*
 * Each popup is both a child of the container and an entry in a SparseArray keyed by id. showPopup
 * toggles one popup, and hiding scans for the one that is shown.
 */
package com.allevan.android.goevent.gcframework.widget;

import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * Keeps the {@link GCPopup}s of a screen in one container, by id, and shows at most one at a time.
 */
public final class PopupManager {
	private ViewGroup container;
	private SparseArray<GCPopup> popups = new SparseArray<GCPopup>();

	public PopupManager(ViewGroup container) {
		this.container = container;
	}

	/**
	 * Add a popup to the container. The id also becomes the id of its content layer.
	 */
	public void addPopup(GCPopup popup, int id) {
		// A second popup added under the same id replaces the first in the lookup, while both stay
		// in the container.
		popup.setContentId(id);
		container.addView(popup);
		popups.put(id, popup);
	}

	public GCPopup getPopup(int id) {
		return popups.get(id);
	}

	/**
	 * Show the popup, its arrow pointing at arrowX, after hiding any other; hide it if it is shown.
	 */
	public void showPopup(int id, int arrowX) {
		GCPopup popup = popups.get(id);
		// Unknown ids are ignored.
		if (popup == null) {
			return;
		}
		if (popup.isPopupShown()) {
			popup.hide(true);
		} else {
			// Hiding any other popup first keeps at most one shown.
			hide();
			popup.show(arrowX);
		}
	}

	public boolean isShowing(int id) {
		GCPopup popup = popups.get(id);
		return popup != null && popup.isPopupShown();
	}

	/**
	 * Hide the shown popup with its animation.
	 * @return true if a popup was shown.
	 */
	public boolean hide() {
		return hideShown(true);
	}

	/**
	 * Hide the shown popup at once.
	 */
	public void dismissPopup() {
		hideShown(false);
	}

	private boolean hideShown(boolean animated) {
		// Stops at the first shown popup, relying on showPopup to have left at most one shown.
		for (int i = 0; i < popups.size(); i++) {
			if (popups.valueAt(i).isPopupShown()) {
				popups.valueAt(i).hide(animated);
				return true;
			}
		}
		return false;
	}
}
