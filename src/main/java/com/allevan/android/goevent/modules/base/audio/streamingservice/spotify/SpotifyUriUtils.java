/*
 * Sorts streaming links into playlist, track, album or artist links, and builds a view intent
 * whose target depends on whether the app is installed. All members are static and keep no state.
 */
package com.allevan.android.goevent.modules.base.audio.streamingservice.spotify;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.allevan.android.goevent.goframework.util.PackageUtils;

import java.util.regex.Pattern;

public final class SpotifyUriUtils {

    /**
     * For example, spotify:playlist:x and spotify:user:a:playlist:x both match, and so do
     * …spotify.com/user/a/playlist/x links.
     */
    private static final Pattern PLAYLIST_PATTERN = Pattern.compile("(spotify:(user:.+:)?playlist:.+)|(.*spotify\\.com/(user/.+/)?playlist/.+)");
    private static final Pattern TRACK_PATTERN = Pattern.compile("(spotify:track:.+)|(.*spotify\\.com/track/.+)");
    private static final Pattern ALBUM_PATTERN = Pattern.compile("(spotify:album:.+)|(.*spotify\\.com/album/.+)");
    private static final Pattern ARTIST_PATTERN = Pattern.compile("(spotify:artist:.+)|(.*spotify\\.com/artist/.+)");

    public static boolean isPlaylistUrl(String url) {
        // matches() needs the whole string to fit the pattern, not just a part of it, and a null
        // url throws NullPointerException.
        return PLAYLIST_PATTERN.matcher(url).matches();
    }
    public static boolean isAlbumUrl(String url) {
        return ALBUM_PATTERN.matcher(url).matches();
    }
    public static boolean isTrackUrl(String url) {
        return TRACK_PATTERN.matcher(url).matches();
    }
    public static boolean isArtistUrl(String url) {
        return ARTIST_PATTERN.matcher(url).matches();
    }

    // opens the link in the Spotify app when installed, else its store page
    public static Intent buildViewIntent(Context context, String url) {
        Intent result = null;

        if (PackageUtils.isPackageInstalled(context, "com.spotify.mobile.android.ui")) {
            result = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } else {
            result = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.spotify.mobile.android.ui"));
        }

        return result;
    }
}
