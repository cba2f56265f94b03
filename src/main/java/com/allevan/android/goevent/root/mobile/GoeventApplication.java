/*
 * Sets up the application on each process start by comparing the stored app version with the
 * installed one. It initializes content providers on a first install and, after an upgrade, wipes
 * cached resources, databases and several preferences. It then builds the shared managers, binds
 * the audio service and attempts GCM registration. The managers are held in fields and handed out
 * through getters, and they stay null until onCreate has run initManagers. The new version is
 * written to preferences only at the end, after alerts are rescheduled.
 */
package com.allevan.android.goevent.root.mobile;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.GoeventUtils;
import android.text.TextUtils;
import android.util.Log;

import com.allevan.android.goevent.goframework.data.AccountManager;
import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.goframework.data.AudioController;
import com.allevan.android.goevent.goframework.data.ConfigManager;
import com.allevan.android.goevent.goframework.data.DrawableResolver;
import com.allevan.android.goevent.goframework.data.HomeScreen;
import com.allevan.android.goevent.goframework.data.ImageLoader;
import com.allevan.android.goevent.goframework.data.LanguageManager;
import com.allevan.android.goevent.goframework.data.LocationTracker;
import com.allevan.android.goevent.goframework.data.MapManager;
import com.allevan.android.goevent.goframework.data.PubManager;
import com.allevan.android.goevent.goframework.data.ShowDates;
import com.allevan.android.goevent.goframework.data.SyncManager;
import com.allevan.android.goevent.goframework.data.TagManager;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.data.TutorialManager;
import com.allevan.android.goevent.goframework.data.AlertScheduler;
import com.allevan.android.goevent.goframework.db.DatabaseHelper;
import com.allevan.android.goevent.goframework.gcm.GOGCMRegistrationService;
import com.allevan.android.goevent.goframework.gcm.GcmActions;
import com.allevan.android.goevent.goframework.provider.EventProvider;
import com.allevan.android.goevent.goframework.provider.ItemProvider;
import com.allevan.android.goevent.goframework.provider.MapDatabaseHelper;
import com.allevan.android.goevent.goframework.provider.ScheduleProvider;
import com.allevan.android.goevent.goframework.util.AppVersionUtils;
import com.allevan.android.goevent.goframework.util.AudioSingleton;
import com.allevan.android.goevent.goframework.util.PreferenceKeys;

import com.google.android.gcm.GCMRegistrar;

import greendroid.app.GDApplication;

import java.io.File;

public class GoeventApplication extends GDApplication {
	static final String TAG = GoeventApplication.class.getSimpleName();

	@Override
	public void onCreate() {
		super.onCreate();

		// Created before anything else in onCreate; initManagers never replaces it.
		mLanguageManager = new LanguageManager(this);

		SharedPreferences prefs = getSharedPreferences("goevent",
				Context.MODE_PRIVATE);
		int currentVersion = AppVersionUtils.getAppVersion(this);
		// -1 marks an absent key. Example: a fresh install reads -1, so with an installed version
		// of 12 both flags are true; upgrading from 11 sets only the upgrade flag; the same or a
		// lower stored version sets neither.
		int versionInPrefs = prefs.getInt(PreferenceKeys.getAppVersionKey(), -1);
		boolean isVersionHigherThanBefore = versionInPrefs < currentVersion;
		boolean isNewInstall = versionInPrefs == -1;
		
		// Initialize ContentProviders
		if (isNewInstall) {
			EventProvider.initialize(this);
			MapDatabaseHelper.initialize(this);
			ItemProvider.initialize(this);
			ScheduleProvider.initialize(this);
		}
		
		// Each removal is committed separately, and the whole GCM preferences file is cleared,
		// dropping registration state from the previous version.
		if (isVersionHigherThanBefore) {
			// If a new version is installed, the disks are cleaned from the previous version
			File resourcesFolder = new File(GoeventUtils.getResourcesPath(this));
			GoeventUtils.deleteHierarchy(resourcesFolder);
			DatabaseHelper.getInstance(this).deleteDatabases();
			prefs.edit().remove(PreferenceKeys.getPubsKey()).commit();
            prefs.edit().remove(PreferenceKeys.getMapVersionKey()).remove(PreferenceKeys.getMapServerKey()).commit();
            getSharedPreferences(PreferenceKeys.getGcmKey(), Context.MODE_PRIVATE).edit().clear().commit();
		}
		
		mDrawableResolver = new DrawableResolver(this);

		// Sync history is cleared on every start, not only after upgrades.
		SyncManager.getInstance(this).clearSyncHistory();

		initManagers();

		AudioController.getInstance();
		AudioController.bind(this, new AudioServiceConnection());
		
		registerGcm();

		// Storing the version last means a start interrupted before this point repeats the upgrade
		// cleanup on the next launch.
		if (isVersionHigherThanBefore) {
		    prefs.edit().putInt(PreferenceKeys.getAppVersionKey(), currentVersion).commit();

			AlertScheduler.getInstance(this).rescheduleAlerts();
		}
	}

	@Override
	public final Class<?> a() {
		return GOMainMobileActivity.class;
	}

	/**
	 * These getters return the current field values, which are null before onCreate and may be
	 * replaced objects after a later initManagers call.
	 */
	public final ConfigManager getConfigManager() {
		return mConfigManager;
	}

	public final ImageLoader getImageLoader() {
		return mImageLoader;
	}

	public final TextManager getTextManager() {
		return mTextManager;
	}

	public final DrawableResolver getDrawableResolver() {
		return mDrawableResolver;
	}

	public final MapManager getMapManager() {
		return mMapManager;
	}

	public final PubManager getPubManager() {
		return mPubManager;
	}

	public final TutorialManager getTutorialManager() {
		return mTutorialManager;
	}

