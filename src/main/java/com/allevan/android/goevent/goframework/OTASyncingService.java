/*
 * Downloads and installs over-the-air schedule updates on an IntentService worker thread,
 * reporting status to an optional ResultReceiver carried in the intent. updateSchedule compares
 * the server's latest version number with the current database version. When the server is newer,
 * it extracts the per-language schedule databases and tries every intermediate data patch into a
 * freshly wiped temp folder, validating each database before recording the version as pending.
 * onHandleIntent then moves the databases into the database directory under version-specific
 * names, stamps their SQLite version, and moves the remaining files into the resources folder.
 * Only after that does it advance the current version in SyncManager. The two methods share state
 * only through SyncManager and the temp path, so installation runs only after updateSchedule
 * returns true.
 */
package com.allevan.android.goevent.goframework;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Process;
import android.os.ResultReceiver;
import android.support.v4.content.GoeventUtils;
import android.util.Log;

import com.allevan.android.goevent.goframework.data.AlertScheduler;
import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.goframework.data.LanguageManager;
import com.allevan.android.goevent.goframework.data.SyncManager;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import com.allevan.android.goevent.goframework.util.ServerUrls;

/**
 * Service that check for schedule updates OTA.
 * 
 * This service will run in his own thread and retrieve the latest schedule and
 * associated resources. Its progress is reported as status codes to a
 * ResultReceiver passed inside the service Intent.
 */
public class OTASyncingService extends IntentService {
    private static final String logTag = OTASyncingService.class.getSimpleName();

    public OTASyncingService() {
        // IntentService uses this name for its worker thread; intents are handled one at a time on
        // that thread.
        super(logTag);
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // The download and file moves run below normal priority, so they yield to the UI thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        // The receiver is optional and every send is guarded, so a caller that passes none simply
        // gets no status.
        final ResultReceiver receiver = (ResultReceiver) intent
                .getParcelableExtra("com.allevan.android.goevent.extra.STATUS_RECEIVER");

        // Status codes: 257 running, 258 error, 259 finished
        if (receiver != null) {
            receiver.send(257, Bundle.EMPTY);
        }

        // True only when a newer version was downloaded and validated into the temp folder.
        if (updateSchedule()) {
            System.currentTimeMillis();
            SyncManager syncManager = SyncManager.getInstance(this);
            // updateSchedule stored this version with setPendingOtaVersion just before returning
            // true.
            final int databaseVersion = syncManager.getPendingOtaVersion();
            try {
                // Getting schedule database files
                final String tempPath = GoeventUtils.getTempPath(this);
                final String resourcesPath = GoeventUtils.getResourcesPath(this);
                final int numberLanguage = LanguageManager.from(this).getLanguageCount();
                for (int i = 0; i < numberLanguage; i++) {
                    // The file name depends on the language index and the version, and any
                    // existing target is deleted so the move below cannot collide.
                    final File dbTarget = this.getDatabasePath(GoeventUtils
                            .getDatabaseName(i, databaseVersion));
                    if (dbTarget.exists()) {
                        dbTarget.delete();
                    }

                    final File source = new File(tempPath + File.separator
                            + String.format(Locale.US, "schedule_%d.sqlite", i));
                    // Moves the file rather than copying it. On failure the service reports 258
                    // and stops before any sync state changes, though languages moved in earlier
                    // iterations stay in place.
                    boolean copy = source.renameTo(dbTarget);

                    if (!copy) {
                        Log.e(logTag, "Copying database failed");
                        if (receiver != null) {
                            receiver.send(258, Bundle.EMPTY);
                        }
                        return;
                    }

                    // Reopens the moved file only to stamp the SQLite user_version with the OTA
                    // version, then closes it at once.
                    final SQLiteDatabase db = this.openOrCreateDatabase(
                            GoeventUtils.getDatabaseName(i, databaseVersion), MODE_PRIVATE,
                            null);
                    db.setVersion(databaseVersion);
                    db.close();
                }

                // Move resource files
                boolean copy = GoeventUtils.moveFiles(new File(tempPath), new File(resourcesPath));
                if (!copy) {
                    Log.e(logTag, "Copying resources failed");
                }

                // Update sync state
                syncManager.addSyncId(syncManager.getCurrentDatabaseVersion());
                syncManager.setCurrentDatabaseVersion(databaseVersion);
                syncManager.setSyncState(SyncManager.STATE_DATABASE_REQUESTED);

                GoeventUtils.getImageCache(this).b();

                // Rescheduled only after the current version has switched to the newly installed
                // one.
                AlertScheduler.getInstance(this).rescheduleAlerts();

                if (receiver != null) {
                    receiver.send(259, Bundle.EMPTY);
                }

            } catch (Exception e) {
                // Any exception from the moves or the SyncManager updates ends with 258; the sync
                // state may already be partly updated by then.
                Log.e(logTag, "An error occured while merging the new schedule", e);
                AnalyticsTracker.get(this).trackScreen("Schedule merge issue : " + e.getMessage());
                if (receiver != null) {
                    receiver.send(258, Bundle.EMPTY);
                }
            }
        } else {
            // Reached both when no newer version exists and when the download failed, and both
            // report 259 with nothing installed.
            if (receiver != null) {
                receiver.send(259, Bundle.EMPTY);
            }
        }
    }

