/*
 * Opens and creates the SQLite database of imported maps, in a file of its own apart from the item
 * database. initialize forces its creation, and onCreate builds both tables on the first open.
 * Annotations rows belong to a map through map_id, which matches the _id of a Maps row.
 */
package com.allevan.android.goevent.goframework.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database of the imported maps served by {@link MapProvider}: Maps (one row per map, _id is the
 * map id) and their Annotations.
 */
public class MapDatabaseHelper extends SQLiteOpenHelper
{
  private static final String DATABASE_NAME = "goevent_map.db";
  private static final int DATABASE_VERSION = 1;

  public MapDatabaseHelper(Context context)
  {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  /**
   * Creates the database on a new install.
   */
  public static void initialize(Context context)
  {
    // Opening for writing triggers onCreate on a new install; the handle is closed at once, since
    // only the creation is wanted.
    new MapDatabaseHelper(context).getWritableDatabase().close();
  }

  @Override
  public void onCreate(SQLiteDatabase db)
  {
    // _id is a plain INTEGER PRIMARY KEY without AUTOINCREMENT, so inserts supply the map id
    // themselves; the two latitude and longitude corners bound the map's geographic extent.
    db.execSQL("CREATE TABLE Maps (_id INTEGER PRIMARY KEY, pin_on_map INTEGER, fb_friend INTEGER, width INTEGER, height INTEGER, background TEXT, top_left_latitude REAL, top_left_longitude REAL, bottom_right_latitude REAL, bottom_right_longitude REAL, level INTEGER, tile_size INTEGER, max_tiles_columns INTEGER, max_tiles_rows INTEGER)");
    db.execSQL("CREATE TABLE Annotations (_id INTEGER PRIMARY KEY AUTOINCREMENT, map_id INTEGER, x INTEGER, y INTEGER, width INTEGER, height INTEGER, element_id INTEGER, type INTEGER, generic TEXT)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
  }
}
