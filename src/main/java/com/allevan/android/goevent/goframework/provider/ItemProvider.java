/*
 * Opens and creates the SQLite database that holds the user's items. Provider keeps one instance
 * of this helper and asks it for readable or writable handles, while initialize forces the file
 * into being up front. The schema is built only once, in onCreate, on the first open of a missing
 * file. Opening an existing file at the same version runs neither onCreate nor onUpgrade, so
 * changed table definitions reach existing installs only if the version number changes.
 */
package com.allevan.android.goevent.goframework.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database of the user's items served by {@link Provider}: favorite Actions, user map markers,
 * Videos, Photos and the music Recommendations.
 */
public class ItemProvider extends SQLiteOpenHelper
{
  private static final String DATABASE_NAME = "goevent_items.db";
  /**
   * SQLiteOpenHelper compares this with the version stored in the file; raising it makes the next
   * open call onUpgrade instead of onCreate.
   */
  private static final int DATABASE_VERSION = 1;

  public ItemProvider(Context context)
  {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  /**
   * Creates the database on a new install.
   */
  public static void initialize(Context context)
  {
    // Opening for writing is what makes SQLiteOpenHelper create the file and run onCreate; the
    // handle is closed at once, since only that side effect is wanted.
    new ItemProvider(context).getWritableDatabase().close();
  }

  @Override
  public void onCreate(SQLiteDatabase db)
  {
    // SQLite has no boolean type, so flag-like columns such as added and must_sync are stored as
    // INTEGER.
    db.execSQL("CREATE TABLE Actions (_id INTEGER PRIMARY KEY AUTOINCREMENT, object_id INTEGER, type INTEGER, timestamp INTEGER, added INTEGER, must_sync INTEGER)");
    db.execSQL("CREATE TABLE UserMarkers (_id INTEGER PRIMARY KEY AUTOINCREMENT, map_id INTEGER, position_x INTEGER, position_y INTEGER, title TEXT, subtitle TEXT)");
    db.execSQL("CREATE TABLE Videos (_id INTEGER PRIMARY KEY AUTOINCREMENT, goevent_id INTEGER, title TEXT, copyright TEXT, video_url TEXT, datetime TEXT, thumbnail_url TEXT, hosted_by INTEGER, sort_order INTEGER)");
    db.execSQL("CREATE TABLE Photos (_id INTEGER PRIMARY KEY AUTOINCREMENT, goevent_id TEXT, title TEXT, author TEXT, image_url TEXT, thumbnail_url TEXT, datetime TEXT, album_id INTEGER, sort_order INTEGER)");
    db.execSQL("CREATE TABLE Recommendations (_id INTEGER PRIMARY KEY AUTOINCREMENT, object_id INTEGER, type INTEGER, title TEXT, score REAL, perfect_match INTEGER, photo_suffix TEXT)");
    // RecommendedFrom rows point at a recommendation through the pair recommended_id and
    // recommended_type, which matches object_id and type of Recommendations; Provider's
    // recommender_results query joins on that pair.
    db.execSQL("CREATE TABLE RecommendedFrom (_id INTEGER PRIMARY KEY AUTOINCREMENT, recommended_id INTEGER, recommended_type INTEGER, title TEXT, origin TEXT, id INTEGER, type INTEGER)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
  }
}
