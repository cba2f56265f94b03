/*
 * Reuses the shared syncing list layout but hides its list, gives the StatefulView the empty text
 * and image and puts it in state 667. No loader, adapter or service is attached, so the view never
 * changes after creation.
 */
package com.allevan.android.goevent.modules.base.social.instagram;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.GoeventFragment;
import com.allevan.android.goevent.goframework.data.TextManager;

/**
 * The Instagram screen of the social tabs. Nothing in the app loads or stores Instagram content,
 * so the screen shows its empty state.
 */
public class InstagramFragment extends GoeventFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.go_syncing_list, container, false);
		// The list has no adapter here, so it is hidden and only the StatefulView shows.
		view.findViewById(android.R.id.list).setVisibility(View.GONE);

		final StatefulView statefulView = (StatefulView) view.findViewById(R.id.stateful_view);
		statefulView.setEmptyText(TextManager.getInstance(getActivity().getApplicationContext()).getText(50700));
		statefulView.setEmptyImage(R.drawable.design_general_empty);
		statefulView.setState(667);
		return view;
	}

	@Override
	public final String getMetricsName() {
		return "/social/instagram";
	}
}
