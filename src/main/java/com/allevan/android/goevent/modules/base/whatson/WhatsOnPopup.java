package com.allevan.android.goevent.modules.base.whatson;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.widget.GCPopup;
import com.allevan.android.goevent.goframework.data.TextManager;

public final class WhatsOnPopup extends GCPopup {

	public WhatsOnPopup(Context context) {
		super(context);
		// The footer button opens the day timetable.
		TextView button = (TextView) LayoutInflater.from(context).inflate(R.layout.whatson_popup_timetable_button, getFooter(), false);
		button.setText(TextManager.getInstance(context).getText(50203));
		button.setOnClickListener(new TimetableClickListener(this));
		addFooterView(button);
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
	 * Like the hooks above, holds nothing: each WhatsOnFragment attached to the popup loads its own
	 * shows when the popup shows.
	 */
	public static void resetState() {
	}
}
