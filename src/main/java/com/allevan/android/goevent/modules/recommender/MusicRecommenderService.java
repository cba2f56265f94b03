/*
 * Talks to the recommender server for two intent actions: fetching the user's Facebook likes, and
 * fetching recommendations built from likes and favorite ids. Outcomes go to the ResultReceiver
 * passed in the intent as codes: 0 for failure, 1 with the likes, 3 once the server answered with
 * HTTP 200, and 2 after recommendations were stored. Stored recommendations replace the rows in
 * both recommendation tables through the content resolver. A preference flag records that results
 * exist.
 */
package com.allevan.android.goevent.modules.recommender;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.facebook.Session;
import com.allevan.android.goevent.gcframework.database.DatabaseUtils;
import com.allevan.android.goevent.gcframework.util.MultiFormatBarcodeReader;
import com.allevan.android.goevent.goframework.GOAccountService;
import com.allevan.android.goevent.goframework.data.AccountManager;
import com.allevan.android.goevent.goframework.db.DatabaseHelper;
import com.allevan.android.goevent.goframework.provider.RecommendationsContract;
import com.allevan.android.goevent.goframework.provider.RecommendedFromContract;
import com.allevan.android.goevent.goframework.util.PreferenceKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.allevan.android.goevent.goframework.util.ServerUrls;

public class MusicRecommenderService extends GOAccountService {
	
	private static final String LOG_TAG = MusicRecommenderService.class.getSimpleName();
	
	/**
	 * Set from each intent's extra; decides whether an open Facebook session is registered and
	 * whether the per-user recommendations URL is used.
	 */
	private boolean useFacebook;
	
