/*
 * A popup whose footer holds one button that opens the full audio player through
 * OpenFullPlayerListener. The constructor inflates the button, wraps its left icon, attaches it
 * and sets its label. updateButtonText can be called again later to reload the label.
 */
package com.allevan.android.goevent.modules.base.audio.popup;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.drawables.ColorStateBitmapDrawable;
import com.allevan.android.goevent.gcframework.view.AutoColorTextView;
import com.allevan.android.goevent.gcframework.widget.GCPopup;
import com.allevan.android.goevent.goframework.data.TextManager;

public final class FullPlayerPopup extends GCPopup {

	private View.OnClickListener buttonListener = new OpenFullPlayerListener(this);
	private AutoColorTextView button;

	public FullPlayerPopup(Activity activity) {
		super(activity);

		// The button is inflated against the footer without being attached, so it gets the
		// footer's layout params while addFooterView does the attaching.
		button = (AutoColorTextView) LayoutInflater.from(getContext()).inflate(R.layout.audioplayer_popup_full_button,
				getFooter(), false);
		// Index 0 is the left drawable; it is wrapped in a ColorStateBitmapDrawable and set back
		// as the only compound drawable, so any top, right or bottom drawable is dropped.
		Drawable icon = button.getCompoundDrawables()[0];
		button.setCompoundDrawablesWithIntrinsicBounds(new ColorStateBitmapDrawable(getResources(), icon), null, null, null);

		button.setPressedColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.button_background_pressed),
				PorterDuff.Mode.SRC_ATOP));
		button.setClickable(true);
		button.setBackgroundResource(R.drawable.dummy_selector);
		button.setOnClickListener(buttonListener);

		addFooterView(button);

		updateButtonText();
	}

	public final void updateButtonText() {
		button.setText(TextManager.getInstance(getContext()).getText(50300));
	}

}
