/*
 * Content provider for RSS items and tweets stored in the "Rss" and "Tweets" tables of the
 * database opened in onCreate, addressed by the URIs registered in the static block. query and
 * delete build a filtered statement through QueryBuilder, and insert writes single rows.
 * bulkInsert is the batch path: it records the current newest row and the row count, inserts the
 * batch in one transaction, flags that previous newest row as a header when every value was new,
 * and then deletes the oldest rows above a fixed cap. update writes nothing and returns 0.
 */
package com.allevan.android.goevent.goframework.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.allevan.android.goevent.gcframework.util.QueryBuilder;

import java.util.Arrays;
import java.util.List;

public class FeedProvider extends ContentProvider
{
  private static final String  TAG         = FeedProvider.class.getSimpleName();
  /**
   * Maps the rss, rss/type/# and tweets paths under the feed authority to the CODE_ constants; any
   * other URI gets NO_MATCH and reaches each method's default branch.
   */
  private static final UriMatcher uriMatcher;
  
  private static final int CODE_RSS = 100;
  private static final int CODE_RSS_TYPE = 101;
  
  private static final int CODE_TWEETS = 200;
  
  /**
   * Assigned in onCreate, so every other method relies on onCreate having run first.
   */
  private EventProvider database;

  static
  {
    uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    uriMatcher.addURI("com.allevan.android.cruilla.feed", "rss", CODE_RSS);
    uriMatcher.addURI("com.allevan.android.cruilla.feed", "rss/type/#", CODE_RSS_TYPE);
    uriMatcher.addURI("com.allevan.android.cruilla.feed", "tweets", CODE_TWEETS);
  }
  