	public final ShowDates getShowDates() {
		return mShowDates;
	}

	public final LanguageManager getLanguageManager() {
		return mLanguageManager;
	}

	public final AccountManager getAccountManager() {
		return mAccountManager;
	}

	public final AnalyticsTracker getAnalyticsTracker() {
		return mAnalyticsTracker;
	}

	public final HomeScreen getHomeScreen() {
		return mHomeScreen;
	}

	public final TagManager getTagManager() {
		return mTagManager;
	}

	public final LocationTracker getLocationTracker() {
		return mLocationTracker;
	}

	private ConfigManager mConfigManager;

	private HomeScreen mHomeScreen;

	private ImageLoader mImageLoader;

	private TextManager mTextManager;

	private DrawableResolver mDrawableResolver;

	private MapManager mMapManager;

	private PubManager mPubManager;

	private TutorialManager mTutorialManager;

	private ShowDates mShowDates;

	private LanguageManager mLanguageManager;

	private AccountManager mAccountManager;

	private AnalyticsTracker mAnalyticsTracker;
	
	private TagManager mTagManager;

	private LocationTracker mLocationTracker;

	/**
	 * Can be called again. ConfigManager, HomeScreen, ImageLoader, TextManager, TutorialManager,
	 * PubManager and TagManager are rebuilt on every call, while LocationTracker, MapManager,
	 * ShowDates, AccountManager and AnalyticsTracker are created once and kept. The ShowDates
	 * cache and AudioSingleton are reset each time.
	 */
	public final void initManagers() {
		if (mLocationTracker == null) {
			mLocationTracker = new LocationTracker(this);
		}
		mConfigManager = new ConfigManager(this);

		mHomeScreen = new HomeScreen(this);
		mImageLoader = new ImageLoader(this);
		mTextManager = new TextManager(this);
		
		if (mMapManager == null) {
			mMapManager = new MapManager(this);
		}
		mTutorialManager = new TutorialManager(this);
		mPubManager = new PubManager(this);
		
		if (mShowDates == null) {
			mShowDates = new ShowDates(this);
		}
		mShowDates.clearCache();
		
		if (mAccountManager == null) {
			mAccountManager = new AccountManager(this);
		}

		if (mAnalyticsTracker == null) {
			mAnalyticsTracker = new AnalyticsTracker(this);
		}
		mTagManager = new TagManager(this);

		AudioSingleton.reset();
	}
	
	//---------------------------------------------------------
	// GCM
	//---------------------------------------------------------
	
	public final void registerGcm() {
        // Registration proceeds only when this sender id is non-empty and the GCM-enabled
        // preference is true, which it is by default when unset.
        String senderId = "YOUR_GCM_SENDER_ID";
        if (!TextUtils.isEmpty(senderId) && getApplicationContext()
                .getSharedPreferences("goevent", Context.MODE_PRIVATE)
                .getBoolean(PreferenceKeys.getGcmEnabledKey(), true)) {
            // Both checks throw UnsupportedOperationException inside this try, so the shared catch
            // logs once and abandons registration below API level 8 or without the
            // com.google.android.gsf package.
            try {
                if (Build.VERSION.SDK_INT < 8) {
                    throw new UnsupportedOperationException("Device must be at least API Level 8 (instead of " + Build.VERSION.SDK_INT + ")");
                } else {
                    // Make sure the device has the proper dependencies.
                    PackageManager pm = getPackageManager();
                    try {
                        pm.getPackageInfo("com.google.android.gsf", 0);
                    } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                        throw new UnsupportedOperationException("Device does not have package com.google.android.gsf");
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Your device does not support GCM.");
                return;
            }

            try {
                // A manifest missing the GCM setup also ends registration after logging.
                GCMRegistrar.checkManifest(this);
            } catch (Exception e) {
                Log.e(TAG, "--- Your application is not configured for GCM.");
                return;
            }
            
            // Any alarms scheduled for the register or unregister service actions are cancelled.
            // Both PendingIntents share request code 0 and the target class, so only the differing
            // action keeps them distinct and matched to their alarms.
            AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
            
            Intent registerServiceIntent = new Intent(this, GOGCMRegistrationService.class);
            registerServiceIntent.setAction(GcmActions.getRegisterAction(getApplicationContext()));
            PendingIntent registerPendingIntent = PendingIntent.getService(this, 0, registerServiceIntent, PendingIntent.FLAG_IMMUTABLE);
            alarmManager.cancel(registerPendingIntent);
            
            registerServiceIntent.setAction(GcmActions.getUnregisterAction(getApplicationContext()));
            registerPendingIntent = PendingIntent.getService(this, 0, registerServiceIntent, PendingIntent.FLAG_IMMUTABLE);
            alarmManager.cancel(registerPendingIntent);
            
            int localeIndex = LanguageManager.from(this).getLanguageIndex();
            // Checked for the current language index; when it is already registered, nothing more
            // is sent.
            if (!GOGCMRegistrationService.isRegistered(this,localeIndex)) {
                String registrationId = GCMRegistrar.getRegistrationId(this);

                // When an id is already present, it is passed to the registration service.
                // Otherwise GoeventUtils.register is called.
                if (!TextUtils.isEmpty(registrationId)) {
                    // A fresh intent is built so the unregister action set above is not reused; it
                    // carries the existing id as an extra.
                    registerServiceIntent = new Intent(this, GOGCMRegistrationService.class);
                    registerServiceIntent.setAction(GcmActions.getRegisterAction(getApplicationContext()));
                    registerServiceIntent.putExtra("com.allevan.android.goevent.extra.REGISTRATION_ID", registrationId);
                    startService(registerServiceIntent);
                } else {
                    
                    GoeventUtils.register(this);
                }
            }
            
        }
    }
}
