/*
 * Parses an XML video list into ContentValues rows and bulk-inserts them through the content
 * resolver. It returns the row count reported by bulkInsert. Each "video" element becomes one row,
 * in document order.
 */
package com.allevan.android.goevent.modules.videos;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.text.TextUtils;

import com.allevan.android.goevent.gcframework.util.WrappedIOException;
import com.allevan.android.goevent.gcframework.util.StreamResolver;
import com.allevan.android.goevent.goframework.provider.VideosContract;

import java.io.InputStream;
import java.util.LinkedList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public final class VideoXmlParser extends StreamResolver {

	
	@Override
	public final int readFromStream(final InputStream is,
			final ContentResolver resolver) throws WrappedIOException {
		final Document dom;
		
		try {
			// Any parse or configuration failure is rethrown as WrappedIOException carrying only
			// the message, so callers deal with a single exception type.
			dom = (DocumentBuilderFactory.newInstance()).newDocumentBuilder().parse(is);
		} catch(final Exception e) {
			throw new WrappedIOException(e.getMessage());
		}
		
		
		final LinkedList< ContentValues > picturesVal = new LinkedList < ContentValues >();
		
		final NodeList itemNodes = dom.getElementsByTagName("video");
		
		final int countNews = itemNodes.getLength();
		
		for(int i = 0; i < countNews; i++ ) {
			final NamedNodeMap attributes = itemNodes.item(i).getAttributes();
			
			final String videoUrl = android.support.v4.content.GoeventUtils.getAttrValue(attributes, "videoURL");
			
			// Elements without a usable videoURL are skipped entirely, but i still advances, so
			// sort_order can have gaps.
			if(TextUtils.isEmpty(videoUrl)) {
				continue;
			}
			
			final ContentValues video = new ContentValues();
			
			video.put("goevent_id", android.support.v4.content.GoeventUtils.getAttrIntValue(attributes, "id"));			
			video.put("title", android.support.v4.content.GoeventUtils.getAttrValue(attributes, "title"));
			video.put("copyright", android.support.v4.content.GoeventUtils.getAttrValue(attributes, "copyright"));
			video.put("video_url", videoUrl);
			video.put("thumbnail_url", android.support.v4.content.GoeventUtils.getAttrValue(attributes, "videoThumbnail"));
			video.put("datetime", android.support.v4.content.GoeventUtils.getAttrValue(attributes, "datetime"));
			// Document position decides list order, not the id: the third element gets 2 even if
			// an earlier one was skipped.
			video.put("sort_order", i);
			// Stored as 1 only for that exact hostedBy value and 0 for anything else.
			video.put("hosted_by", TextUtils.equals(android.support.v4.content.GoeventUtils.getAttrValue(attributes, "hostedBy"), "arteliveweb") ? 1 : 0);

			picturesVal.add(video);
		}
		
		// With no valid elements, an empty array is passed to bulkInsert.
		return resolver.bulkInsert(VideosContract.CONTENT_URI, picturesVal.toArray(new ContentValues[] {}));
	}

}
