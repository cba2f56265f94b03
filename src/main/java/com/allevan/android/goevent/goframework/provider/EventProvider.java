/*
 * Opens the feed database file at schema version 1, creating the Rss and Tweets tables on first
 * open. initialize forces that creation by opening a writable database and closing it straight
 * away.
 */
package com.allevan.android.goevent.goframework.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database of the news feeds served by {@link FeedProvider}: Rss items (kept per rss_type) and
 * Tweets.
 */
public class EventProvider extends SQLiteOpenHelper
{
  private static final String DATABASE_NAME = "goevent_feed.db";
  private static final int DATABASE_VERSION = 1;

  public EventProvider(Context context)
  {
    // No cursor factory is given, so the default cursors are used.
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  /**
   * Creates the database on a new install.
   */
  public static void initialize(Context context)
  {
    new EventProvider(context).getWritableDatabase().close();
  }

  @Override
  public void onCreate(SQLiteDatabase db)
  {
    // header_flag and important default to 0 when an insert leaves them out.
    db.execSQL("CREATE TABLE Rss (_id INTEGER PRIMARY KEY, rss_type INTEGER, title TEXT, summary TEXT, thumbnail TEXT, image TEXT, content TEXT, link TEXT, header_flag INTEGER DEFAULT 0, date TEXT, important INTEGER DEFAULT 0)");
    db.execSQL("CREATE TABLE Tweets (_id INTEGER PRIMARY KEY, user_name TEXT, text TEXT, created_at TEXT, header_flag INTEGER DEFAULT 0)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
  }
}
