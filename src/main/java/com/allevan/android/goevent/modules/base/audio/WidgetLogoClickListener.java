/*
 * Opens the store through an intent from StoreLinkUtils when the widget logo is tapped, tagging
 * the source as "from_widget_logo".
 */
package com.allevan.android.goevent.modules.base.audio;

import android.content.Intent;
import android.view.View;

import com.allevan.android.goevent.goframework.util.StoreLinkUtils;

final class WidgetLogoClickListener implements View.OnClickListener {

	private RadioWidgetFragment fragment;

	WidgetLogoClickListener(final RadioWidgetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		final Intent modal = StoreLinkUtils.createStoreIntent(fragment.getAppContext(), "from_widget_logo");
		fragment.startActivity(modal);
	}
}
