package com.allevan.android.goevent.modules.base.whatson;

import android.content.Context;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.widget.GCPopup;

public final class WhatsOnPopup extends GCPopup {

	public WhatsOnPopup(Context context) {
		super(context);
		new TimetableClickListener(this);
		// Only bottom padding is set, so the content keeps the popup margin below it.
		getContentLayer().setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.popup_margin));
	}

	public static void onShow() {
	}

	public static void onHide() {
	}

	public static void onUpdate() {
	}
}
