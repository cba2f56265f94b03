/*
 * Exposes the item database through content Uris. A static UriMatcher turns each Uri into a code,
 * getTable maps the code to a table, and where adds the album filter for photos/#, so query,
 * insert, update, delete and bulkInsert all run through these two helpers. recommender_results is
 * the one Uri without a table; a fixed query answers it and ignores projection, selection and sort
 * order. The ItemProvider helper is created in onCreate and shared by every call, each of which
 * opens its database handle from it.
 */
package com.allevan.android.goevent.goframework.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Serves the tables of the {@link ItemProvider} database. A bulk insert of videos replaces the
 * whole list, one of photos/# replaces the photos of that album, and one of user markers updates
 * the markers by _id.
 */
public class Provider extends ContentProvider
{
  /**
   * Package-private so that the contract classes of this package build their Uris on the same
   * authority; it has to equal the authority the provider is registered under.
   */
  static final String AUTHORITY = "com.allevan.android.cruilla.item";

  /** Recommended objects, perfect matches first: _id, Type, Title, PhotoSuffix, PerfectMatch, ReferencedBy. */
  public static final Uri URI_RECOMMENDER_RESULTS = Uri.parse("content://" + AUTHORITY + "/recommender_results");

  /**
   * Match codes; only their distinctness matters, and none equals UriMatcher.NO_MATCH (-1), which
   * getTable rejects.
   */
  private static final int CODE_ACTIONS = 100;
  private static final int CODE_USER_MARKERS = 200;
  private static final int CODE_VIDEOS = 300;
  private static final int CODE_PHOTOS = 400;
  private static final int CODE_RECOMMENDATIONS = 500;
  private static final int CODE_RECOMMENDED_FROM = 600;
  private static final int CODE_RECOMMENDER_RESULTS = 700;

  /**
   * ReferencedBy gives each recommendation the titles of its RecommendedFrom rows with the same
   * object_id and type, joined by a comma and a space; a recommendation without sources gets NULL,
   * because group_concat over no rows is NULL. Perfect matches sort first, then the rest by score,
   * highest first.
   */
  private static final String SQL_RECOMMENDER_RESULTS = "SELECT Recommendations.object_id AS _id, Recommendations.type AS Type, Recommendations.title AS Title, Recommendations.photo_suffix AS PhotoSuffix, Recommendations.perfect_match AS PerfectMatch,"
      + " (SELECT group_concat(RecommendedFrom.title, ', ') FROM RecommendedFrom WHERE RecommendedFrom.recommended_id = Recommendations.object_id AND RecommendedFrom.recommended_type = Recommendations.type) AS ReferencedBy"
      + " FROM Recommendations ORDER BY Recommendations.perfect_match DESC, Recommendations.score DESC";

  private static final UriMatcher uriMatcher;

  /**
   * Created in onCreate; SQLiteOpenHelper caches its open database, so repeated
   * getReadableDatabase and getWritableDatabase calls reuse one connection.
   */
  private ItemProvider database;

  static
  {
    // With NO_MATCH, unknown Uris come back as -1, which falls to the default case of getTable and
    // throws.
    uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    uriMatcher.addURI(AUTHORITY, "actions", CODE_ACTIONS);
    uriMatcher.addURI(AUTHORITY, "user_markers", CODE_USER_MARKERS);
    uriMatcher.addURI(AUTHORITY, "videos", CODE_VIDEOS);
    // # matches only a numeric segment, so neither photos/abc nor a bare photos Uri matches.
    uriMatcher.addURI(AUTHORITY, "photos/#", CODE_PHOTOS);
    uriMatcher.addURI(AUTHORITY, "recommendations", CODE_RECOMMENDATIONS);
    uriMatcher.addURI(AUTHORITY, "recommended_from", CODE_RECOMMENDED_FROM);
    uriMatcher.addURI(AUTHORITY, "recommender_results", CODE_RECOMMENDER_RESULTS);
  }

