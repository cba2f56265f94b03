package com.allevan.android.goevent.goframework.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.GoeventUtils;

import com.allevan.android.goevent.goframework.data.LanguageManager;
import com.allevan.android.goevent.goframework.data.SyncManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Singleton helper class to manage the schedule database.
 */
public class DatabaseHelper
{
	private static final String TAG = DatabaseHelper.class.getSimpleName();
	/**
	 * Created with the first context passed to getInstance; contexts given to later calls are
	 * ignored.
	 */
	private static DatabaseHelper instance	= null;
	private SQLiteDatabase database;
	private Context context;



	private DatabaseHelper(Context context)
	{
		super();
		this.context = context;
	}

	/**
	 * Gets the only allowed instance of this singleton class.
	 *
	 * @param context The application context to use when initializing a non existing instance.
	 *
	 * @return The single instance available of this helper class.
	 */
	public static synchronized DatabaseHelper getInstance(Context context)
	{
		// If null
		if (instance == null)
		{
			// Create new instance
			instance = new DatabaseHelper(context);
		}

		return instance;
	}

	/**
	 * Gets a writeable database for the current language. A new connection is opened only when
	 * the current one is missing, closed or read-only.
	 *
	 * @return The requested {@link SQLiteDatabase} instance.
	 */
	public final SQLiteDatabase getDatabase()
	{
		SQLiteDatabase result;

		// Is suitable database open
		if (database == null || !database.isOpen() || database.isReadOnly())
		{
			SyncManager syncManager = SyncManager.getInstance(context);
			int languageIndex = LanguageManager.from(context).getLanguageIndex();

			// Initialize database
			String databaseName = GoeventUtils.getDatabaseName(languageIndex, syncManager.getCurrentDatabaseVersion());
			// The name depends on the current language index and the stored current database
			// version. Mode 0 is MODE_PRIVATE.
			database = context.openOrCreateDatabase(databaseName, 0, null);

			// Is the database older than version 6?
			if (database.getVersion() < 6)
			{
				// A newly created file has version 0, so a first run also takes this path. Every
				// language's database is replaced from assets, not only the current one.
				int langCount = LanguageManager.from(context).getLanguageCount();
				String baseline_db_path;

				for (int i = 0; i < langCount; i++)
				{
					// Close the database, since we will replace it now.
					database.close();

					// Delete the old database
					baseline_db_path = context.getDatabasePath(GoeventUtils.getDatabaseName(i, 6)).getAbsolutePath();
					new File(baseline_db_path).delete();

					// Copy the new databases in from assets
					copyDatabaseFromAssets(baseline_db_path, i);
					// A failed copy leaves no file; it is not stamped, so the copy runs again later.
					if (!new File(baseline_db_path).exists()) continue;
					database = SQLiteDatabase.openOrCreateDatabase(baseline_db_path, null);
					// Marking version 6 keeps later opens of this file from repeating the copy.
					database.setVersion(6);
					database.close();
				}

				// Store the new version in SyncManager
				syncManager.setCurrentDatabaseVersion(6);
                // The loop closed every database, so the current language is opened again under
                // the new name.
                databaseName = GoeventUtils.getDatabaseName(LanguageManager.from(context).getLanguageIndex(), 6);
                database = context.openOrCreateDatabase(databaseName, 0, null);
			}
		}

		// Return database
		result = database;
		return result;
	}

	/**
	 * Convenience method to bootstrap an SQLite schedule database from the assets directory.
	 *
	 * @param databasePath The path in which to copy the database file.
	 *
	 * @param langIndex the language to copy
	 */
	private void copyDatabaseFromAssets(String databasePath, int langIndex)
	{
		// Try
		BufferedOutputStream out = null;
		InputStream in = null;
		// Reads asset "schedule_<langIndex>.sqlite", e.g. index 2 gives schedule_2.sqlite. The
		// output file is truncated. IO errors end the copy silently and remove a partial file.
		try
		{
			// Get input stream
			in = context.getAssets().open("schedule_" + langIndex + ".sqlite");

			// Get output stream
			out = new BufferedOutputStream(new FileOutputStream(databasePath, false));

			int    bytesRead;
			byte[] buffer = new byte[1024];
			while (true)
			{
				bytesRead = in.read(buffer);

				// read returns -1 only at end of stream, so the loop copies the whole asset in
				// 1024-byte chunks.
				if (-1 == bytesRead)
				{
					break;
				}

				// Write
				out.write(buffer, 0, bytesRead);
			}
			out.flush();
		}
		catch (IOException ignored)
		{
			// Remove a partial copy so it is not taken for a complete database.
			if (out != null) new File(databasePath).delete();
		}
		finally
		{
			// Close IO
			try
			{
				if (out != null) out.close();
				if (in != null) in.close();
			}
			catch (IOException ignored) {}
		}
	}

	/**
	 * Drops the current database reference and opens the database again.
	 */
	public final void reset()
	{
		// Reset variable
		database = null;

		// Force.
		getDatabase();
	}

	/**
	 * Closes the current database and deletes the databases of all languages.
	 */
	public final void deleteDatabases()
	{
		// Close and remove
		if (database != null && database.isOpen())
		{
			// The field keeps the closed instance; getDatabase reopens because isOpen is then
			// false.
			database.close();
		}

		int langCount = LanguageManager.from(context).getLanguageCount();
		for (int i = 0; i < langCount; i++)
		{
			// Only files named with the current database version are removed. The result of delete is
			// ignored.
			context.getDatabasePath(GoeventUtils.getDatabaseName(i, SyncManager.getInstance(context).getCurrentDatabaseVersion())).delete();
		}
	}
}
