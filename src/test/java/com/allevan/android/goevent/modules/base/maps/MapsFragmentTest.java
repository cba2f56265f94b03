/*
 * Checks that the maps screen hosts the interactive map and picks the map from folders under the
 * app's map path. openMaps opens maps through AppDriver, asserts that MapsFragment fills the
 * content frame and returns the child fragment it holds. The test opens maps with no map files,
 * then writes a map.xml for map 1 and opens maps again.
 */
package com.allevan.android.goevent.modules.base.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.content.GoeventUtils;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.modules.interactivemap.InteractiveMapFragment;
import com.allevan.android.goevent.root.mobile.AppDriver;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapsFragmentTest {

	private static Fragment openMaps(GOMainMobileActivity activity) {
		AppDriver.open(activity, "maps");
		Fragment maps = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		assertTrue(maps instanceof MapsFragment);
		// The child in R.id.fragment is the map. Its MAP_ID argument tells which map it opened.
		return maps.getChildFragmentManager().findFragmentById(R.id.fragment);
	}

	/** maps: without map files the interactive map shows its empty state; with map 1 in place it opens map 1. */
	@Test
	public void mapsOpensTheInteractiveMap() throws Exception {
		GOMainMobileActivity activity = AppDriver.start();
		String empty = TextManager.getInstance(activity).getText(50700);
		Fragment map = openMaps(activity);
		// With no map folders, MAP_ID is -1 and the view shows text 50700.
		assertEquals(-1, map.getArguments().getInt("com.allevan.android.goevent.extra.MAP_ID"));
		assertTrue(AppDriver.shows(map.getView(), empty));

		// Writes map 1 as folder "1" holding map.xml. The file describes a 512×512 image, its
		// corner coordinates and a 2×2 grid of 256-pixel tiles (2 × 256 = 512) at one level of
		// detail.
		File folder = new File(GoeventUtils.getMapPath(activity), "1");
		folder.mkdirs();
		FileWriter xml = new FileWriter(new File(folder, "map.xml"));
		xml.write("<map pinOnMap=\"1\" fbFriends=\"0\"><image width=\"512\" height=\"512\" backgroundColorHtml=\"#E8F0D8\"/>"
				+ "<geolocalisation topLeftLatitude=\"41.395\" topLeftLongitude=\"2.194\" bottomRightLatitude=\"41.388\" bottomRightLongitude=\"2.204\"/>"
				+ "<tiling levelOfDetail=\"1\" tileSize=\"256\" numberOfTileWidthAtMaxLevel=\"2\" numberOfTileHeightAtMaxLevel=\"2\"/></map>");
		xml.close();
		// Discover is opened in between, so the next openMaps builds the maps screen again after
		// the file exists.
		AppDriver.open(activity, "discover");
		map = openMaps(activity);
		assertTrue(map instanceof InteractiveMapFragment);
		assertEquals(1, map.getArguments().getInt("com.allevan.android.goevent.extra.MAP_ID"));
		assertFalse(AppDriver.shows(map.getView(), empty));
		// map_root is shown, so the map itself is visible rather than the empty text.
		assertTrue(map.getView().findViewById(R.id.map_root).isShown());
	}
}