  /**
   * Throws for every code without a table, recommender_results included, so insert, update, delete
   * and bulkInsert on that Uri fail with UnsupportedOperationException.
   */
  private static String getTable(int match, Uri uri)
  {
    switch (match)
    {
      case CODE_ACTIONS:
        return "Actions";
      case CODE_USER_MARKERS:
        return "UserMarkers";
      case CODE_VIDEOS:
        return "Videos";
      case CODE_PHOTOS:
        return "Photos";
      case CODE_RECOMMENDATIONS:
        return "Recommendations";
      case CODE_RECOMMENDED_FROM:
        return "RecommendedFrom";
      default:
        throw new UnsupportedOperationException("Unknown uri: " + uri);
    }
  }

  /**
   * The caller's selection, restricted to the album of a photos/# uri.
   */
  private static String where(int match, Uri uri, String selection)
  {
    // For photos/12 with selection "title=?" this gives (album_id=12) AND (title=?); a null or
    // empty selection leaves only album_id=12.
    return match == CODE_PHOTOS ? DatabaseUtils.concatenateWhere("album_id=" + ContentUris.parseId(uri), selection) : selection;
  }

  @Override
  public boolean onCreate()
  {
    database = new ItemProvider(getContext());
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
  {
    int match = uriMatcher.match(uri);
    // recommender_results is checked before getTable is called, because getTable would throw for
    // it.
    SQLiteDatabase db = database.getReadableDatabase();
    if (match == CODE_RECOMMENDER_RESULTS)
    {
      return db.rawQuery(SQL_RECOMMENDER_RESULTS, null);
    }
    // The caller's selectionArgs bind only the ? placeholders of its own selection; the album
    // condition added by where carries its id inline.
    return db.query(getTable(match, uri), projection, where(match, uri, selection), selectionArgs, null, null, sortOrder);
  }

  @Override
  public Uri insert(Uri uri, ContentValues values)
  {
    int match = uriMatcher.match(uri);
    // insertOrThrow raises SQLException instead of returning -1, so the returned Uri always
    // carries a real row id, for example actions/3.
    long id = database.getWritableDatabase().insertOrThrow(getTable(match, uri), null, values);
    return ContentUris.withAppendedId(uri, id);
  }

  @Override
  public int bulkInsert(Uri uri, ContentValues[] values)
  {
    int match = uriMatcher.match(uri);
    String table = getTable(match, uri);
    SQLiteDatabase db = database.getWritableDatabase();
    int count = 0;
    // One transaction makes the delete and all the inserts or updates land together; if any call
    // throws, endTransaction rolls everything back, the delete included, so a failed replace keeps
    // the old rows.
    db.beginTransaction();
    try
    {
      // Replace semantics: videos loses all of its rows, while photos/# loses only the rows of its
      // album, before the new rows go in.
      if (match == CODE_VIDEOS || match == CODE_PHOTOS)
      {
        db.delete(table, where(match, uri, null), null);
      }
      for (ContentValues v : values)
      {
        // User markers are never inserted here; each value must carry its _id and updates that
        // row, and a value whose _id matches no row adds 0 to count.
        if (match == CODE_USER_MARKERS)
        {
          count += db.update(table, v, "_id=?", new String[] { v.getAsString("_id") });
        }
        else if (db.insert(table, null, v) != -1)
        {
          // insert returns -1 on failure instead of throwing; such a row is skipped and not
          // counted, so count can end up lower than values.length.
          count++;
        }
      }
      // Without this mark, endTransaction rolls the whole batch back.
      db.setTransactionSuccessful();
    }
    finally
    {
      db.endTransaction();
    }
    // Counts the inserted rows, or the updated ones for user markers; rows removed by the replace
    // are not counted.
    return count;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
  {
    int match = uriMatcher.match(uri);
    return database.getWritableDatabase().update(getTable(match, uri), values, where(match, uri, selection), selectionArgs);
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs)
  {
    int match = uriMatcher.match(uri);
    return database.getWritableDatabase().delete(getTable(match, uri), where(match, uri, selection), selectionArgs);
  }

  @Override
  public String getType(Uri uri)
  {
    int match = uriMatcher.match(uri);
    // Every Uri reports a directory type, for example vnd.android.cursor.dir/vnd.goevent.photos
    // for photos/3; recommender_results has no table, so it gets the name recommendation.
    return "vnd.android.cursor.dir/vnd.goevent." + (match == CODE_RECOMMENDER_RESULTS ? "recommendation" : getTable(match, uri).toLowerCase());
  }
}
