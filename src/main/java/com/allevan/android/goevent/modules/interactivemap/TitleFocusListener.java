/*
 * Mirrors DescriptionFocusListener for the title field, using text 102703 as the placeholder. The
 * placeholder is cleared on focus if it is still shown, and put back when focus leaves an empty
 * field.
 */
package com.allevan.android.goevent.modules.interactivemap;

import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.allevan.android.goevent.goframework.data.TextManager;

final class TitleFocusListener implements OnFocusChangeListener {
	
	private EditMarkerActivity activity;
	private TextManager strings;
	
	TitleFocusListener(EditMarkerActivity activity, TextManager textManager) {
		this.activity = activity;
		this.strings = textManager;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// EditMarkerActivity.finish also maps an empty title to text 102703. Submitting with
			// the placeholder still shown or with an empty field therefore gives the same title.
			if (strings.getText(102703).equals(activity.titleField.getText().toString())) {
				activity.titleField.setText("");
			}
		} else {
			if (activity.titleField.getText().toString().length() == 0) {
				activity.titleField.setText(strings.getText(102703));
			}
		}
		
	}

}
