package com.allevan.android.goevent.gcframework.widget;

import android.view.View;

/**
 * Notified of the clicks on the buttons of a {@link GCActionzone}.
 */
public interface ActionzoneListener {
	/**
	 * @param view the clicked button
	 * @param id the id of the clicked button
	 */
	public void onItemSelected(View view, int id);
}