	public MusicRecommenderService() {
		super(LOG_TAG);
		useFacebook = false;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Without a receiver nothing could be reported, so the intent is dropped before any
		// registration or network work.
		ResultReceiver receiver = (ResultReceiver) intent.getParcelableExtra("com.allevan.android.goevent.util.GCSyncService.STATUS_RECEIVER");
		if(receiver == null) return;
		useFacebook = intent.getBooleanExtra("com.allevan.android.goevent.extra.USE_FACEBOOK", false);
		// If the user has logged in, register him
		if(useFacebook) {
			Session session = Session.getActiveSession();
			if(session != null && session.isOpened()) {
				registerUser();
			}
		}
		// Perform the action depending on the intent action
		if(intent.getAction().equals("com.allevan.android.goevent.action.FETCH_FB_LIKES")) {
			String[] likes = null;
			AccountManager aM = AccountManager.getInstance(this);
			// Likes are fetched only for a positive upid; otherwise the receiver gets no result at
			// all for this intent.
			if(aM.getUpid() > 0) {
				
				try {
					HttpPost request = new HttpPost(ServerUrls.rewrite(this, String.format(Locale.US, "https://api.recommender.example/musicrecommender/festival-2014/user-%d/likes/", aM.getUpid())));
					List<NameValuePair> params = new ArrayList<NameValuePair>(3);
					addAuthParams(params);
					// The data field is JSON carrying the active Facebook session's access token,
					// sent next to the auth parameters.
					params.add(new BasicNameValuePair("data", String.format(Locale.US, "{\"facebook_user\":{\"access_token\":\"%s\"}}", Session.getActiveSession().getAccessToken())));
					request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
					HttpResponse response = getHttpClient().execute(request);
					int status = response.getStatusLine().getStatusCode();
					// Any non-200 status is turned into an exception so the catch block reports
					// code 0 like every other failure.
					if (status != HttpStatus.SC_OK) {
						throw new RuntimeException("Http error " + status + " " + response.getStatusLine().getReasonPhrase());
					} else {
						String resp = MultiFormatBarcodeReader.readStream(response.getEntity().getContent());
						likes = parseLikes(resp);
						Bundle b = new Bundle();
						b.putStringArray("com.allevan.android.goevent.result.LIKES", likes);
						// Code 1 carries the like names in the bundle; the fragment appends them
						// to its source titles.
						receiver.send(1, b);
					}
				} catch(Exception ex) {
					Log.e(LOG_TAG, "Error while fetching likes", ex);
					// Request, reading and JSON parsing failures all end here and send code 0 with
					// no data.
					receiver.send(0, null);
				}
				
			}
		} else if(intent.getAction().equals("com.allevan.android.goevent.action.FETCH_RECOMMENDATIONS")) {
					
			String[] likes = null;
			String[] favorites = null;
			if(intent.hasExtra("com.allevan.android.goevent.extra.LIKES")) likes = intent.getStringArrayExtra("com.allevan.android.goevent.extra.LIKES");
			if(intent.hasExtra("com.allevan.android.goevent.extra.FAVORITES")) favorites = intent.getStringArrayExtra("com.allevan.android.goevent.extra.FAVORITES");
			AccountManager aM = AccountManager.getInstance(this);
			String url = "https://api.recommender.example/musicrecommender/festival-2014/recommendations/";
			int upid = aM.getUpid();
			// The per-user URL is used only with Facebook and a positive upid; otherwise the
			// generic recommendations endpoint is called.
			if(useFacebook && upid > 0) {
				url = String.format(Locale.US, "https://api.recommender.example/musicrecommender/festival-2014/user-%d/recommendations/", upid);
			}
			try {
				HttpPost request = new HttpPost(ServerUrls.rewrite(this, url));
				List<NameValuePair> params = new ArrayList<NameValuePair>(3);
				addAuthParams(params);
				params.add(new BasicNameValuePair("data", buildRequestBody(likes, favorites)));
				request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				HttpResponse response = getHttpClient().execute(request);
				int status = response.getStatusLine().getStatusCode();
				if (status != HttpStatus.SC_OK) {
					throw new RuntimeException("Http error " + status + " " + response.getStatusLine().getReasonPhrase());
				} else {
					// Code 3 is sent before parsing so the caller can cancel its timeout as soon
					// as the server has answered.
					receiver.send(3, null);
					String resp = MultiFormatBarcodeReader.readStream(response.getEntity().getContent());
					// The flag is set only when at least one recommendation was stored; an empty
					// list leaves the preference unchanged, though the tables are still cleared.
					int count = saveRecommendations(resp);
					if(count > 0) {
						SharedPreferences sp = getSharedPreferences("goevent", Context.MODE_PRIVATE);
						sp.edit().putBoolean(PreferenceKeys.getMusicRecommenderResultsKey(), true).commit();
					}
					// Code 2 follows a successful save; a parse or insert failure after code 3
					// still reaches the catch and sends code 0.
					receiver.send(2, null);
				}
			} catch(Exception ex) {
				Log.e(LOG_TAG, "Error while fetching recommendations", ex);
				receiver.send(0, null);
			}
		}
	}
	
	/**
	 * Returns the name of each entry in facebook_likes, in server order; a missing key or a
	 * missing name throws JSONException.
	 */
	private static String[] parseLikes(String json) throws JSONException {
		JSONObject response = new JSONObject(json);
		JSONArray likes = response.getJSONArray("facebook_likes");
		int size = likes.length();
		String[] result = new String[size];
		for(int i=0; i<size; i++) {
			JSONObject like = likes.getJSONObject(i);
			result[i] = like.getString("name");
		}
		return result;
	}
	
