package com.allevan.android.goevent.modules.base.whatson;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.widget.GCPopup;
import com.allevan.android.goevent.goframework.data.TextManager;

public final class WhatsOnPopup extends GCPopup {

	private final TextView timetableButton;

	public WhatsOnPopup(Context context) {
		super(context);
		// The footer button opens the day timetable.
		timetableButton = (TextView) LayoutInflater.from(context).inflate(R.layout.whatson_popup_timetable_button, getFooter(), false);
		timetableButton.setOnClickListener(new TimetableClickListener(this));
		addFooterView(timetableButton);
		resetState();
		// Only bottom padding is set, so the content keeps the popup margin below it.
		getContentLayer().setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.popup_margin));
	}

	public static void onShow() {
	}

	public static void onHide() {
	}

	public static void onUpdate() {
	}

	/**
	 * Sets the footer's text in the language now chosen, for a popup kept across a language change.
	 * Each WhatsOnFragment attached to the popup loads its own shows when the popup shows.
	 */
	public void resetState() {
		timetableButton.setText(TextManager.getInstance(getContext()).getText(50203));
	}
}