  @Override
  public int bulkInsert(Uri uri, ContentValues[] values)
  {
    Log.v(TAG, "bulkInsert(uri=" + uri + ", values=" + values + ")");

    SQLiteDatabase db = database.getWritableDatabase();
    int ret = 0;

    switch (uriMatcher.match(uri))
    {
      case CODE_RSS: 
      case CODE_RSS_TYPE:
        
        // An empty batch returns before values[0] is read. The rss_type of the first value is
        // taken as the type of the whole batch, for both the header lookup and the trimming.
        if(values.length == 0)
          return 0;
        
        int type = values[0].getAsInteger("rss_type");
        
        long oldestHeaderId = -1;
        int oldSize = -1;
        // Goes through this provider's own query with the same uri, so for rss/type/# both the
        // path type and this selection filter. With date descending, the first row is the most
        // recent stored item of this type and getCount is the number stored before the batch; when
        // none exist both stay -1.
        Cursor oldestCursor = query(uri, RssProjection.PROJECTION, "rss_type=" + type, null, "date DESC");
        if(oldestCursor != null) {
          if(oldestCursor.moveToFirst()) {
            oldestHeaderId = oldestCursor.getLong(0);
            oldSize = oldestCursor.getCount();
          }
          oldestCursor.close();
        }
        
        db.beginTransaction();
        try
        {
          for (ContentValues v : values)
          {
            try {
              // insertOrThrow raises SQLException on a conflict such as an existing _id. That
              // value is then applied as an update of the row with the same _id and is not
              // counted, so ret counts only newly inserted rows.
              long rowId = db.insertOrThrow("Rss", null, v);
              if (rowId != -1)
                ret++;
            }
            catch(SQLException sqle)
            {
              db.update("Rss", v, "_id=" + v.getAsLong("_id"), null);
            }
          }
          
          // If all imported => Add header
          if(ret == values.length && oldestHeaderId != -1)
          {
            Log.v(TAG, "bulkInsert add header");
            ContentValues cv = new ContentValues();
            cv.put("header_flag", 1);
            db.update("Rss", cv, "_id=" + oldestHeaderId, null);
          }
          
          db.setTransactionSuccessful();
        }
        finally
        {
          db.endTransaction();
        }
        
        //Remove oldest
        if(oldSize + ret > 100) {
          Log.v(TAG, "DELETE");
          db.beginTransaction();
          try
          {
            Log.v(TAG, "DELETE");
            db.execSQL("DELETE FROM Rss WHERE _id IN " +
                "(SELECT _id FROM Rss" + 
                " WHERE rss_type=" + type +
                " ORDER BY date ASC" +
                " LIMIT ?)",
                new String[] { Integer.toString(oldSize + ret - 100) });

            db.setTransactionSuccessful();
          }
          finally
          {
            db.endTransaction();
          }
        }
        break;
        
        
      case CODE_TWEETS:
        
        
        oldestHeaderId = -1;
        oldSize = -1;
        // Follows the RSS steps on Tweets ordered by created_at, with these differences: there is
        // no empty-batch return, duplicates are skipped instead of updated, and the cap is 500
        // over the whole table with no type filter.
        oldestCursor = query(uri, TweetProjection.PROJECTION, null, null, "created_at DESC");
        if(oldestCursor != null) {
          if(oldestCursor.moveToFirst()) {
            oldestHeaderId = oldestCursor.getLong(0);
            oldSize = oldestCursor.getCount();
          }
          oldestCursor.close();
        }
        
        db.beginTransaction();
        try
        {
          for (ContentValues v : values)
          {
            try {
              long rowId = db.insertOrThrow("Tweets", null, v);
              if (rowId != -1)
                ret++;
            }
            catch(SQLException e)
            {
              // tweet already stored, skip it
            }
          }
          
          // If all imported => Add header
          if(ret == values.length && oldestHeaderId != -1)
          {
            Log.v(TAG, "bulkInsert add header");
            ContentValues cv = new ContentValues();
            cv.put("header_flag", 1);
            db.update("Tweets", cv, "_id=" + oldestHeaderId, null);
          }
          
          db.setTransactionSuccessful();
        }
        finally
        {
          db.endTransaction();
        }
        
        //Remove oldest
        if(oldSize + ret > 500) {
          Log.v(TAG, "DELETE");
          db.beginTransaction();
          try
          {
            Log.v(TAG, "DELETE");
            db.execSQL("DELETE FROM Tweets WHERE _id IN " +
                "(SELECT _id FROM Tweets" + 
                " ORDER BY created_at ASC" +
                " LIMIT ?)",
                new String[] { Integer.toString(oldSize + ret - 500) });
  
            db.setTransactionSuccessful();
          }
          finally
          {
            db.endTransaction();
          }
        }
        
        break;
              
      default:
        // ContentProvider's default bulkInsert calls this class's insert once per value, and
        // insert throws UnsupportedOperationException for an unmatched URI.
        ret = super.bulkInsert(uri, values);
    }

    return ret;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values)
  {
    Log.v(TAG, "insert(uri=" + uri + ")");

    Uri ret = null;
    SQLiteDatabase db = database.getWritableDatabase();
    
    switch (uriMatcher.match(uri))
    {
      // Both RSS paths return null; only a tweet insert builds a URI from the new row id.
      case CODE_RSS: {
        db.insertOrThrow("Rss", null, values);
        break;
      }
      
      case CODE_RSS_TYPE: {
        db.insertOrThrow("Rss", null, values);
        break;
      }
      
      case CODE_TWEETS: {
        long id = db.insertOrThrow("Tweets", null, values);
        ret = TweetUris.tweetUri(id);
        break;
      }
        
      default:
        throw new UnsupportedOperationException("Unknown uri: " + uri);
      }

      return ret;
    }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs)
  {
    Log.v(TAG, "delete(uri=" + uri + ", selection=" + selection + ", selectionArgs=" + Arrays.toString(selectionArgs) + ")");

    int count = 0;

    SQLiteDatabase db = database.getWritableDatabase();

    QueryBuilder builder = new QueryBuilder();
    
    int match = uriMatcher.match(uri);
    List<String> seg = uri.getPathSegments();
    
    switch (match)
    {
      case CODE_RSS: {
        builder.setTable("Rss");
        builder.where(selection, selectionArgs);
        count = builder.delete(db);
        break;
      }
        
      case CODE_RSS_TYPE: {
        // For rss/type/# the path segments are rss, type and the number, so index 2 is the type.
        // It becomes a bound rss_type filter applied together with the caller's selection.
        String type = seg.get(2);
        builder.setTable("Rss");
        builder.where("rss_type=?", type);
        builder.where(selection, selectionArgs);
        count = builder.delete(db);
        break;
      }
      
      case CODE_TWEETS: {
        builder.setTable("Tweets");
        builder.where(selection, selectionArgs);
        count = builder.delete(db);
        break;
      }
        
      default:
        throw new UnsupportedOperationException("Unknown uri: " + uri);
    }

    return count;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
  {
    return 0;
  }

  @Override
  public String getType(Uri uri)
  {
    String ret = null;

    switch (uriMatcher.match(uri))
    {
      case CODE_RSS: 
      case CODE_RSS_TYPE:
        // Every matched path, the typed RSS path included, is reported as a directory type because
        // none addresses a single row.
        ret = "vnd.android.cursor.dir/vnd.goevent.rss";
        break;
        
      case CODE_TWEETS: 
        ret = "vnd.android.cursor.dir/vnd.goevent.twitter";
        break;
        
      default:
        throw new UnsupportedOperationException("Unknown uri: " + uri);
    }

    return ret;
  }

  @Override
  public boolean onCreate()
  {
    database = new EventProvider(getContext());
    return true;
  }
  
  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
  {
    Log.v(TAG, "query(uri=" + uri + ", proj=" + Arrays.toString(projection) + ")");

    Cursor ret = null;

    SQLiteDatabase db = database.getReadableDatabase();

    QueryBuilder builder = new QueryBuilder();

    int match = uriMatcher.match(uri);
    List<String> seg = uri.getPathSegments();
    
    switch (match)
    {
      case CODE_RSS: {
        builder.setTable("Rss");
        builder.where(selection, selectionArgs);
        ret = builder.query(db, projection, sortOrder);
        break;
      }
        
      case CODE_RSS_TYPE: {
        // As in delete, a query on rss/type/# returns only rows of that rss_type that also match
        // the caller's selection.
        String type = seg.get(2);
        builder.setTable("Rss");
        builder.where("rss_type=?", type);
        builder.where(selection, selectionArgs);
        ret = builder.query(db, projection, sortOrder);
        break;
      }
      
      case CODE_TWEETS: {
        builder.setTable("Tweets");
        builder.where(selection, selectionArgs);
        ret = builder.query(db, projection, sortOrder);
        break;
      }
      
      default:
        throw new UnsupportedOperationException("Unknown uri: " + uri);
    }

    return ret;
  }

}
