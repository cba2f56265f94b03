/*
 * Swaps the description field between empty and a placeholder string, text 104 from TextManager,
 * as focus moves: the placeholder is cleared when the field gains focus and put back when focus
 * leaves an empty field.
 */
package com.allevan.android.goevent.modules.interactivemap;

import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.allevan.android.goevent.goframework.data.TextManager;

final class DescriptionFocusListener implements OnFocusChangeListener {
	
	private EditMarkerActivity activity;
	private TextManager strings;
	
	DescriptionFocusListener(EditMarkerActivity activity, TextManager strings) {
		this.activity = activity;
		this.strings = strings;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// Only the exact placeholder text is cleared, so a description the user typed is kept.
			if (strings.getText(104).equals(activity.descriptionField.getText().toString())) {
				activity.descriptionField.setText("");
			}
		} else {
			if (activity.descriptionField.getText().toString().length() == 0) {
				activity.descriptionField.setText(strings.getText(104));
			}
		}
		
	}

}
