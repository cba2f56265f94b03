/*
 * Owns the map files on disk and the swap of newly downloaded ones. Readers reach a map's
 * description and tiles through paths built from the map id. applyPendingMaps moves the waiting
 * files into place and clears the imported map tables so each map is imported again, then calls
 * every listener on the calling thread. Listeners are kept in a list shared by add, remove and
 * that notification.
 */
package com.allevan.android.goevent.goframework.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.GoeventUtils;

import com.allevan.android.goevent.goframework.provider.MapDatabaseHelper;
import com.allevan.android.goevent.root.mobile.GoeventApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Map files in the resources folder: Maps/&lt;map id&gt;/map.xml describes a map (read by
 * MapXmlImporter), Maps/&lt;map id&gt;/tiles/&lt;zoom&gt;/&lt;column&gt;_&lt;row&gt;.png are its tiles. New files
 * wait in Maps/waiting_for_merge until they are applied.
 */
public final class MapManager {

	private final Context context;
	private final List<MapListener> listeners = new ArrayList<MapListener>();

	public MapManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static MapManager get(Context context) {
		return ((GoeventApplication) context.getApplicationContext()).getMapManager();
	}

	/**
	 * @return true when new map files wait to be applied.
	 */
	public final boolean isReady() {
		// list() gives null when the waiting folder is missing or not a folder, which counts as
		// nothing to apply.
		final String[] files = new File(GoeventUtils.getMapPathToApply(this.context)).list();
		return files != null && files.length > 0;
	}

	public final void addListener(MapListener listener) {
		if (listener != null && !this.listeners.contains(listener)) {
			this.listeners.add(listener);
		}
	}

	public final void removeListener(MapListener listener) {
		this.listeners.remove(listener);
	}

	private static File getMapInfoFile(Context context, int mapId) {
		// Locale.US keeps the id in ASCII digits; e.g. map 7 gives <map path>/7/map.xml.
		return new File(GoeventUtils.getMapPath(context), String.format(Locale.US, "%d%smap.xml", mapId, File.separator));
	}

	public final boolean canOpenMapInfo(Context context, int mapId) {
		// False also when the path exists but is a folder.
		return getMapInfoFile(context, mapId).isFile();
	}

	public final InputStream openMapInfo(Context context, int mapId) throws IOException {
		// A missing file surfaces as FileNotFoundException; the caller must close the stream.
		return new FileInputStream(getMapInfoFile(context, mapId));
	}

	public final InputStream openTile(Context context, int mapId, int zoom, int column, int row) throws IOException {
		// Arguments 1 to 5 are id, zoom, column, row and separator; e.g. map 7, zoom 2, column 3,
		// row 4 gives 7/tiles/2/3_4.png.
		return new FileInputStream(new File(GoeventUtils.getMapPath(context), String.format(Locale.US, "%1$d%5$stiles%5$s%2$d%5$s%3$d_%4$d.png", mapId, zoom, column, row, File.separator)));
	}

	/**
	 * Moves the waiting map files over the current ones and forgets the imported maps, so each is
	 * imported again from its new description when next opened; then tells the listeners.
	 *
	 * @return false when a file could not be moved.
	 */
	public final boolean applyPendingMaps() {
		final File pending = new File(GoeventUtils.getMapPathToApply(this.context));
		final boolean moved = GoeventUtils.moveFiles(pending, new File(GoeventUtils.getMapPath(this.context)));
		// The waiting folder is deleted whatever moveFiles returned.
		GoeventUtils.deleteHierarchy(pending, true);
		final SQLiteDatabase database = new MapDatabaseHelper(this.context).getWritableDatabase();
		// Annotations are cleared before Maps, and the database is closed before any listener
		// runs.
		database.delete("Annotations", null, null);
		database.delete("Maps", null, null);
		database.close();
		// A copy is iterated so a listener may remove itself while being told.
		for (MapListener listener : new ArrayList<MapListener>(this.listeners)) {
			listener.onMapsUpdated();
		}
		return moved;
	}
}
