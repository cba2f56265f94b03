/*
 * Answers single-row queries on the schedule database. The UriMatcher picks a fixed SQL statement
 * by the shape of the Uri, and the Uri's trailing id is bound as the statement's only argument.
 * The database comes from the DatabaseHelper singleton, which initialize binds to the application
 * context. Every write call throws. Projection, selection and sort order are ignored, so callers
 * always get every column the fixed statement selects.
 */
package com.allevan.android.goevent.goframework.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.allevan.android.goevent.goframework.db.DatabaseHelper;

/**
 * Read-only access to single rows of the schedule database: shows/# is a ShowsExtended row,
 * performances/# a performance with its artist as object_id and object_title.
 */
public class ScheduleProvider extends ContentProvider
{
  /**
   * Package-private so that ShowsProvider and PerformancesProvider build their Uris on it.
   */
  static final String AUTHORITY = "com.allevan.android.cruilla.schedule";

  private static final int CODE_SHOW = 100;
  private static final int CODE_PERFORMANCE = 200;

  private static final UriMatcher uriMatcher;

  static
  {
    uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    uriMatcher.addURI(AUTHORITY, "shows/#", CODE_SHOW);
    uriMatcher.addURI(AUTHORITY, "performances/#", CODE_PERFORMANCE);
  }

  /**
   * Binds the schedule database helper to the application context.
   */
  public static void initialize(Context context)
  {
    // Called only for its side effect; the returned instance is not kept.
    DatabaseHelper.getInstance(context.getApplicationContext());
  }

  @Override
  public boolean onCreate()
  {
    // Opens nothing here; each query reaches the database through DatabaseHelper.
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
  {
    String sql;
    switch (uriMatcher.match(uri))
    {
      case CODE_SHOW:
        // The row is returned whole; an alert reads object_type, object_id, object_title,
        // date_start and time_start from it.
        sql = "SELECT * FROM ShowsExtended WHERE ShowsExtended._id = ?";
        break;
      case CODE_PERFORMANCE:
        // The join renames artist_id and the artist's title to object_id and object_title and
        // gives no object_type column, which AlertReceiver reads as an artist. A performance whose
        // artist_id matches no Artists row gives an empty cursor.
        sql = "SELECT Performances._id AS _id, Performances.show_id AS show_id, Performances.artist_id AS object_id, Artists.title AS object_title, Performances.date_start AS date_start, Performances.time_start AS time_start"
            + " FROM Performances, Artists WHERE Performances._id = ? AND Artists._id = Performances.artist_id";
        break;
      default:
        throw new UnsupportedOperationException("Unknown uri: " + uri);
    }
    // parseId takes the last path segment, so performances/42 binds "42" to the single ? of either
    // statement.
    return DatabaseHelper.getInstance(getContext().getApplicationContext()).getDatabase()
        .rawQuery(sql, new String[] { Long.toString(ContentUris.parseId(uri)) });
  }

  @Override
  public String getType(Uri uri)
  {
    // Item types, since each Uri names exactly one row.
    switch (uriMatcher.match(uri))
    {
      case CODE_SHOW:
        return "vnd.android.cursor.item/vnd.goevent.show";
      case CODE_PERFORMANCE:
        return "vnd.android.cursor.item/vnd.goevent.performance";
      default:
        throw new UnsupportedOperationException("Unknown uri: " + uri);
    }
  }

  @Override
  public Uri insert(Uri uri, ContentValues values)
  {
    // insert, delete and update all throw, so no caller can write through this provider.
    throw new UnsupportedOperationException("Read-only uri: " + uri);
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs)
  {
    throw new UnsupportedOperationException("Read-only uri: " + uri);
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
  {
    throw new UnsupportedOperationException("Read-only uri: " + uri);
  }
}
