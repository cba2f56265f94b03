/*
 * Fetches live-stream metadata for a radio item off the main thread and reports the outcome to a
 * player listener. doInBackground downloads the XML at the item's rewritten link, checks the
 * version and active flag of the live element, and copies title, artist and cover into the item.
 * onPostExecute then reports playing (1) on success or error (3) otherwise. The listener is held
 * weakly, so a listener that has been collected simply gets no report.
 */
package com.allevan.android.goevent.goframework.audio.mediaplayer;

import android.os.AsyncTask;
import android.os.Bundle;

import com.allevan.android.goevent.goframework.audio.AudioPlayerListener;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.allevan.android.goevent.goframework.util.ServerUrls;

final class LiveInfoTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * Null when no listener was given, in which case onPostExecute reports nothing.
     */
    private WeakReference<AudioPlayerListener> listenerRef = null;
    private final GOAudioTrackItem track;

    public LiveInfoTask(final AudioPlayerListener listener, final GOAudioTrackItem track) {
        super();
        listenerRef = listener == null ? null : new WeakReference<AudioPlayerListener>(listener);
        this.track = track;
    }

    @Override
    protected final Boolean doInBackground(final Void... urls) {
        return checkLive(urls);
    }

    @Override
    protected final void onPostExecute(final Boolean result) {
        super.onPostExecute(result);
        if (listenerRef != null) {
            final AudioPlayerListener listener = listenerRef.get();
            if (listener != null) {
                // An inactive stream and any failure during the fetch or parse are both reported
                // as error.
                if (result) {
                    listener.onStateChanged(1, track.getId(), Bundle.EMPTY);
                } else {
                    listener.onStateChanged(3, track.getId(), Bundle.EMPTY);
                }
            }
        }
    }

    private Boolean checkLive(final Void... urls) {
        Boolean success = false;
        // execute must be given at least one argument, even a single null Void, or no request is
        // made and false is returned; ProgressHandler passes one null for this.
        if ((urls != null) && (urls.length > 0)) {
            final String urlStr = track.getLink();
            HttpURLConnection urlConnection = null;
            BufferedInputStream bis = null;
            try {
                // The link goes through ServerUrls.rewrite before connecting, and caching is
                // turned off so each poll reads fresh data.
                final URL url = new URL(ServerUrls.rewrite(urlStr));
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setUseCaches(false);
                bis = new BufferedInputStream(urlConnection.getInputStream());
                final Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(bis);
                // Only the first live element in the document is read.
                final Node liveNode = doc.getElementsByTagName("live").item(0);
                final NamedNodeMap attrs = liveNode.getAttributes();
                final float version = android.support.v4.content.GoeventUtils.getAttrFloatValue(attrs, "version");

                // The version must be nonzero and at most 1. Version 1 or 0.5 is read, while 0 or
                // 1.5 throws below and the result stays false.
                if (!((version == 0) || (version > 1))) {
                    // An inactive stream returns false without touching the item's metadata.
                    success = android.support.v4.content.GoeventUtils.getAttrBoolValue(attrs, "active");
                    if (success) {
                        final NodeList liveNodes = liveNode.getChildNodes();
                        final int childrenCount = liveNodes != null ? liveNodes.getLength() : 0;
                        // Children other than title, artist and cover are ignored, and each value
                        // is taken from the text of the element's first child node.
                        for (int i = 0; i < childrenCount; ++i) {
                            final Node item = liveNodes.item(i);
                            final String name = item.getNodeName();
                            if ("title".equals(name)) {
                                track.setTitle(item.getFirstChild().getNodeValue());
                            } else if ("artist".equals(name)) {
                                track.setArtist(item.getFirstChild().getNodeValue());
                            } else if ("cover".equals(name)) {
                                track.setCoverUrl(item.getFirstChild().getNodeValue());
                            }
                        }
                    }
                } else {
                    throw new Exception("Unknown version : " + android.support.v4.content.GoeventUtils.getAttrFloatValue(attrs, "version"));
                }
            } catch (final Exception e) {
                // success keeps the value reached before the failure
            } finally {
                // Disconnecting and closing run whether or not parsing succeeded; a failure to
                // close is ignored because the result is already decided.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (final IOException e) {
                    }
                }
            }
        }
        return success;
    }
}
