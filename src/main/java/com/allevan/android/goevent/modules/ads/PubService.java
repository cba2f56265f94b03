/*
 * Background worker that runs one job per intent, chosen by the JOB_TYPE extra: reporting an ad
 * view to the server, fetching the ad list XML when it has changed, or downloading one ad image.
 * The list job writes the XML to the pub XML path, parses it with PubXmlParser, and hands the
 * resulting PubSelector and Last-Modified value to PubManager. The image job writes under the pub
 * resource directory and then asks PubManager to refresh. IntentService runs these jobs one at a
 * time on its worker thread, so they never overlap, and failures are logged rather than rethrown.
 */
package com.allevan.android.goevent.modules.ads;

import android.app.IntentService;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import com.allevan.android.goevent.goframework.data.PubManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import com.allevan.android.goevent.goframework.util.ServerUrls;

public class PubService extends IntentService {

    private static final String TAG = PubService.class.getSimpleName();

    public PubService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // Lowers this worker thread's priority so network and file work do not compete with the
        // UI.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        // A missing extra gives -1, which falls to the default branch and does nothing.
        final int jobType = intent.getIntExtra("com.allevan.android.goevent.extra.JOB_TYPE", -1);

        switch (jobType) {
            case 1027:
                // Report a pub display to the server

                final int id = intent.getIntExtra("com.allevan.android.goevent.extra.ID", -1);
                final int language = intent.getIntExtra("com.allevan.android.goevent.extra.LANGUAGE", -1);
                // Both extras are needed to build the report path; if either is missing the
                // request is skipped silently.
                if (id != -1 && language != -1) {
                    try {
                        final String path = String.format(Locale.US, "http://api1.pubs.example/pubs/event-2014/pub-%d/view/lang-%d/%s/", id, language, "");
                        final URL url = new URL(ServerUrls.rewrite(this, path));

                        final HttpURLConnection fileConnection = (HttpURLConnection) url.openConnection();
                        fileConnection.setUseCaches(false);

                        // Only the status code is read; the response body is ignored and any
                        // non-200 code is just logged.
                        if (fileConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                            Log.e(TAG, "An error occured while trying to send a DISPLAY request to server");
                        }

                        fileConnection.disconnect();
                    } catch (final Exception e) {
                        Log.e(TAG, "An error occured while trying to send a DISPLAY request to server", e);
                    }
                }

                break;

            case 1025:
                // Download the pub list if it changed since the last check

                final PubManager pm = PubManager.getInstance(this);

                // Validator saved by the previous fetch. When it is null no conditional header is
                // sent.
                String lastModified = intent.getStringExtra("com.allevan.android.goevent.extra.LAST_MODIFIED");

                try {
                    final String path = String.format("http://api1.pubs.example/pubs/event-2014/list/%s/", "");

                    final DefaultHttpClient httpclient = new DefaultHttpClient();
                    final HttpGet request = new HttpGet(ServerUrls.rewrite(this, path));
                    if (lastModified != null) {
                        request.addHeader("If-Modified-Since", lastModified);
                    }

                    final HttpResponse response = httpclient.execute(request);

                    // A 304 means the stored list is still current, so the old validator is kept
                    // and pending image downloads are retried.
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_MODIFIED) {
                        pm.saveLastModified(lastModified);
                        pm.retryPubDownloads();
                    } else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                        response.getHeaders("Last-Modified");
                        lastModified = null;
                        // A response without Last-Modified stores null, which makes the next
                        // request unconditional.
                        if (response.getHeaders("Last-Modified").length > 0) {
                            lastModified = response.getHeaders("Last-Modified")[0].getValue();
                        }

                        final byte[] buffer = new byte[1024];
                        final BufferedInputStream fileIn = new BufferedInputStream(response.getEntity().getContent());

                        // The XML is written to disk first and then reparsed from that same file.
                        final File outputPath = new File(android.support.v4.content.GoeventUtils.getPubXmlResPath(getApplicationContext()));

                        final File parentDir = outputPath.getParentFile();
                        if (parentDir != null) {
                            // The mkdirs result is ignored; if the directory cannot be created,
                            // FileOutputStream throws and the catch below handles it.
                            parentDir.mkdirs();
                        }

                        final BufferedOutputStream fileOut = new BufferedOutputStream(new FileOutputStream(outputPath), 8192);

                        int count;
                        // read returns -1 only at end of stream, so every chunk is copied,
                        // including a short final one.
                        while ((count = fileIn.read(buffer)) >= 0) {
                            fileOut.write(buffer, 0, count);

                        }

                        fileIn.close();
                        fileOut.close();

                        new PubXmlParser();

                        final PubSelector pubs = PubXmlParser.parsePubs(new FileInputStream(android.support.v4.content.GoeventUtils.getPubXmlResPath(getApplicationContext())),
                                getApplicationContext());
                        // The new validator is saved only after parsing succeeds. If parsing
                        // throws, the catch restores the validator from the intent instead.
                        pm.saveLastModified(lastModified);
                        pm.setPubs(pubs);
                    } else {
                        // Any other status keeps the incoming validator, so the next run repeats
                        // the same conditional request.
                        Log.e(TAG, "Unable to get pubs:" + response.getStatusLine().getStatusCode());
                        pm.saveLastModified(lastModified);
                    }
                } catch (final Exception e) {
                    Log.e(TAG, "An error occured while retrieving the new pub", e);
                    // Rereads the extra because lastModified may already have been replaced by the
                    // response header.
                    pm.saveLastModified(intent.getStringExtra("com.allevan.android.goevent.extra.LAST_MODIFIED"));
                }

                break;

            case 1026:
                downloadPub(intent);

                break;

            default:
                break;
        }
    }

    /**
     * Fetches the URL extra and saves it under the NAME extra inside the pub resource directory,
     * then asks PubManager to refresh. A null URL does nothing.
     */
    private void downloadPub(final Intent intent) {
        final String urlToDownload = intent.getStringExtra("com.allevan.android.goevent.extra.URL");
        final String path = intent.getStringExtra("com.allevan.android.goevent.extra.NAME");

        if (urlToDownload != null) {
            try {
                final String pubResPath = android.support.v4.content.GoeventUtils.getPubResPath(getApplicationContext());
                final File outputPath = new File(pubResPath + File.separator + path);
                // Refuses names that resolve outside the resource directory, such as ../other.png,
                // before any network call is made.
                if (!isInsideDirectory(new File(pubResPath), outputPath)) {
                    Log.e(TAG, "Invalid pub file name: " + path);
                    return;
                }

                final URL url = new URL(urlToDownload);
                final HttpURLConnection fileConnection = (HttpURLConnection) url.openConnection();
                fileConnection.setUseCaches(false);

                final byte[] buffer = new byte[1024];
                final BufferedInputStream fileIn = new BufferedInputStream(fileConnection.getInputStream());

                final File parentDir = outputPath.getParentFile();

                if (parentDir != null) {
                    parentDir.mkdirs();
                }

                final BufferedOutputStream fileOut = new BufferedOutputStream(new FileOutputStream(outputPath), 8192);

                int count;
                while ((count = fileIn.read(buffer)) >= 0) {
                    fileOut.write(buffer, 0, count);

                }

                fileIn.close();
                fileOut.close();

                fileConnection.disconnect();

                // Runs only after both streams are closed, so the refresh sees the complete file.
                PubManager.getInstance(this).refreshPubResources();
            } catch (final Exception e) {
                Log.e(TAG, "An error occured while trying to download the pub", e);
            }
        }
    }

    /**
     * Same canonical-path containment test as in PubAd. The trailing separator is added so that
     * /res/pubs2 is not accepted for the base /res/pubs.
     */
    private static boolean isInsideDirectory(final File baseDir, final File file) throws IOException {
        final String basePath = baseDir.getCanonicalPath();
        final String filePath = file.getCanonicalPath();
        return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }
}
