/*
 * Builds the map child only once. The id comes from the lowest _id row of MapUris.MAPS, then from
 * the all-digit folder names under the map path, and stays -1 if neither gives one. Results
 * delivered to this fragment are passed on to the child.
 */
package com.allevan.android.goevent.modules.base.maps;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.GoeventUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.GoeventFragment;
import com.allevan.android.goevent.goframework.provider.MapUris;
import com.allevan.android.goevent.modules.interactivemap.InteractiveMapFragment;

import java.io.File;
import java.util.Arrays;

/**
 * The "maps" feature: hands on to InteractiveMapFragment, shown inside this fragment, with the
 * first map of MapProvider, else the first map whose files are in place (or none, which
 * InteractiveMapFragment shows as its empty state).
 */
public class MapsFragment extends GoeventFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.go_base_fragment, container, false);

		// Skipped when the child fragment manager has already restored a child, e.g. after a
		// configuration change, so the restored map is kept instead of being replaced.
		if (getChildFragmentManager().findFragmentById(R.id.fragment) == null) {
			int mapId = -1;
			// Sorted by _id, so the first row is the lowest id.
			final Cursor cursor = getActivity().getContentResolver().query(MapUris.MAPS,
					new String[] { "_id" }, null, null, "_id");
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					mapId = cursor.getInt(0);
				}
				cursor.close();
			}
			if (mapId == -1) {
				// A map not opened yet has its files (from the data update) but no Maps row.
				final String[] names = new File(GoeventUtils.getMapPath(getActivity())).list();
				// File.list returns null when the folder is missing or cannot be listed, which
				// leaves mapId at -1.
				if (names != null) {
					// Sorting is by string, so names ["9", "10", "tiles"] become ["10", "9",
					// "tiles"] and map 10 is chosen.
					Arrays.sort(names);
					for (final String name : names) {
						if (name.matches("\\d+")) {
							mapId = Integer.parseInt(name);
							break;
						}
					}
				}
			}

			final Bundle args = new Bundle();
			args.putInt("com.allevan.android.goevent.extra.MAP_ID", mapId);
			final InteractiveMapFragment map = new InteractiveMapFragment();
			map.setArguments(args);
			getChildFragmentManager().beginTransaction().replace(R.id.fragment, map).commit();
		}
		return view;
	}

	/**
	 * Hands the results the map asked for (through this fragment) down to it.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Looked up on each result, so whichever child currently holds the container receives it.
		final Fragment map = getChildFragmentManager().findFragmentById(R.id.fragment);
		if (map != null) {
			map.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public final String getMetricsName() {
		// InteractiveMapFragment reports its own screen.
		return "NO_ANALYTICS";
	}
}