    private boolean updateSchedule() {
        SyncManager syncManager = SyncManager.getInstance(this);
        try {
            System.currentTimeMillis();
            // The same temp folder that onHandleIntent later reads from.
            String tempSchedule = GoeventUtils.getTempPath(this);

            // Clean old temporary schedule if present
            GoeventUtils.deleteHierarchy(new File(tempSchedule));

            // One 1 KiB buffer is reused for every entry of both archive kinds.
            byte[] buffer = new byte[1024];
            int readBytes;

            // Read our current version
            int currentVersion = syncManager.getCurrentDatabaseVersion();

            // Checking the live server to get the latest version number
            URL versionURL = new URL(ServerUrls.rewrite(this, "http://ota-bucket.example/festival/2014/latest/version"));
            InputStream stream = versionURL.openStream();
            // The first line must be a decimal integer. Anything else, including an empty response
            // that yields null, throws NumberFormatException into the generic catch and returns
            // false.
            int version = Integer.parseInt(new BufferedReader(new InputStreamReader(stream), 8192).readLine());

            // Check if we need to update
            if (version > currentVersion) {
                final String tempScheduleTarget = tempSchedule + File.separator;

                // Download the schedule archive
                URL iurl = new URL(ServerUrls.rewrite(this, "http://ota-bucket.example/festival/2014/latest/schedule.zip"));
                URLConnection con = iurl.openConnection();
                ((HttpURLConnection) con).setUseCaches(false);
                InputStream input = con.getInputStream();
                ZipInputStream zipInputStream = new ZipInputStream(input);

                ZipEntry zipEntry = zipInputStream.getNextEntry();

                // Uncompress the schedule files, each zip entry is an
                // individual file
                while (zipEntry != null) {
                    final String name = zipEntry.getName();

                    // Only schedule database files are extracted
                    if (name.matches("schedule_\\d+.sqlite") && zipEntry.isDirectory() == false) {
                        File file = new File(tempScheduleTarget + name);

                        File parent = file.getParentFile();
                        if (parent != null) {
                            parent.mkdirs();
                        }

                        OutputStream output = new BufferedOutputStream(new FileOutputStream(file),
                                8192);
                        // read returns -1 at the end of the current entry, not of the whole
                        // archive, so this loop copies exactly one file.
                        while ((readBytes = zipInputStream.read(buffer)) >= 0) {
                            output.write(buffer, 0, readBytes);
                        }
                        output.close();
                    }

                    zipInputStream.closeEntry();
                    zipEntry = zipInputStream.getNextEntry();
                }

                input.close();
                zipInputStream.close();

                // Checking schedules have an AppConfiguration table to avoid
                // loading corrupted data
                final int numberLanguage = LanguageManager.from(this).getLanguageCount();
                for (int i = 0; i < numberLanguage; i++) {
                    final SQLiteDatabase scheduleDatabase = SQLiteDatabase.openDatabase(
                            tempScheduleTarget + String.format(Locale.US, "schedule_%d.sqlite", i), null, SQLiteDatabase.OPEN_READONLY
                                    | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                    // A missing table also throws SQLiteException here, so the null check is only
                    // a fallback; either way the catch below sets STATE_NONE.
                    final Cursor cursor = scheduleDatabase.rawQuery(
                            "SELECT config_key, value FROM AppConfiguration", null);
                    if (cursor == null) {
                        throw new SQLException(
                                "No AppConfiguration table found in the downloaded schedule.zip");
                    }
                    cursor.close();
                    scheduleDatabase.close();
                }

                // Get just the data needed to fill the gap
                for (int i = currentVersion + 1; i <= version; i++) {
                    // The URL is built first and rewritten by ServerUrls afterwards, so any
                    // rewrite applies to each versioned URL.
                    final String dataURL = String.format(Locale.US, "http://ota-bucket.example/festival/2014/latest/data-v%d.zip", i);
                    try {
                        URL url = new URL(ServerUrls.rewrite(this, dataURL));
                        con = url.openConnection();
                        ((HttpURLConnection) con).setUseCaches(false);
                        input = con.getInputStream();
                        zipInputStream = new ZipInputStream(input);

                        zipEntry = zipInputStream.getNextEntry();

                        // Uncompress the data files, each zip entry is an
                        // individual file
                        while (zipEntry != null) {
                            final String name = zipEntry.getName();

                            // Skipping entries starting with "__" or "."
                            final File entryTarget = new File(tempSchedule + File.separator + name);
                            // Skips entries starting with __ or a dot. isInsideFolder also rejects
                            // any entry whose canonical path resolves outside the temp folder,
                            // such as one named ../x.
                            if (!name.startsWith("__") && !name.startsWith(".")
                                    && isInsideFolder(new File(tempSchedule), entryTarget)) {
                                if (zipEntry.isDirectory() == false) {
                                    File parent = entryTarget.getParentFile();
                                    if (parent != null) {
                                        parent.mkdirs();
                                    }

                                    OutputStream output = new BufferedOutputStream(
                                            new FileOutputStream(entryTarget), 8192);
                                    while ((readBytes = zipInputStream.read(buffer)) >= 0) {
                                        output.write(buffer, 0, readBytes);
                                    }
                                    output.close();
                                } else {
                                    // Creates only this one level; nested files rely on the
                                    // parent.mkdirs call above.
                                    entryTarget.mkdir();
                                }
                            }
                            zipInputStream.closeEntry();
                            zipEntry = zipInputStream.getNextEntry();
                        }

                        input.close();
                        zipInputStream.close();
                    } catch (FileNotFoundException e) {
                        // Going to next data patch
                    } catch (Exception e) {
                        Log.e(logTag, "An error occured while retrieving data file", e);
                    }
                }

                // Reached only if every database passed validation; onHandleIntent reads the
                // pending version to name the installed databases.
                syncManager.setSyncState(SyncManager.STATE_SYNCED);
                syncManager.setPendingOtaVersion(version);

                // END OF SCHEDULE UPDATE
                return true;
            } else {
                syncManager.setSyncState(SyncManager.STATE_NONE);
            }
        } catch (SQLException e) {
            // Validation failures land here; the handling matches the generic catch below,
            // resetting the state to STATE_NONE and returning false.
            Log.e(logTag, "An error occured while retrieving the new schedule", e);
            syncManager.setSyncState(SyncManager.STATE_NONE);
            AnalyticsTracker.get(this).trackScreen("OTA issue : " + e.getMessage());
        } catch (Exception e) {
            Log.e(logTag, "An error occured while retrieving the new schedule", e);
            syncManager.setSyncState(SyncManager.STATE_NONE);
            AnalyticsTracker.get(this).trackScreen("OTA issue : " + e.getMessage());
        }

        return false;
    }

    /**
     * Compares canonical paths, which resolve .. segments and symlinks.
     */
    private static boolean isInsideFolder(final File folder, final File file) throws IOException {
        final String folderPath = folder.getCanonicalPath();
        final String filePath = file.getCanonicalPath();
        // A path equal to the folder counts as inside. Adding the separator stops a sibling such
        // as /tmp/sched-old from matching the folder /tmp/sched.
        return filePath.equals(folderPath) || filePath.startsWith(folderPath.endsWith(File.separator)
                ? folderPath : folderPath + File.separator);
    }
}
