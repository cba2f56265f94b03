package com.allevan.android.goevent.gcframework.widget;

import android.view.View;

/**
 * Fills a {@link GCToolbar} with its items and handles their clicks.
 */
public interface ToolbarItemListener {
	/**
	 * Add the items to the toolbar.
	 */
	public void createToolbarOptions(GCToolbar toolbar);

	/**
	 * @param item the clicked item
	 * @param id the id of the clicked item
	 */
	public void onToolbarItemSelected(View item, int id);
}
