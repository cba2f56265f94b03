/*
 * Reads a playlist XML stream into a list of audio track items, one per "music" element found at
 * any depth, taking each track's fields from that element's attributes. parseTracks first builds a
 * DOM parser with external entity and DTD loading turned off through disableExternalEntities, then
 * walks the matching elements in document order. Any parse or setup failure is rethrown as
 * WrappedIOException carrying only the original message.
 */
package com.allevan.android.goevent.modules.base.audio.streamingservice.custom;

import android.support.v4.content.GoeventUtils;

import com.allevan.android.goevent.gcframework.util.BaseParser;
import com.allevan.android.goevent.gcframework.util.WrappedIOException;
import com.allevan.android.goevent.goframework.audio.AudioType;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parses a podcast playlist XML document into track items.
 */
public final class PodcastParser extends BaseParser {

	/**
	 * The whole stream is parsed before any track is built, so a malformed document yields no
	 * partial list; a document without "music" elements yields an empty list, and every track gets
	 * AudioTypeUnknown with playlistUrl as its source.
	 */
	public static ArrayList<GOAudioTrackItem> parseTracks(String playlistUrl, InputStream in) throws WrappedIOException {
		final Document document;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Must run before newDocumentBuilder, since a builder takes the factory's features as
			// they are when it is created.
			disableExternalEntities(factory);
			document = factory.newDocumentBuilder().parse(in);
		} catch (Exception e) {
			// Only the message is kept; the cause and its stack trace are dropped, and the message
			// may be null.
			throw new WrappedIOException(e.getMessage());
		}

		ArrayList<GOAudioTrackItem> tracks = new ArrayList<GOAudioTrackItem>();

		NodeList nodeList = document.getElementsByTagName("music");
		int length = nodeList.getLength(); 
		String title, subtitle, url, thumb;
		int duration;

		for(int i=0;i<length;i++){

			Node node= nodeList.item(i);
			NamedNodeMap map = node.getAttributes();

			GOAudioTrackItem track = new GOAudioTrackItem(AudioType.AudioTypeUnknown, playlistUrl);

			title = GoeventUtils.getAttrValue(map, "title");
			subtitle = GoeventUtils.getAttrValue(map, "subtitle");
			url = GoeventUtils.getAttrValue(map, "url");
			thumb = GoeventUtils.getAttrValue(map, "thumbnail");
			duration = GoeventUtils.getAttrIntValue(map, "duration");

			// The title attribute becomes the artist and subtitle becomes the album; the track
			// title itself is left unset here.
			track.setArtist(title);
			track.setAlbum(subtitle);
			track.setStreamUrl(url);
			// The same url attribute serves as both the stream address and the link.
			track.setLink(url);
			track.setCoverUrl(thumb);
			track.setDuration(duration);

			tracks.add(track);
		}

		return tracks;
	}

	// Turns off loading of external entities and DTDs; parsers without these features are left as they are.
	private static void disableExternalEntities(DocumentBuilderFactory factory) {
		final String[] features = {
				"http://xml.org/sax/features/external-general-entities",
				"http://xml.org/sax/features/external-parameter-entities",
				"http://apache.org/xml/features/nonvalidating/load-external-dtd"
		};
		for (String feature : features) {
			try {
				// Each feature sits in its own try, so one unsupported feature does not stop the
				// remaining ones from being disabled.
				factory.setFeature(feature, false);
			} catch (ParserConfigurationException e) {
				// feature not supported by this parser
			}
		}
	}

}
