/*
 * Fetches album data on the GCSyncService worker and reports to an optional ResultReceiver taken
 * from the intent. The ALBUM_GOEVENT_ID extra picks the mode. With it, the album's XML goes to
 * PhotoXmlImporter, which writes through the content resolver. Without it, readAlbums turns the
 * album list into Bundles returned under the RESULT key. After the start code, one done or failed
 * code follows when a receiver is given.
 */
package com.allevan.android.goevent.modules.photos;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.allevan.android.goevent.gcframework.util.GCSyncService;
import com.allevan.android.goevent.goframework.data.LanguageManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import com.allevan.android.goevent.goframework.util.ServerUrls;

/**
 * Downloads the photos of one album (extras ALBUM_ID and ALBUM_GOEVENT_ID) into PhotosProvider, or,
 * without album extras, the list of albums, which comes back in the result bundle. Status codes go
 * to the receiver as in VideosService: 48879 started, 51966 done, 57005 failed.
 */
public class PhotosService extends GCSyncService {

	private static final String LOG_TAG = PhotosService.class.getSimpleName();

	public PhotosService() {
		super(LOG_TAG);
	}

	@Override
	protected void onHandleIntent(final Intent intent) {
		final ResultReceiver receiver = intent.getParcelableExtra("com.allevan.android.goevent.util.GCSyncService.STATUS_RECEIVER");

		if(receiver != null) {
			receiver.send(48879, Bundle.EMPTY);
		}

		// Only this string id chooses the mode; the numeric ALBUM_ID is read later, just for the
		// importer.
		final String albumGoeventId = intent.getStringExtra("com.allevan.android.goevent.extra.ALBUM_GOEVENT_ID");
		final Bundle resultData = new Bundle();

		try {
			// The list URL embeds LanguageManager's index, so index 2 gives a path ending in
			// lang-2/; the album URL embeds the string id instead.
			final String url = albumGoeventId == null
					? String.format(Locale.US, "http://api1.eventapp.example/photos/festival-2014/albums/lang-%d/",
							LanguageManager.from(this).getLanguageIndex())
					: String.format(Locale.US, "http://api1.eventapp.example/photos/festival-2014/album/%s/", albumGoeventId);

			final HttpResponse res = getHttpClient().execute(new HttpGet(ServerUrls.rewrite(this, url)));
			final int status = res.getStatusLine().getStatusCode();

			// A non-200 status returns early with a description, so nothing is parsed or stored.
			if (status != 200) {
				resultData.putString("com.allevan.android.goevent.util.GCSyncService.ERROR_DESCRIPTION", "Http error " + status);
				if(receiver != null) {
					receiver.send(57005, resultData);
				}
				return;
			}

			final InputStream is = res.getEntity().getContent();
			if (albumGoeventId == null) {
				// Only list mode fills RESULT; after an album import the done code carries a
				// bundle with no entries.
				resultData.putParcelableArrayList("com.allevan.android.goevent.service.RESULT", readAlbums(is));
			} else {
				// The numeric album id is -1 when the ALBUM_ID extra is absent.
				new PhotoXmlImporter(intent.getIntExtra("com.allevan.android.goevent.extra.ALBUM_ID", -1)).readFromStream(is, getContentResolver());
			}

			if(receiver != null) {
				receiver.send(51966, resultData);
			}
		} catch (final Throwable throwable) {
			Log.e(LOG_TAG, "An error occured while retrieving photos", throwable);
			if(receiver != null) {
				resultData.putString("com.allevan.android.goevent.util.GCSyncService.ERROR_DESCRIPTION", throwable.toString());
				receiver.send(57005, resultData);
			}
		}
	}

	/**
	 * Reads {@code <album id title upload>} elements, in document order, into the arguments of
	 * their PhotosListFragment. upload="1" lets the user add photos.
	 */
	private static ArrayList<Bundle> readAlbums(final InputStream is) throws Exception {
		// getElementsByTagName finds album elements at any depth, so their nesting in the response
		// does not matter.
		final NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is).getElementsByTagName("album");
		final ArrayList<Bundle> albums = new ArrayList<Bundle>();

		for (int i = 0, length = nodes.getLength(); i < length; i++) {
			final NamedNodeMap map = nodes.item(i).getAttributes();
			final Bundle album = new Bundle();
			// The id attribute is stored twice: as an int for ALBUM_ID and as the raw string for
			// ALBUM_GOEVENT_ID, the value onHandleIntent later puts into the album URL.
			album.putInt("com.allevan.android.goevent.extra.ALBUM_ID", android.support.v4.content.GoeventUtils.getAttrIntValue(map, "id"));
			album.putString("com.allevan.android.goevent.extra.ALBUM_GOEVENT_ID", android.support.v4.content.GoeventUtils.getAttrValue(map, "id"));
			album.putString("com.allevan.android.goevent.extra.EXTRA_ALBUM_TITLE", android.support.v4.content.GoeventUtils.getAttrValue(map, "title"));
			// Only the exact value 1 allows uploads; any other value gives false.
			album.putBoolean("com.allevan.android.goevent.extra.EXTRA_ALBUM_CAN_UPLOAD", android.support.v4.content.GoeventUtils.getAttrIntValue(map, "upload") == 1);
			albums.add(album);
		}

		return albums;
	}
}
