/*
 * Runs one feed refresh per intent: the feed type picks the URL, the body is parsed into
 * ContentValues rows, and all rows go to ProviderUris.RSS_ITEMS in one bulkInsert. The absolute
 * hash of the URL becomes each row's rss_type, and every row id mixes that value with the item's
 * guid or link. Every failure, an HTTP error included, goes through the single catch that sends
 * the failed code.
 */
package com.allevan.android.goevent.modules.rssfeed;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.allevan.android.goevent.gcframework.database.DatabaseUtils;
import com.allevan.android.goevent.gcframework.util.GCSyncService;
import com.allevan.android.goevent.goframework.provider.ProviderUris;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.xmlpull.v1.XmlPullParser;
import com.allevan.android.goevent.goframework.util.ServerUrls;

/**
 * Downloads the RSS 2.0 feed of one {@link RssFeedType} and stores its items in the Rss table, keyed
 * by the feed URL's hash. Reports 48879 when it starts, 51966 with the number of new items, or 57005.
 */
public class RssService extends GCSyncService {

	private static final String LOG_TAG = RssService.class.getSimpleName();

	public RssService() {
		super(LOG_TAG);
	}

	@Override
	protected void onHandleIntent(final Intent intent) {
		final ResultReceiver receiver = intent.getParcelableExtra("com.allevan.android.goevent.util.GCSyncService.STATUS_RECEIVER");
		RssFeedType feedType = (RssFeedType) intent.getSerializableExtra("com.allevan.android.goevent.extra.FEED_TYPE");
		// A missing FEED_TYPE extra falls back to the configured RSS feed.
		if (feedType == null) {
			feedType = RssFeedType.RSS_2;
		}

		if (receiver != null) {
			receiver.send(48879, Bundle.EMPTY);
		}

		try {
			final String url = feedType.getFeedUrl(this);
			final HttpResponse res = getHttpClient().execute(new HttpGet(ServerUrls.rewrite(this, url)));
			final int status = res.getStatusLine().getStatusCode();
			if (status != 200) {
				// Throwing sends an HTTP error through the same catch as a network or parse
				// failure, so receivers see one failure shape.
				throw new IllegalStateException("Http error " + status);
			}

			final InputStream is = res.getEntity().getContent();
			final ContentValues[] items;
			try {
				// Math.abs makes the key non-negative, so a hash of -1234 becomes 1234; for
				// Integer.MIN_VALUE it stays negative.
				items = parse(is, Math.abs(url.hashCode()));
			} finally {
				// The stream is closed even when parsing throws, before the error reaches the
				// catch.
				is.close();
			}
			// The provider's bulkInsert result is passed on as the new-item count.
			final int newItems = getContentResolver().bulkInsert(ProviderUris.RSS_ITEMS, items);

			if (receiver != null) {
				final Bundle resultData = new Bundle();
				resultData.putInt("com.allevan.android.goevent.extra.BUNDLE_EXTRA_NB_NEW_ITEMS", newItems);
				receiver.send(51966, resultData);
			}
		} catch (final Throwable throwable) {
			Log.e(LOG_TAG, "An error occured while retrieving the feed", throwable);
			if (receiver != null) {
				final Bundle resultData = new Bundle();
				resultData.putString("com.allevan.android.goevent.util.GCSyncService.ERROR_DESCRIPTION", throwable.toString());
				receiver.send(57005, resultData);
			}
		}
	}

	/**
	 * Reads the items of an RSS 2.0 document: title, description (summary), content:encoded,
	 * link, guid, pubDate, the enclosure or media:thumbnail image, and an "important" flag element.
	 */
	static ContentValues[] parse(final InputStream is, final int rssType) throws Exception {
		final XmlPullParser parser = Xml.newPullParser();
		// With namespaces off, prefixed names such as content:encoded and media:thumbnail arrive
		// as literal strings, which is what the name checks below compare against.
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
		// A null encoding lets the parser detect it from the XML declaration or byte order mark.
		parser.setInput(is, null);

		// Locale.US makes English day and month abbreviations parse; Z takes a numeric zone such
		// as +0200.
		final SimpleDateFormat pubDateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.US);
		final ArrayList<ContentValues> items = new ArrayList<ContentValues>();
		// item is non-null only between an item's start and end tags, so channel-level title, link
		// and description are skipped.
		ContentValues item = null;
		// Reset for every item, so one item's guid never carries over to the next.
		String guid = null;

		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG) {
				final String name = parser.getName();
				if ("item".equals(name)) {
					item = new ContentValues();
					item.put("rss_type", rssType);
					guid = null;
				} else if (item != null) {
					if ("enclosure".equals(name) || "media:thumbnail".equals(name) || "media:content".equals(name)) {
						final String imageUrl = parser.getAttributeValue(null, "url");
						// The first image URL wins, and later enclosure or media elements in the
						// same item are ignored; thumbnail and image get the same URL.
						if (imageUrl != null && !item.containsKey("image")) {
							item.put("thumbnail", imageUrl);
							item.put("image", imageUrl);
						}
					} else if ("title".equals(name)) {
						// nextText returns the element's text and leaves the parser on its end
						// tag.
						item.put("title", parser.nextText().trim());
					} else if ("description".equals(name)) {
						// The description's HTML becomes plain text for the summary, so <p>Doors
						// &amp; bar</p> becomes Doors & bar.
						item.put("summary", android.text.Html.fromHtml(parser.nextText()).toString().trim());
					} else if ("content:encoded".equals(name)) {
						// content:encoded is kept as raw, untrimmed HTML.
						item.put("content", parser.nextText());
					} else if ("link".equals(name)) {
						item.put("link", parser.nextText().trim());
					} else if ("guid".equals(name)) {
						// The guid is held aside rather than stored, since it only feeds the row
						// id.
						guid = parser.nextText().trim();
					} else if ("important".equals(name)) {
						// Only the text 1 gives 1 and any other text gives 0; an item without the
						// element gets no important value at all.
						item.put("important", "1".equals(parser.nextText().trim()) ? 1 : 0);
					} else if ("pubDate".equals(name)) {
						// A pubDate that does not fit the pattern throws ParseException, which
						// ends the whole parse and makes the refresh report failure.
						final Date date = pubDateFormat.parse(parser.nextText().trim());
						item.put("date", DatabaseUtils.formatDateTime(date));
					}
				}
			} else if (event == XmlPullParser.END_TAG && "item".equals(parser.getName()) && item != null) {
				// The same item keeps its row across refreshes: its id comes from its guid, or its link.
				final String key = !TextUtils.isEmpty(guid) ? guid : item.getAsString("link");
				// With rssType 1234 and guid abc, the id is the hashCode of "1234:abc", so each
				// refresh gives the same item the same _id.
				item.put("_id", (rssType + ":" + key).hashCode());
				items.add(item);
				item = null;
			}
		}
		// Rows keep the items' document order.
		return items.toArray(new ContentValues[items.size()]);
	}
}
