/*
 * Static check that a string is an Rdio track page link, made by a whole-string regular expression
 * match; e.g. "…rdio.com/artist/A/album/B/track/C/" passes, while an album link without
 * "/track/..." fails.
 */
package com.allevan.android.goevent.modules.base.audio.streamingservice.rdio;

import java.util.regex.Pattern;

public final class RdioUtils {

    /**
     * Used with matches(), so the whole string must fit: any text ending in
     * "rdio.com/artist/<artist>/album/<album>/track/<track>" (with or without a final slash).
     */
    private static final Pattern TRACK_PATTERN = Pattern.compile(".*rdio\\.com/artist/[^/]+/album/[^/]+/track/[^/]+/?");

    /**
     * A null url makes matcher throw NullPointerException.
     */
    public static boolean isTrackUrl(String url) {
        return TRACK_PATTERN.matcher(url).matches();
    }
}