	/**
	 * Builds the data JSON by hand. For likes {"A"} and favorites {"12","34"} it yields
	 * {"facebook_likes":[{"name":"A"}],"favorites":[{"type":2,"id":12},{"type":2,"id":34}]}. The
	 * likes key is left out when there are none, while favorites always appears, possibly as an
	 * empty array.
	 */
	private static String buildRequestBody(String[] likes, String[] favorites) {
		StringBuilder builder = new StringBuilder();
		builder.append("{");
		if(likes != null && likes.length > 0) {
			builder.append("\"facebook_likes\":[");
			for(String like : likes) {
				// Names are quoted and escaped with JSONObject.quote, and each entry gets a
				// trailing comma that is dropped after the loop.
				builder.append(String.format(Locale.US, "{\"name\":%s}", JSONObject.quote(like))).append(",");
			}
			builder.deleteCharAt(builder.length()-1);
			builder.append("],");
		}
		builder.append("\"favorites\":[");
		if(favorites != null && favorites.length > 0) {
			int type = 2;
			for(String fav : favorites) {
				// Favorite ids are inserted unquoted, so each must already be valid JSON such as a
				// numeric id; every favorite is sent with the same type value.
				builder.append(String.format(Locale.US, "{\"type\":%d,\"id\":%s}", type, fav)).append(",");
			}
			builder.deleteCharAt(builder.length()-1);
		}
		builder.append("]}");
		return builder.toString();
	}
	
	/**
	 * Parses every recommendation before touching stored data, so a JSON error leaves the existing
	 * rows in place. It then deletes the source rows and the recommendations, bulk inserts the new
	 * ones, and returns how many recommendations were stored.
	 */
	private int saveRecommendations(String json) throws JSONException {
		JSONObject response = new JSONObject(json);
		JSONArray arrays = response.getJSONArray("recommendations");
		int size = arrays.length();
		List<ContentValues> values = new ArrayList<ContentValues>(size);
		List<ContentValues> fromValues = new ArrayList<ContentValues>();
		SQLiteDatabase db = DatabaseHelper.getInstance(this).getDatabase();
		for(int i=0; i<size; i++) {
			ContentValues v = new ContentValues();
			JSONObject art = arrays.getJSONObject(i);
			long artId = art.getLong("id");
			int type = art.getInt("type");
			v.put("object_id", artId);
			v.put("type", type);
			v.put("title", art.getString("title"));
			v.put("score", art.getDouble("score"));
			// Booleans are stored as 1 or 0.
			v.put("perfect_match", art.getBoolean("perfect_match") ? 1 : 0);
			
			// Add the photo path if there is one
			String query = String.format(Locale.US, "SELECT Artists.photo_suffix AS PhotoSuffix FROM Artists WHERE Artists._id = %1$s", artId);
			Cursor c = DatabaseUtils.rawQuery(db, query);
			if(c != null) {
				if(c.moveToFirst()) {
					String photoSfx = android.support.v4.content.GoeventUtils.getString(c, "PhotoSuffix");
					v.put("photo_suffix", photoSfx);
				}
				c.close();
			}
			
			JSONArray from = art.getJSONArray("from");
			// At most three source entries are kept per recommendation; with five in the response
			// only the first three are saved.
			int maxFromSize = 3;
			int fromSize = from.length();
			maxFromSize = Math.min(maxFromSize, fromSize);
			for(int j=0; j<maxFromSize; j++) {
				ContentValues fromV = new ContentValues();
				JSONObject recoFrom = from.getJSONObject(j);
				fromV.put("title", recoFrom.getString("title"));
				String origin = recoFrom.getString("origin");
				fromV.put("origin", origin);
				// Only entries whose origin is favorites carry an id and a type; other origins
				// store just title and origin.
				if(origin.equals("favorites")) {
					fromV.put("id", recoFrom.getLong("id"));
					fromV.put("type", recoFrom.getInt("type"));
				}
				// Each source row is linked back to its recommendation by id and type.
				fromV.put("recommended_id", artId);
				fromV.put("recommended_type", type);
				fromValues.add(fromV);
			}
			values.add(v);
		}
		// Source rows are deleted before their recommendations and inserted after them.
		getContentResolver().delete(RecommendedFromContract.CONTENT_URI, null, null);
		getContentResolver().delete(RecommendationsContract.CONTENT_URI, null, null);
		getContentResolver().bulkInsert(RecommendationsContract.CONTENT_URI, values.toArray(new ContentValues[values.size()]));
		getContentResolver().bulkInsert(RecommendedFromContract.CONTENT_URI, fromValues.toArray(new ContentValues[fromValues.size()]));
		
		return values.size();
	}
}
