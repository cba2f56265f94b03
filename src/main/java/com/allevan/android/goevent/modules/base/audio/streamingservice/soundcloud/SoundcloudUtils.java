/*
 * Static test that a link points at a SoundCloud set, made by a whole-string regular expression
 * match: "…soundcloud.com/user/sets/name" passes, "…soundcloud.com/user/track" fails, and anything
 * after "sets/", slashes included, is accepted.
 */
package com.allevan.android.goevent.modules.base.audio.streamingservice.soundcloud;

import java.util.regex.Pattern;

public final class SoundcloudUtils {

    /**
     * Used with matches(), so the whole string must fit: any text ending in
     * "soundcloud.com/<user>/sets/<set>" is a set (playlist).
     */
    private static final Pattern SET_PATTERN = Pattern.compile(".*soundcloud\\.com/[^/]+/sets/.+");

    /**
     * A null url makes matcher throw NullPointerException.
     */
    public static boolean isSetUrl(String url) {
        return SET_PATTERN.matcher(url).matches();
    }
}
