/*
 * Holds the current pub selector and drives the pub service through sync intents. requestPubSync
 * throttles metadata downloads and saveLastModified closes one; setPubs installs a freshly parsed
 * selector after preparing its images. cachePubResources decides, per pub and language, whether an
 * image comes from a downloaded file, a bundled asset, or must be downloaded. getPub and getPubTtl
 * read the selector under the instance lock and return null or 0 until one is set.
 */
package com.allevan.android.goevent.goframework.data;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.allevan.android.goevent.goframework.util.PreferenceKeys;
import com.allevan.android.goevent.modules.ads.PubAd;
import com.allevan.android.goevent.modules.ads.PubSelector;
import com.allevan.android.goevent.modules.ads.PubService;
import com.allevan.android.goevent.modules.ads.PubXmlParser;
import com.allevan.android.goevent.root.mobile.GoeventApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import com.allevan.android.goevent.goframework.util.ServerUrls;

/**
 * Pub management
 */
public final class PubManager {
    private Context context;
    private PubSelector pubs;
    /**
     * Wall-clock time of the last completed sync, -1 until saveLastModified has run.
     */
    private long lastSyncTime = -1;
    /**
     * -1: no sync
     * 0: downloading
     */
    private int syncState = -1;

    public PubManager(Context context) {
        this.context = context.getApplicationContext();
        String xml = "";
        if (!TextUtils.isEmpty(xml)) {
            InputStream stream = null;
            try {
                // A downloaded pub XML file takes precedence over the copy in the app's Pubs
                // assets folder.
                final File file = new File(android.support.v4.content.GoeventUtils.getPubXmlResPath(this.context));
                if (file.exists() && !file.isDirectory()) {
                    stream = new FileInputStream(file);
                } else {
                    stream = context.getAssets().open("Pubs" + File.separator + "pubs.xml");
                }

                if (stream != null) {
                    PubXmlParser parser = new PubXmlParser();
                    pubs = parser.parsePubs(stream, this.context);
                    // Prepares image sources without queuing downloads, since sync is false.
                    cachePubResources(this.context, pubs, false);
                }
            } catch (Exception e) {
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e1) {
                    }
                }
            }
        }
    }

    /**
     * Get the PubManager instance.
     */
    public static PubManager getInstance(Context context) {
        return ((GoeventApplication) context.getApplicationContext()).getPubManager();
    }

    /**
     * Request a pub sync if a certain amount of time has passed
     */
    public final synchronized void requestPubSync() {
        // State 0 means a download is already requested; only saveLastModified returns it to -1,
        // so callers must invoke it when the download finishes.
        switch (syncState) {
            case 0:
                break;
            default:
                // Accepts a request on first use or once 1800000 ms (30 minutes) have passed; last
                // sync at 10:00 means requests before 10:30 are ignored.
                if (lastSyncTime == -1 || lastSyncTime + 1800000L < System.currentTimeMillis()) {
                    syncState = 0;
                    final Intent pubs = new Intent(Intent.ACTION_SYNC, null, context, PubService.class);
                    pubs.putExtra("com.allevan.android.goevent.extra.JOB_TYPE", 1025);
                    // Sends the stored last-modified tag so the service can ask for the file
                    // conditionally; null on first sync.
                    pubs.putExtra("com.allevan.android.goevent.extra.LAST_MODIFIED", context.getSharedPreferences("goevent", Context.MODE_PRIVATE).getString(PreferenceKeys.getPubsKey(), null));
                    context.startService(pubs);
                }
                break;
        }
    }

    /**
     * Save the last modified tag of the server pub file
     *
     * @param lastModified last-modified HTTP tag
     */
    public final synchronized void saveLastModified(final String lastModified) {
        syncState = -1;
        context.getSharedPreferences("goevent", Context.MODE_PRIVATE).edit().putString(PreferenceKeys.getPubsKey(), lastModified).commit();
        lastSyncTime = System.currentTimeMillis();
    }

    /**
     * Get a specific pub by id.
     *
     * @return pub or null if there's no pub for that id.
     */
    public final synchronized PubAd getPub(int id) {
        return pubs == null ? null : pubs.selectPub(id);
    }

    /**
     * Gets the time to live of a pub.
     *
     * @return pub's ttl in ms
     */
    public final synchronized long getPubTtl() {
        // Display time multiplied by 1000 to give milliseconds; a display time of 5 yields 5000.
        return pubs == null ? 0 : pubs.getDisplayTime() * 1000;
    }

    public final void setPubs(PubSelector selector) {
        // Images are prepared, and downloads queued, before taking the lock so readers never see
        // the new selector with unprepared entries.
        cachePubResources(context, selector, true);
        synchronized (this) {
            this.pubs = selector;
        }

    }

    /**
     * Nulling the medium-density entry marks that language as resolved, so later passes skip it
     * because its URL is then null. Only remote URLs with neither a downloaded file nor a bundled
     * asset stay pending, and they are downloaded only when sync is true and the language matches
     * the current one.
     */
    private static void cachePubResources(Context context, PubSelector selector, boolean sync) {
        ArrayList<PubAd> pubs = selector.getPubs();
        int currentLang = LanguageManager.from(context).getLanguageIndex();
        for (PubAd pubAd : pubs) {
            for (Integer langId : pubAd.getLanguageIds()) {
                String xUrl = pubAd.getMdpiImage(langId);
                if (xUrl != null) {
                    if (xUrl.startsWith("http://") || xUrl.startsWith("https://")) {
                        final String imgName = pubAd.getHdpiImage(langId);
                        // The file name comes from the high-density image entry, which is also the
                        // name the download job stores under.
                        final String filePath = new File(android.support.v4.content.GoeventUtils.getPubResPath(context)).getAbsolutePath() + File.separator + imgName;
                        final File file = new File(filePath);
                        boolean fallback = file.exists();
                        if (fallback) {
                            pubAd.putMdpiImage((String)null, langId);
                        } else {
                            if (!hasBundledAsset(context, imgName)) {
                                if (sync && currentLang == langId) {
                                    final Intent pub = new Intent(Intent.ACTION_SYNC, null, context, PubService.class);
                                    pub.putExtra("com.allevan.android.goevent.extra.JOB_TYPE", 1026);
                                    pub.putExtra("com.allevan.android.goevent.extra.URL", xUrl);
                                    pub.putExtra("com.allevan.android.goevent.extra.NAME", imgName);
                                    context.startService(pub);
                                }
                            } else {
                                pubAd.putMdpiImage((String)null, langId);
                                pubAd.useAssets();
                            }
                        }
                    } else {
                        // A relative image reference is treated as a bundled asset.
                        pubAd.putMdpiImage((String)null, langId);
                        pubAd.useAssets();
                    }
                }
            }
        }
    }

    private static boolean hasBundledAsset(Context context, String imgName) {
        try {
            // Any listing failure is reported as the asset being absent, which leaves the image
            // pending for download.
            String[] pubsFiles = context.getAssets().list("Pubs");
            List<String> pubsList = Arrays.asList(pubsFiles);
            return pubsList.contains(imgName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Track that a pub has been viewed.
     */
    public final void trackPubView(PubAd pub, int language) {
        // Track the view
        String path = String.format(Locale.US, "/pub/view/%s", pub.getPubId());
        // Records the view under an analytics path of the form /pub/view/<pubId> before asking the
        // service to report it.
        AnalyticsTracker.get(context).trackAction(path);

        // Ask the pub service to report the view
        Intent sync = new Intent(Intent.ACTION_SYNC, null, context, PubService.class);
        // Job type 1027 reports a view; 1025 syncs metadata and 1026 downloads an image.
        sync.putExtra("com.allevan.android.goevent.extra.JOB_TYPE", 1027);
        sync.putExtra("com.allevan.android.goevent.extra.ID", pub.getPubId());
        sync.putExtra("com.allevan.android.goevent.extra.LANGUAGE", language);
        context.startService(sync);
    }

    /**
     * Gets the URL of a pub for click tracking.
     *
     * @param pub      pub for which to build the url
     * @param language language in which the pub is currently displayed
     * @return urlString
     */
    public final String buildPubClickUrl(PubAd pub, int language) {
        // Fills the pub id and display language into the click-tracking URL template, passes it
        // through ServerUrls.rewrite, and logs the final URL as a click event.
        String result = ServerUrls.rewrite(context, String.format(Locale.US, "http://api1.example/pubs/event-2014/pub-%d/url/lang-%d/%s/", pub.getPubId(), language, ""));
        AnalyticsTracker.get(context).trackEvent("entertainment_pub", "clic", result);
        return result;
    }

    /**
     * Re-queues remote pub downloads.
     */
    public final synchronized void retryPubDownloads() {
        if (pubs != null) {
            // Re-runs resource preparation with downloads enabled, so only languages still holding
            // a remote URL are re-queued.
            cachePubResources(context, pubs, true);
        }
    }

    /**
     * Refresh pub resources.
     */
    public final synchronized void refreshPubResources() {
        if (pubs != null) {
            // Same pass without downloads, picking up files or assets that appeared since the last
            // pass.
            cachePubResources(context, pubs, false);
        }
    }
}
