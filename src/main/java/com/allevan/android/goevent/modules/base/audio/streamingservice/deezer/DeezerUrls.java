package com.allevan.android.goevent.modules.base.audio.streamingservice.deezer;

import android.os.Bundle;
import android.text.TextUtils;

import com.deezer.sdk.model.Album;
import com.deezer.sdk.model.Artist;
import com.deezer.sdk.model.Track;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.goframework.audio.AudioType;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeezerUrls {

	private static final Pattern URL_PATTERN = Pattern.compile(".*\\.deezer\\.com/(.+)");
	/**
	 * Leading segments are allowed, e.g. "fr/playlist/123": group 2 is "playlist/123" and group 3
	 * is "123". The id must end the path, so "playlist/123/" or "playlist/123?x" fails.
	 */
	private static final Pattern PLAYLIST_PATTERN = Pattern.compile("([^/]*/)*(playlist/(\\d+))");
	private static final Pattern ALBUM_PATTERN = Pattern.compile("([^/]*/)*(album/(\\d+))");
	private static final Pattern ARTIST_PATTERN = Pattern.compile("([^/]*/)*(artist/(\\d+))");
	/**
	 * On a match, exactly one id group is set: group 4 for "radio-N" and group 6 for "genre/N".
	 */
	private static final Pattern RADIO_PATTERN = Pattern.compile("([^/]*/)*radio/((radio-(\\d+))|(genre/(\\d+)))");
	/**
	 * getApiPath has no branch for this form, and "radio/artist-5" does not match RADIO_PATTERN.
	 */
	private static final Pattern ARTIST_RADIO_PATTERN = Pattern.compile("([^/]*/)*radio/artist-(\\d+)");

	/**
	 * Shared by all callers, which is why getApiPath is synchronized.
	 */
	private static StringBuilder apiPathBuilder = new StringBuilder();

	/**
	 * Check whether an URL looks like a deezer URL.
	 * 
	 * @param url URL to be tested.
	 * @return TRUE if the URL looks like a Deezer URL, FALSE otherwise.
	 */
	public static boolean isDeezerUrl(String url) {
		// A null url throws NullPerceptionException; unlike the radio checks, there is no empty
		// guard here.
		return URL_PATTERN.matcher(url).matches();
	}

	/**
	 * Check whether a Deezer URL corresponds to a user's deezer.com playlist.
	 * 
	 * @param url the Deezer playlist URL to check.
	 * @return TRUE if this URL corresponds to a playlist, FALSE otherwise.
	 */
	public static boolean isPlaylistUrl(String url) {
		final Matcher urlMatcher = URL_PATTERN.matcher(url);
		return urlMatcher.matches() && PLAYLIST_PATTERN.matcher(urlMatcher.group(1)).matches();
	}

	/**
	 * Check whether a Deezer URL corresponds to a deezer.com album.
	 * 
	 * @param url the Deezer URL to check.
	 * @return TRUE if the given URL corresponds to an album, FALSE otherwise.
	 */
	public static boolean isAlbumUrl(String url) {
		final Matcher urlMatcher = URL_PATTERN.matcher(url);
		return urlMatcher.matches() && ALBUM_PATTERN.matcher(urlMatcher.group(1)).matches();
	}

	/**
	 * Check whether a Deezer URL corresponds to a deezer.com artist.
	 * 
	 * @param url the Deezer URL to check.
	 * @return boolean TRUE if the given URL corresponds to an Artist, FALSE otherwise.
	 */
	public static boolean isArtistUrl(String url) {
		final Matcher urlMatcher = URL_PATTERN.matcher(url);
		return urlMatcher.matches() && ARTIST_PATTERN.matcher(urlMatcher.group(1)).matches();
	}


	/**
	 * Check whether a RadioUrl points to a Radio
	 * 
	 * @param url the Radio Url to check
	 * @return true if the url is a radio url, false otherwise
	 */
	public static boolean isRadioUrl(String url) {

		if (!TextUtils.isEmpty(url)) {
			Matcher m = URL_PATTERN.matcher(url);
			return m.matches() && RADIO_PATTERN.matcher(m.group(1)).matches();
		}
		return false;
	}

	/**
	 * Check whether a RadioUrl points to an Artist Radio
	 * 
	 * @param url the Radio Url to check
	 * @return true if the url is an artist radio url, false otherwise
	 */
	public static boolean isArtistRadioUrl(String url) {

		if (!TextUtils.isEmpty(url)) {
			Matcher m = URL_PATTERN.matcher(url);
			return m.matches() && ARTIST_RADIO_PATTERN.matcher(m.group(1)).matches();
		}
		return false;
	}

	/**
	 * Return the ID of a radio url
	 * 
	 * @param url the radio url
	 * @return the radio ID, or -1
	 */
	public static int getRadioId(String url) {

		if (!TextUtils.isEmpty(url)) {
			Matcher m = URL_PATTERN.matcher(url);
			if (m.matches()) {
				m = RADIO_PATTERN.matcher(m.group(1));
				if (m.matches()) {
					final String radioId = m.group(4) != null ? m.group(4) : m.group(6);
					// Digits beyond int range, e.g. "radio-3000000000", throw
					// NumberFormatException here; getApiPath turns the same case into
					// IllegalArgumentException.
					return Integer.parseInt(radioId);
				}
			}
		}
		return -1;
	}

	/**
	 * Return the ID of an artist radio url
	 * 
	 * @param url the artist radio url
	 * @return the artist ID, or -1
	 */
	public static int getArtistRadioId(String url) {

		if (!TextUtils.isEmpty(url)) {
			Matcher m = URL_PATTERN.matcher(url);
			if (m.matches()) {
				m = ARTIST_RADIO_PATTERN.matcher(m.group(1));
				if (m.matches()) {
					final String radioId = m.group(2);
					return Integer.parseInt(radioId);
				}
			}
		}
		return -1;
	}

	/**
	 * Returns the media-relative Web Services API path corresponding to a Deezer page URL.
	 * <p>A few examples:</p>
	 * <ul>
	 *    <li>http://www.deezer.com/artist/190187 -> artist/190187/top</li>
	 *    <li>http://www.deezer.com/radio/radio-16233940 -> radio/16233940/tracks</li>
	 *    <li>http://www.deezer.com/playlist/1756286202 -> playlist/1756286202/tracks</li>
	 * </ul>
	 * @param apiURL the URL of a Deezer page representing a Playlist, an album, an artist, or a radio.
	 * @return the corresponding Web Services API path
	 * @throws IllegalArgumentException if the given URL does not match the Deezer URL pattern or
	 *                                  represents none of the types of media mentioned above.
	 */
	public static synchronized String getApiPath(String apiURL) {
		if (TextUtils.isEmpty(apiURL)) {
			throw new IllegalArgumentException("apiURL must match the deezer url pattern");
		}

		Matcher m = URL_PATTERN.matcher(apiURL);
		if (!m.matches()) {
			throw new IllegalArgumentException("apiURL must match the deezer url pattern");
		}

		// Clears the shared builder so no text from an earlier call remains.
		apiPathBuilder.setLength(0);
		final String pagePath = m.group(1);

		m = ARTIST_PATTERN.matcher(pagePath);
		if (m.matches()) {
			// e.g. "artist/190187" -> "artist/190187/top".
			apiPathBuilder.append(m.group(2)).append("/top");
		} else {
			m = PLAYLIST_PATTERN.matcher(pagePath);
			if (m.matches()) {
				apiPathBuilder.append(m.group(2)).append("/tracks");
			} else {
				m = ALBUM_PATTERN.matcher(pagePath);
				if (m.matches()) {
					// Albums get no suffix. The album object comes back with its tracks under
					// "tracks.data", which addTracks reads when album is true.
					apiPathBuilder.append(m.group(2));
				} else {
					m = RADIO_PATTERN.matcher(pagePath);
					if (m.matches()) {
						try {
							// The id is reparsed, so "radio-007" gives "radio/7/tracks".
							int radioId = Integer.valueOf(m.group(4) != null ? m.group(4) : m.group(6));
							apiPathBuilder.append("radio/").append(radioId).append("/tracks");
						} catch (Exception e) {
							throw new IllegalArgumentException("Malformed deezer URL");
						}
					} else {
						throw new IllegalArgumentException("apiURL must match the deezer url pattern");
					}
				}
			}
		}
		return apiPathBuilder.toString();
	}

	/**
	 * Returns the path used to retrieve the current user information.
	 */
	public static String getCurrentUserPath() {
		return "user/me";
	}

	/*
	 * Load/parse a deezer playlist.
	 */
	public static final void addTracks(String playlistUrl, JSONObject json, boolean album, ArrayList<GOAudioTrackItem> tracks) throws JSONException {
		final JSONArray array;
		if (album) {
			JSONObject jsonTracks = json.getJSONObject("tracks");
			// For albums, the track list is nested under "tracks", and album details come from the
			// root object.
			array = jsonTracks != null ? jsonTracks.getJSONArray("data") : null;
		} else {
			// A missing top-level "data" throws JSONException.
			array = json.getJSONArray("data");
		}

		for (int index = 0; index < array.length(); index++) {
			JSONObject jsonTrack = (JSONObject) array.get(index);
			JSONObject jsonArtist = jsonTrack.optJSONObject("artist");
			// For albums, every track shares the root object as its album.
			JSONObject jsonAlbum = album ? json : jsonTrack.optJSONObject("album");

			final GOAudioTrackItem track = new GOAudioTrackItem(AudioType.AudioTypeDeezerPlaylist, playlistUrl);
			// id, title and link are required. A missing one throws and stops the loop, but tracks
			// added before it stay in the list.
			track.setId(jsonTrack.getLong("id"));
			track.setTitle(jsonTrack.getString("title"));
			track.setLink(jsonTrack.getString("link"));

			if (jsonArtist != null && jsonArtist.has("name")) {
				track.setArtist(jsonArtist.getString("name"));
				if (jsonArtist.has("picture")) {
					String artistCover = jsonArtist.getString("picture");
					if (!TextUtils.isEmpty(artistCover)) {
						track.setArtistThumbnailUrl(artistCover);
						// e.g. ".../picture" -> ".../picture?size=big" for the large image; the
						// plain URL is kept as the thumbnail.
						track.setArtistPictureUrl(String.format(Locale.US, "%s?size=big", artistCover));
					}
				}
			}
			if (jsonAlbum != null && jsonAlbum.has("title")) {
				track.setAlbum(jsonAlbum.getString("title"));
				if (jsonAlbum.has("cover")) {
					String artistCover = jsonAlbum.getString("cover");
					if (!TextUtils.isEmpty(artistCover)) {
						track.setCoverThumbnailUrl(artistCover);
						track.setCoverUrl(String.format(Locale.US, "%s?size=big", artistCover));
					}
				}
			}
			// A preview gets a fixed duration of 30000 ms. A usable stream below overrides it, so
			// this step must come first.
			if (jsonTrack.has("preview")) {
				track.setStreamUrl(jsonTrack.getString("preview"));
				track.setDuration(30000L);
			}
			// The literal string "false" means no stream. Duration is in seconds, e.g. 215 ->
			// 215000 ms; without it, a 30000 ms preview duration stays.
			if (jsonTrack.has("stream") && !"false".equals(jsonTrack.getString("stream"))) {
				track.setStreamUrl(jsonTrack.getString("stream"));
				if (jsonTrack.has("duration")) {
					track.setDuration(jsonTrack.getLong("duration") * 1000);
				}
			}
			tracks.add(track);
		}
	}


	/**
	 * Populate a TrackItem with the data from the Deezer Track model
	 */
	public static void fillTrackItem(Track track, GOAudioTrackItem trackItem) {
		trackItem.setTitle(track.getTitle());
		Artist artist = track.getArtist();
		if (artist != null) {
			trackItem.setArtist(artist.getName());
			String cover = artist.getPictureUrl();
			if (!TextUtils.isEmpty(cover)) {
				trackItem.setArtistThumbnailUrl(cover);
				trackItem.setArtistPictureUrl(String.format(Locale.US, "%s?size=big", cover));
			}
		}
		Album album = track.getAlbum();
		if (album != null) {
			trackItem.setAlbumId(album.getId());
			trackItem.setAlbum(album.getTitle());

			String cover = album.getCoverUrl();
			if (!TextUtils.isEmpty(cover)) {
				trackItem.setCoverThumbnailUrl(cover);
				trackItem.setCoverUrl(String.format(Locale.US, "%s?size=big", cover));
			}
		}

		if (!TextUtils.isEmpty(track.getPreviewUrl())) {
			trackItem.setStreamUrl(track.getPreviewUrl());
			trackItem.setDuration(30000L);
		}
		// A stream overrides the preview. A duration of 0 or less keeps any earlier value.
		if (!TextUtils.isEmpty(track.getStream()) && !"false".equals(track.getStream())) {
			trackItem.setStreamUrl(track.getStream());
			if (track.getDuration() > 0) {
				trackItem.setDuration(track.getDuration() * 1000);
			}
		}
	}

	public static final Bundle toStatusBundle(JSONObject json) throws JSONException {
		final Bundle bundle = new Bundle();
		// Without "status" the bundle is empty, and getInt on it returns 0.
		if (json.has("status")) {
			bundle.putInt("status", json.getInt("status"));
		}
		return bundle;
	}

}
