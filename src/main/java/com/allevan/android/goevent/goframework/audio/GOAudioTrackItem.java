/*
 * Parcelable value for one playable item: a source url and type plus display metadata. Its
 * identity is getId, which is derived from the url, together with the Deezer id and the stream
 * url, the three values GOAudioService.isCurrent compares. setUrl therefore changes the id. The
 * image and duration getters turn the raw fields into values for display.
 */
package com.allevan.android.goevent.goframework.audio;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/**
 * One playable item: a track of a playlist, a podcast episode or a radio. Its id is the one of the
 * source it comes from ({@link AudioSourceFactory#idForUrl(String)} of its url).
 */
public final class GOAudioTrackItem implements Parcelable {
	/**
	 * Builds items through the private Parcel constructor, which must read the fields in the order
	 * writeToParcel writes them.
	 */
	public static final Parcelable.Creator<GOAudioTrackItem> CREATOR = new Parcelable.Creator<GOAudioTrackItem>() {
		@Override
		public GOAudioTrackItem createFromParcel(Parcel in) {
			return new GOAudioTrackItem(in);
		}

		@Override
		public GOAudioTrackItem[] newArray(int size) {
			return new GOAudioTrackItem[size];
		}
	};

	/**
	 * Fixed at construction; the other fields can be set later and default to null or 0.
	 */
	private final AudioType audioType;
	private String url;
	private String link;
	private String streamUrl;
	private long deezerId;
	private String title;
	private String artist;
	private String album;
	private long albumId;
	private String coverUrl;
	private String coverThumbnailUrl;
	private String artistPictureUrl;
	private String artistThumbnailUrl;
	private long duration;

	/**
	 * @param url the source of the item, which is also its link until one is set.
	 */
	public GOAudioTrackItem(AudioType audioType, String url) {
		this.audioType = audioType;
		this.url = url;
		// link starts as the url and changes only through setLink; setUrl leaves it as it is.
		this.link = url;
	}

	private GOAudioTrackItem(Parcel in) {
		// The read order must match writeToParcel exactly; a mismatch shifts every value read
		// after it.
		audioType = (AudioType) in.readSerializable();
		url = in.readString();
		link = in.readString();
		streamUrl = in.readString();
		deezerId = in.readLong();
		title = in.readString();
		artist = in.readString();
		album = in.readString();
		albumId = in.readLong();
		coverUrl = in.readString();
		coverThumbnailUrl = in.readString();
		artistPictureUrl = in.readString();
		artistThumbnailUrl = in.readString();
		duration = in.readLong();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Written as a Serializable, which every Java enum is by default.
		out.writeSerializable(audioType);
		out.writeString(url);
		out.writeString(link);
		out.writeString(streamUrl);
		out.writeLong(deezerId);
		out.writeString(title);
		out.writeString(artist);
		out.writeString(album);
		out.writeLong(albumId);
		out.writeString(coverUrl);
		out.writeString(coverThumbnailUrl);
		out.writeString(artistPictureUrl);
		out.writeString(artistThumbnailUrl);
		out.writeLong(duration);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public AudioType getAudioType() {
		return audioType;
	}

	public boolean isRadio() {
		// A null type counts as not a radio.
		return audioType != null && audioType.isLive();
	}

	public int getId() {
		// Computed from the current url at each call, so two items with the same url share an id,
		// and a null url gives 0.
		return AudioSourceFactory.idForUrl(url);
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getStreamUrl() {
		return streamUrl;
	}

	public void setStreamUrl(String streamUrl) {
		this.streamUrl = streamUrl;
	}

	/**
	 * @return the Deezer id of the track.
	 */
	public long getDeezerId() {
		return deezerId;
	}

	/**
	 * Sets the Deezer id returned by getDeezerId; getId still derives from the url.
	 */
	public void setId(long deezerId) {
		this.deezerId = deezerId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the artist.
	 */
	public String getSubtitle() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	/**
	 * @return the album.
	 */
	public String getSubtitle2() {
		return album;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public long getAlbumId() {
		return albumId;
	}

	public void setAlbumId(long albumId) {
		this.albumId = albumId;
	}

	/**
	 * @return the duration as minutes and seconds, or null when unknown.
	 */
	public String getDetail() {
		// Integer division: 185000 ms gives 3 minutes and 185 % 60 = 5 seconds, shown as "3:05"; a
		// zero or negative duration gives null. Locale.US keeps the digits ASCII.
		return duration > 0 ? String.format(Locale.US, "%d:%02d", duration / 60000, duration / 1000 % 60) : null;
	}

	/**
	 * @return the duration in ms.
	 */
	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	/**
	 * @return the largest picture known: the cover, else the artist's picture.
	 */
	public String getImageUrl() {
		// Tries the cover, then the artist picture, then the cover thumbnail, then the artist
		// thumbnail; null only when all four are unset.
		return coverUrl != null ? coverUrl : artistPictureUrl != null ? artistPictureUrl : coverThumbnailUrl != null ? coverThumbnailUrl : artistThumbnailUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public void setCoverThumbnailUrl(String coverThumbnailUrl) {
		this.coverThumbnailUrl = coverThumbnailUrl;
	}

	public void setArtistPictureUrl(String artistPictureUrl) {
		this.artistPictureUrl = artistPictureUrl;
	}

	public void setArtistThumbnailUrl(String artistThumbnailUrl) {
		this.artistThumbnailUrl = artistThumbnailUrl;
	}
}
