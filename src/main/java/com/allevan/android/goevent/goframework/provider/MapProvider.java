/*
 * Content provider over the "Maps" and "Annotations" tables of the database created in onCreate.
 * An insert on maps/# replaces the map row with that id. A bulk insert on maps/#/annotations
 * replaces all of that map's annotations in one transaction: it removes them through delete and
 * then adds each value through insert. query serves the map list and one map's annotations, and
 * update returns 0 without writing.
 */
package com.allevan.android.goevent.goframework.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.allevan.android.goevent.gcframework.util.QueryBuilder;

import java.util.Arrays;
import java.util.List;

public class MapProvider extends ContentProvider
{
  private static final String  TAG         = MapProvider.class.getSimpleName();
  /**
   * getType answers all four codes, but insert, delete and query each handle only two and throw
   * UnsupportedOperationException for the rest.
   */
  private static final UriMatcher uriMatcher;
  
  private static final int CODE_MAPS = 100;
  private static final int CODE_MAPS_ID = 101;
  
  private static final int CODE_ANNOTATIONS = 200;
  private static final int CODE_ANNOTATIONS_ID = 201;
  
  private MapDatabaseHelper database;

  static
  {
    uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    uriMatcher.addURI("com.allevan.android.cruilla.map", "maps", CODE_MAPS);
    uriMatcher.addURI("com.allevan.android.cruilla.map", "maps/#", CODE_MAPS_ID);
    uriMatcher.addURI("com.allevan.android.cruilla.map", "maps/#/annotations", CODE_ANNOTATIONS);
    uriMatcher.addURI("com.allevan.android.cruilla.map", "annotations/#", CODE_ANNOTATIONS_ID);
  }
  
  @Override
  public int bulkInsert(Uri uri, ContentValues[] values)
  {
    SQLiteDatabase db = database.getWritableDatabase();
    int ret = 0;

    switch (uriMatcher.match(uri))
    {
      case CODE_ANNOTATIONS:

        db.beginTransaction();
        try
        {
          // For maps/#/annotations the path segments are maps, the map id and annotations, so
          // index 1 is the map whose annotations are cleared first.
          List<String> seg = uri.getPathSegments();
          
          //remove all annotations of this map
          Uri annotationsUri = AnnotationUris.mapAnnotationsUri(Integer.parseInt(seg.get(1)));
          delete(annotationsUri, null, null);
          
          // Each value goes through insert with the same uri, which uses insertOrThrow. A failed
          // insert throws out of the loop, so setTransactionSuccessful is skipped and the
          // transaction opened here ends without being marked successful. Reaching ret therefore
          // means every value was inserted.
          for (ContentValues v : values) {
            insert(uri ,v);            
          }
        
          db.setTransactionSuccessful();
          
          ret= values.length;
          
        }
        finally
        {
          db.endTransaction();
        }    
        break;
              
      default:
        ret = super.bulkInsert(uri, values);
    }

    return ret;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values)
  {
    Uri ret = null;
    SQLiteDatabase db = database.getWritableDatabase();
    
    switch (uriMatcher.match(uri))
    {
      

      case CODE_MAPS_ID:
        // Deleting the row keyed by the URI id first makes this insert a replacement, so importing
        // the same map id twice leaves one map row instead of a conflict.
        delete(uri, null, null);
        
        long id = db.insertOrThrow("Maps", null, values);
        ret = MapUris.mapUri(id);
        break;
        
      case CODE_ANNOTATIONS:
        
        id = db.insertOrThrow("Annotations", null, values);
        ret = AnnotationUris.annotationUri(id);
        break;

      default:
        throw new UnsupportedOperationException("Unknown uri: " + uri);
    }
    return ret;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs)
  {
    int count = 0;

    SQLiteDatabase db = database.getWritableDatabase();

    QueryBuilder builder = new QueryBuilder();
    
    int match = uriMatcher.match(uri);
    // Index 1 is the number in both maps/# and maps/#/annotations. For the first it selects the
    // map by _id, and for the second it selects annotation rows by map_id.
    String id = uri.getPathSegments().get(1);
    
    switch (match)
    {      
      case CODE_MAPS_ID: {
        builder.setTable("Maps");
        builder.where("_id=?", id);
        builder.where(selection, selectionArgs);
        count = builder.delete(db);
        break;
      }
      
      case CODE_ANNOTATIONS: {
        builder.setTable("Annotations");
        builder.where("map_id=?", id);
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
      case CODE_MAPS:
        ret = "vnd.android.cursor.dir/vnd.goevent.map";
        break;
        
      case CODE_MAPS_ID:
        ret = "vnd.android.cursor.item/vnd.goevent.map";
        break;
        
      case CODE_ANNOTATIONS:
        ret = "vnd.android.cursor.dir/vnd.goevent.annotation";
        break;
        
      case CODE_ANNOTATIONS_ID:
        ret = "vnd.android.cursor.item/vnd.goevent.annotation";
        break;
        
      default:
        throw new UnsupportedOperationException("Unknown uri: " + uri);
    }

    return ret;
  }

  @Override
  public boolean onCreate()
  {
    database = new MapDatabaseHelper(getContext());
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
      case CODE_MAPS: {
        builder.setTable("Maps");
        builder.where(selection, selectionArgs);
        ret = builder.query(db, projection, sortOrder);
        break;
      }
        
      case CODE_ANNOTATIONS: {
        // Annotations are read only through the per-map path; the single-row annotations/# path is
        // not served here.
        String mapId = seg.get(1);
        builder.setTable("Annotations");
        builder.where("map_id=?", mapId);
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
