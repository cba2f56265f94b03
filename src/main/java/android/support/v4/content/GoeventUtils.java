/*
 * Static helpers for an Android event app: reading cursor columns and XML attributes, building
 * private and external storage paths, turning feature strings into fragment launches or intents,
 * moving and deleting file trees, showing custom toasts and drawing cached full-screen window
 * backgrounds. getFragmentIntentForFeature and getIntentForFeature split a feature string the same
 * way at its first slash, so one string can lead either to an in-app fragment or to an activity
 * intent. The createModalFragmentActivity overloads all end in one builder that packs the fragment
 * class and its arguments as extras. All resource paths are built from getResourcesDir, and both
 * setBackground versions share the application's image cache, keyed by drawable and rotation. No
 * instance state is kept anywhere.
 */
package android.support.v4.content;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.GCOneFragmentActivity;
import com.allevan.android.goevent.gcframework.database.DatabaseUtils;
import com.allevan.android.goevent.goframework.GOBlurModalOneFragmentActivity;
import com.allevan.android.goevent.goframework.GOOneFragmentActivity;
import com.allevan.android.goevent.goframework.GoeventFragment;
import com.allevan.android.goevent.goframework.TabsFragment;
import com.allevan.android.goevent.goframework.audio.AudioType;
import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.goframework.data.ConfigManager;
import com.allevan.android.goevent.goframework.data.Gender;
import com.allevan.android.goevent.goframework.data.ShowDates;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.util.PreferenceKeys;
import com.allevan.android.goevent.goframework.util.ServerUrls;
import com.allevan.android.goevent.model.EventType;
import com.allevan.android.goevent.model.EventTypeSettings;
import com.allevan.android.goevent.model.FragmentLaunch;
import com.allevan.android.goevent.modules.ar.ARFragment;
import com.allevan.android.goevent.modules.base.audio.player.AudioPlayerFragment;
import com.allevan.android.goevent.modules.base.audio.streamingservice.deezer.DeezerUrls;
import com.allevan.android.goevent.modules.base.audio.streamingservice.rdio.RdioPlaylistFragment;
import com.allevan.android.goevent.modules.base.audio.streamingservice.spotify.SpotifyPlaylistFragment;
import com.allevan.android.goevent.modules.base.discover.DiscoverFragment;
import com.allevan.android.goevent.modules.base.maps.MapsFragment;
import com.allevan.android.goevent.modules.base.schedule.artists.ArtistListFragment;
import com.allevan.android.goevent.modules.base.schedule.events.EventListFragment;
import com.allevan.android.goevent.modules.base.schedule.shows.ScheduleFragment;
import com.allevan.android.goevent.modules.base.schedule.venue.VenuesFragment;
import com.allevan.android.goevent.modules.base.social.facebook.FacebookFragment;
import com.allevan.android.goevent.modules.base.social.instagram.InstagramFragment;
import com.allevan.android.goevent.modules.base.social.twitter.TwitterListFragment;
import com.allevan.android.goevent.modules.facebook.FacebookCheckinFragment;
import com.allevan.android.goevent.modules.form.FormFragment;
import com.allevan.android.goevent.modules.musicquiz.MusicQuizFragment;
import com.allevan.android.goevent.modules.photobooth.PhotoFrameFragment;
import com.allevan.android.goevent.modules.photos.AlbumListFragment;
import com.allevan.android.goevent.modules.puzzle.PuzzleFragment;
import com.allevan.android.goevent.modules.qrcode.QrCodeFragment;
import com.allevan.android.goevent.modules.recommender.IntroFragment;
import com.allevan.android.goevent.modules.recommender.ResultsFragment;
import com.allevan.android.goevent.modules.rssfeed.RssFeedFragment;
import com.allevan.android.goevent.modules.rssfeed.RssFeedType;
import com.allevan.android.goevent.modules.schedule.HtmlFragment;
import com.allevan.android.goevent.modules.schedule.ListFragment;
import com.allevan.android.goevent.modules.timeline.DayTimelineFragment;
import com.allevan.android.goevent.modules.videoatlaunch.VideoPlayerActivity;
import com.allevan.android.goevent.modules.videos.VideosFragment;
import com.allevan.android.goevent.root.mobile.ShowListFragment;

import greendroid.app.GDApplication;
import greendroid.app.b;

import java.io.File;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ExecutorService;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshAttacher;

/**
 * Every member is static and the class holds no fields beyond constants, so its methods are called
 * without an instance and share no mutable state.
 */
public class GoeventUtils {

    /**
     * Path segments for the storage paths built by hand on the oldest API levels in
     * getExternalFilesDirs, getExternalCacheDirs and getObbDirs, where the platform methods are
     * not used.
     */
    private static final String DIR_ANDROID = "Android";
    private static final String DIR_DATA = "data";
    private static final String DIR_OBB = "obb";
    private static final String DIR_FILES = "files";
    private static final String DIR_CACHE = "cache";

    /**
     * joining strings in a collection with a comma, similar to Joiner in
     * com.google.common.base
     *
     * @param strings
     * @return null if collection is empty
     */
    public static String csvFromSet(Set<String> strings) {
        // The order of items follows the set's iteration order. A null set throws
        // NullPointerException.
        String csv = null;
        if (strings.isEmpty()) {
            return csv;
        }

        final StringBuilder sb = new StringBuilder();

        // Each element is followed by a comma, so {"a","b"} builds "a,b," and deleteCharAt then
        // trims it to "a,b". The empty case has already returned, so there is always a trailing
        // comma to remove. A null element is appended as the text "null".
        for (String string : strings) {
            sb.append(string);
            sb.append(",");
        }

        // getting rid of last comma
        sb.deleteCharAt(sb.length() - 1);
        csv = sb.toString();
        return csv;
    }

    /**
     * Clamps amount to [low, high]: constrain(15, 0, 10) gives 10 and constrain(-3, 0, 10) gives
     * 0. If low > high the result is always high.
     */
    public static int constrain(int amount, int low, int high) {
        return Math.min(high, Math.max(low, amount));
    }

    /**
     * Two nulls are equal, a null and a non-null are not. Otherwise the sizes must match and every
     * key of b1 must map to an equal value in b2; with equal sizes that also forces the key sets
     * to match.
     */
    public static boolean areBundlesEqual(Bundle b1, Bundle b2) {
        // Starts true, so two empty bundles of equal size, or two bundles whose loop ends without
        // a mismatch, count as equal.
        boolean areEqual = true;
        if (b1 == null) {
            areEqual = b2 == null;
        } else if (b2 == null) {
            // b1 is non-null on this branch, so this always yields false.
            areEqual = b1 == null;
        } else if (b1.size() != b2.size()) {
            areEqual = false;
        } else {
            // Only the keys of b1 are walked. The size check above rules out extra keys in b2,
            // because a missing key is caught either by the null branch or by equals against a
            // null o2.
            final Set<String> keySet1 = b1.keySet();

            for (String key : keySet1) {
                Object o1 = b1.get(key);
                // Bundle.get returns null both for a missing key and for a key stored with a null
                // value, which is why the null branch below also asks containsKey.
                Object o2 = b2.get(key);

                // Nested Bundles are compared by content, recursively. A Bundle on one side and a
                // non-Bundle on the other falls through to equals below.
                if (o1 instanceof Bundle && o2 instanceof Bundle) {
                    // recursively checking inner Bundles if found
                    if (!areBundlesEqual((Bundle) o1, (Bundle) o2)) {
                        areEqual = false;
                        break;
                    }
                } else if (o1 == null) {
                    // A null value only matches when b2 also holds the key with a null value, not
                    // when the key is missing there.
                    if (o2 != null || !b2.containsKey(key)) {
                        areEqual = false;
                        break;
                    }
                } else if (!o1.equals(o2)) {
                    areEqual = false;
                    break;
                }
            }
        }
        return areEqual;
    }

    /**
     * Any failure, including a null string, returns defaultInt: parseInt("12", 0) gives 12 and
     * parseInt("x", 0) gives 0.
     */
    public static int parseInt(String string, int defaultInt) {
        int result = defaultInt;
        try {
            // Integer.parseInt accepts a leading sign but no surrounding whitespace, so "-4" gives
            // -4 while " 12" and "12.0" both fall back to defaultInt.
            result = Integer.parseInt(string);
        } catch (Exception e) {
            // Do nothing;
        }

        return result;
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException when the column is missing, so every
     * cursor helper below fails loudly rather than reading a wrong column.
     */
    public static int getInt(Cursor cursor, String columnName) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(columnName));
    }

    public static String getString(Cursor cursor, String columnName) {
        // The column is looked up by name on every call, so reading many rows this way repeats the
        // lookup for each one.
        return cursor.getString(cursor.getColumnIndexOrThrow(columnName));
    }

    public static Date getDate(Cursor cursor, String columnName) {
        // The column is read as text and handed to DatabaseUtils.parseDate. getTime and
        // getDatetime do the same with parseTime and parseDateTime, so the stored text must be in
        // the format the matching parser expects.
        return DatabaseUtils.parseDate(cursor.getString(cursor
                .getColumnIndexOrThrow(columnName)));
    }

    public static Date getTime(Cursor cursor, String columnName) {
        return DatabaseUtils.parseTime(cursor.getString(cursor
                .getColumnIndexOrThrow(columnName)));
    }

    public static Date getDatetime(Cursor cursor, String columnName) {
        return DatabaseUtils.parseDateTime(cursor.getString(cursor
                .getColumnIndexOrThrow(columnName)));
    }

    public static boolean isNull(Cursor cursor, String columnName) {
        // getInt and getDouble return primitives, so call this first whenever a NULL column has to
        // be told apart from a stored number.
        return cursor.isNull(cursor.getColumnIndexOrThrow(columnName));
    }

    public static double getDouble(Cursor cursor, String columnName) {
        return cursor.getDouble(cursor.getColumnIndexOrThrow(columnName));

    }

    /**
     * Sets the refreshing, release and pull texts of the pull to refresh
     * header from the localized texts.
     */
    public static void refreshPullRefreshTexts(Context context, PullToRefreshAttacher pullToRefreshAttacher) {
        TextManager textManager = TextManager.getInstance(context);
        pullToRefreshAttacher.getHeaderTransformer().setRefreshingText(textManager.getText(110));
        pullToRefreshAttacher.getHeaderTransformer().setReleaseText(textManager.getText(107));
        pullToRefreshAttacher.getHeaderTransformer().setPullText(textManager.getText(106));
    }

    /**
     * Rounds an orientation in degrees to the nearest multiple of 90, -1 being treated as 0.
     */
    public static int roundOrientation(int orientation) {
        // Anything from 315 upwards wraps back to 0. Examples: 44 gives 0, 45 gives 90, 314 gives
        // 270, 315 gives 0, and 400 becomes 40 and gives 0.
        int rounded = 0;
        // Java's % keeps the sign, so a negative input other than -1 stays negative, falls under
        // 45 and rounds to 0.
        int normalized = (orientation == -1 ? 0 : orientation) % 360;
        // The bands are half-open: [45,135) gives 90, [135,225) gives 180 and [225,315) gives 270.
        // Everything below 45 and everything from 315 up to 359 leaves rounded at 0.
        if (normalized >= 45) {
            if (normalized < 135) {
                rounded = 90;
            } else if (normalized < 225) {
                rounded = 180;
            } else if (normalized < 315) {
                rounded = 270;
            }
        }
        return rounded;
    }

    /**
     * Both register and unregister write to the preference file named by PreferenceKeys.getGcmKey
     * under the "state" key, each with its own value, so any code reading that key must agree with
     * both numbers.
     */
    public static void register(Context context) {

        SharedPreferences prefs = context.getSharedPreferences(
                PreferenceKeys.getGcmKey(), Activity.MODE_PRIVATE);
        // commit() writes synchronously, so the state is stored before the registrar call starts.
        prefs.edit()
                .putInt("state", 1).commit();

        GCMRegistrar.register(context,
                "YOUR_GCM_SENDER_ID");
    }

    public static void unregister(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                PreferenceKeys.getGcmKey(), Activity.MODE_PRIVATE);
        prefs.edit()
                .putInt("state", 3)
                .commit();

        // The new state is committed before the registrar call, so it is already stored when the
        // unregister request is made.
        GCMRegistrar.unregister(context);
    }

    /**
     * Creating an intent to the Teaser
     * @param context
     * @return
     */
    public static Intent getTeaserIntent(Context context) {
        // The two metrics extras label this playback for tracking, and the media address goes into
        // the intent data rather than an extra. It is whatever ServerUrls.rewrite returns for the
        // fixed path.
        Intent teaserIntent = new Intent(context, VideoPlayerActivity.class);
        teaserIntent.putExtra("com.allevan.android.goevent.extra.METRICS_PLATFORM", "teaser");
        teaserIntent.putExtra("com.allevan.android.goevent.extra.METRICS_LABEL", "teaser.m4v");
        teaserIntent.setData(Uri
                .parse(ServerUrls.rewrite(context, "http://media.example/festival/2014/teaser.m4v")));
        return teaserIntent;
    }

    /**
     * Creating an intent to the Teaser
     *
     * @param context
     * @param animateOnFinish if false the player is told not to animate when finishing
     * @return
     */
    public static Intent getTeaserIntent(Context context, boolean animateOnFinish) {
        // Builds the same extras and data as the one-argument version, so a change to one overload
        // has to be made in the other as well.
        Intent teaserIntent = new Intent(context, VideoPlayerActivity.class);
        teaserIntent.putExtra("com.allevan.android.goevent.extra.METRICS_PLATFORM", "teaser");
        teaserIntent.putExtra("com.allevan.android.goevent.extra.METRICS_LABEL", "teaser.m4v");
        teaserIntent.setData(Uri
                .parse(ServerUrls.rewrite(context, "http://media.example/festival/2014/teaser.m4v")));
        // The extra is only written when false; when it is absent the player applies its own
        // default.
        if (!animateOnFinish)
            teaserIntent.putExtra("com.allevan.android.goevent.extra.ANIMATE_ON_FINISH", false);
        return teaserIntent;
    }

    /**
     * Always returns true; no branch in this method reads the build type.
     */
    public static boolean isProjectReleaseMode() {

        return true;
    }

    /**
     * getDir creates the directory if needed, and it is private to the app.
     */
    public static File getResourcesDir(Context context) {
        // Root of the resource paths below: Pubs, Maps, Images and Design are all appended to this
        // directory's absolute path, so renaming it moves all of them.
        return context.getDir("resources", Context.MODE_PRIVATE);
    }

    public static String getResourcesPath(Context context) {
        // getAbsolutePath gives the string that the path builders below extend with
        // File.separator.
        return getResourcesDir(context).getAbsolutePath();
    }

    public static File getTempDir(Context context) {
        // A separate private directory from resources and temp_map, so clearing one of them leaves
        // the others alone.
        return context.getDir("temp_schedule", Context.MODE_PRIVATE);
    }

    public static String getTempPath(Context context) {
        return getTempDir(context).getAbsolutePath();
    }

    public static File getTempMapDir(Context context) {
        return context.getDir("temp_map", Context.MODE_PRIVATE);
    }

    public static String getTempMapPath(Context context) {
        return getTempMapDir(context).getAbsolutePath();
    }

    /**
     * On-disk copy of the pubs file under the resources directory. getPubXmlAssetsPath returns the
     * relative path Pubs/pubs.xml, which matches the tail of this one, so both places use the same
     * folder layout.
     */
    public static String getPubXmlResPath(Context context) {
        return getPubResPath(context) + File.separator + "pubs.xml";
    }

    public static String getPubXmlAssetsPath() {
        return "Pubs/pubs.xml";
    }

    /**
     * Only the string is built here. Unlike getDir, nothing creates the Pubs, Maps, Images or
     * Design folders, so code that writes into them has to create them first.
     */
    public static String getPubResPath(Context context) {
        return getResourcesPath(context) + File.separator + "Pubs";
    }

    public static String getPubResAssetsPath() {
        return "Pubs";
    }

    public static String getMapPath(Context context) {
        return getResourcesPath(context) + File.separator + "Maps";
    }

    /**
     * Map files waiting to be applied sit in a subfolder of the Maps directory.
     */
    public static String getMapPathToApply(Context context) {
        return getMapPath(context) + File.separator + "waiting_for_merge";
    }

    public static String getImagesPath(Context context) {
        return getResourcesPath(context) + File.separator + "Images";
    }

    public static String getDesignPath(Context context) {
        return getResourcesPath(context) + File.separator + "Design";
    }

    /**
     * Turns a feature string such as "shows" or "html/12" into a FragmentLaunch. Names are matched
     * ignoring case, and only the part before the first slash picks the branch, so
     * "Shows/anything" still opens the schedule. Most branches ignore the extra entirely.
     */
    public static FragmentLaunch getFragmentIntentForFeature(Context context,
                                                             String feature) {
        FragmentLaunch fragmentIntent = null;
        if (feature != null) {
            // The text manager is only used by the network and medias branches, for their tab
            // titles.
            TextManager textManager = TextManager.getInstance(context);

            String data = null;
            String extra = null;
            // A limit of 2 splits only at the first slash: "html/12" gives data "html" and extra
            // "12", "maps/a/b" gives extra "a/b", and "discover" gives no extra.
            String[] splitFeature = feature.split("/", 2);

            if (splitFeature.length > 1) {
                data = splitFeature[0];
                extra = splitFeature[1];
            } else {
                data = feature;
            }

            if ("discover".equalsIgnoreCase(data)) {
                fragmentIntent = new FragmentLaunch(DiscoverFragment.class);
            } else if ("shows".equalsIgnoreCase(data)) {
                // shows, venues, events and artists each pass a new empty Bundle rather than none,
                // so these fragments always receive non-null, writable arguments.
                Bundle args = new Bundle();
                fragmentIntent = new FragmentLaunch(ScheduleFragment.class,
                        args);
            } else if ("venues".equalsIgnoreCase(data)) {
                Bundle args = new Bundle();
                fragmentIntent = new FragmentLaunch(
                        VenuesFragment.class, args);
            } else if ("events".equalsIgnoreCase(data)) {
                Bundle args = new Bundle();
                fragmentIntent = new FragmentLaunch(
                        EventListFragment.class, args);
            } else if ("artists".equalsIgnoreCase(data)) {
                Bundle args = new Bundle();
                fragmentIntent = new FragmentLaunch(
                        ArtistListFragment.class, args);
            }
            else if ("myfestival".equalsIgnoreCase(data)) {
                // Which screen opens depends on the default event type.
                if (EventTypeSettings.defaultEventType == EventType.Show) {
                    fragmentIntent = new FragmentLaunch(ShowListFragment.class);
                } else {
                    // root.mobile has its own ScheduleFragment, so the fully qualified name keeps
                    // it apart from the imported schedule one used by the "shows" branch.
                    fragmentIntent = new FragmentLaunch(
                            com.allevan.android.goevent.root.mobile.ScheduleFragment.class);
                }
            } else if ("rss".equalsIgnoreCase(data)) {

                final Bundle args = new Bundle();
                // rss and news open the same fragment and differ only in the feed type stored
                // under this key as a Serializable enum value.
                args.putSerializable("com.allevan.android.goevent.extra.FEED_TYPE",
                        RssFeedType.RSS_2);
                fragmentIntent = new FragmentLaunch(
                        RssFeedFragment.class, args);
            } else if ("news".equalsIgnoreCase(data)) {
                final Bundle args = new Bundle();
                args.putSerializable("com.allevan.android.goevent.extra.FEED_TYPE",
                        RssFeedType.GO_MANAGER_NEWS);
                fragmentIntent = new FragmentLaunch(
                        RssFeedFragment.class, args);
            } else if ("html".equalsIgnoreCase(data)) {
                // extra is null when the feature has no slash, and Integer.parseInt then throws
                // NumberFormatException; "html" always needs an id.
                int htmlPageId = Integer.parseInt(extra);
                Bundle args = new Bundle();
                args.putInt("com.allevan.android.goevent.extra.ID", htmlPageId);

                fragmentIntent = new FragmentLaunch(HtmlFragment.class,
                        args);

            }
            else if ("htmllist".equalsIgnoreCase(data)
                    || "infos".equalsIgnoreCase(data)) {
                final Bundle arguments = new Bundle();
                // "infos" always opens list 1; "htmllist" needs an id after the slash and throws
                // like "html" when it is missing.
                int listId = 1;
                if (!"infos".equalsIgnoreCase(data)) {
                    listId = Integer.parseInt(extra);
                }
                arguments.putInt("com.allevan.android.goevent.extra.LIST_ID", listId);

                fragmentIntent = new FragmentLaunch(
                        ListFragment.class, arguments);

            } else if ("maps".equalsIgnoreCase(data) && extra == null) {
                // Only a bare "maps" opens the map screen; "maps/..." is handled by a later branch
                // that leaves the result null.
                fragmentIntent = new FragmentLaunch(MapsFragment.class);
            } else if ("videos".equalsIgnoreCase(data)) {
                fragmentIntent = new FragmentLaunch(VideosFragment.class);
            } else if ("albums".equalsIgnoreCase(data)) {
                fragmentIntent = new FragmentLaunch(
                        AlbumListFragment.class);
            }
            else if ("twitter".equalsIgnoreCase(data)) {
                fragmentIntent = new FragmentLaunch(
                        TwitterListFragment.class);
            } else if ("facebook".equalsIgnoreCase(data)) {
                fragmentIntent = new FragmentLaunch(FacebookFragment.class);
            } else if ("instagram".equalsIgnoreCase(data)) {
                fragmentIntent = new FragmentLaunch(InstagramFragment.class);
            } else if ("fbcheckins".equalsIgnoreCase(data)) {
                fragmentIntent = new FragmentLaunch(
                        FacebookCheckinFragment.class);
            } else if ("qrcode".equalsIgnoreCase(data)) {
                fragmentIntent = new FragmentLaunch(QrCodeFragment.class);
            } else if ("form".equalsIgnoreCase(data)) {
                fragmentIntent = new FragmentLaunch(FormFragment.class);
            } else if ("quizaudio".equalsIgnoreCase(data)) {
                Bundle arguments = new Bundle();
                // A missing quiz URL also leaves fragmentIntent null, so a caller asking for
                // quizaudio must be ready for no launch.
                String url = ConfigManager.fromContext(context).getString("music_quiz_url");
                // only non-radio URLs are used for the quiz
                if (url != null && !DeezerUrls.isRadioUrl(url)) {
                    arguments.putString("com.allevan.android.goevent.quizaudio.engine.URL", url);
                    fragmentIntent = new FragmentLaunch(
                            MusicQuizFragment.class, arguments);
                }
            } else if ("taquin".equalsIgnoreCase(data)) {
                // The shared empty Bundle is read-only, so nothing may be added to these
                // arguments.
                Bundle arguments = Bundle.EMPTY;
                fragmentIntent = new FragmentLaunch(PuzzleFragment.class, arguments);
            } else if ("musicrecommender".equalsIgnoreCase(data)) {
                final Bundle arguments = new Bundle();

                // Reads the "goevent" preferences file, not the GCM one, so the used flag has to
                // be written there for the results screen to open instead of the intro.
                SharedPreferences prefs = context.getSharedPreferences(
                        "goevent", Context.MODE_PRIVATE);
                boolean musicRecommenderUsed =
                        prefs.getBoolean(PreferenceKeys.getMusicRecommenderUsedKey(), false);
                Class<? extends GoeventFragment> fragmentClass = musicRecommenderUsed ? ResultsFragment.class
                        : IntroFragment.class;
                fragmentIntent = new FragmentLaunch(fragmentClass, arguments);

                // getIdentifier returns 0 when the drawable does not exist in this package, so the
                // custom background key is only added when the resource is present.
                int resId = context.getResources().getIdentifier("musicrecommender_background",
                        "drawable", context.getPackageName());
                if (resId > 0) {
                    arguments.putInt("com.allevan.android.goevent.activity.BACKGROUND_CUSTOM_RES_ID", resId);
                }

            } else if ("maps".equalsIgnoreCase(data) && extra != null) {
                // Gender.valueOf throws IllegalArgumentException on an unknown name and
                // Integer.parseInt throws on a non-number, so a malformed maps path fails here
                // even though no launch is built.
                String[] split = TextUtils.split(extra, "/");
                if (split.length == 2) {
                    // gender not used
                    Gender.valueOf(split[0]);
                    // position not used
                    Integer.parseInt(split[1]);
                }
            } else if ("photoframe".equalsIgnoreCase(data)) {
                fragmentIntent = new FragmentLaunch(PhotoFrameFragment.class);
            }
            else if ("network".equalsIgnoreCase(data)) {
                // Titles and fragment classes are paired by index, so both arrays must keep the
                // same order and length.
                fragmentIntent = TabsFragment.buildTabArguments(
                        new String[]{
                                textManager.getText(133),
                                textManager.getText(132),
                                textManager.getText(134)
                        },
                        new Class[]{TwitterListFragment.class,
                                FacebookFragment.class, InstagramFragment.class});

            }
            else if ("medias".equalsIgnoreCase(data)) {
                // Two tabs, albums then videos, with titles read from the text manager in the same
                // order as the classes.
                fragmentIntent = TabsFragment.buildTabArguments(
                        new String[]{
                                textManager.getText(102000),
                                textManager.getText(102001)
                        },
                        new Class[]{AlbumListFragment.class,
                                VideosFragment.class});

            }
        }
        // null for a null feature, an unknown name, or a branch whose preconditions fail.
        return fragmentIntent;
    }

    /**
     * Counterpart of getFragmentIntentForFeature for features that need a full Intent: audio
     * players in a blurred modal activity, the AR screen, the day timeline and an external ticket
     * link. It splits the feature at the first slash in the same way, and names it does not list
     * return null even when the fragment mapper knows them.
     */
    public static Intent getIntentForFeature(Context context,
                                             String feature) {
        Intent intent = null;
        if (feature != null) {
            TextManager textManager = TextManager.getInstance(context);

            String data = null;
            String extra = null;
            String[] splitFeature = feature.split("/", 2);

            if (splitFeature.length > 1) {
                data = splitFeature[0];
                extra = splitFeature[1];
            } else {
                data = feature;
            }

            // Same parsing as the "maps/..." branch of getFragmentIntentForFeature: a malformed
            // value throws, and intent stays null either way.
            if ("maps".equalsIgnoreCase(data) && extra != null) {
                String[] split = TextUtils.split(extra, "/");
                if (split.length == 2) {
                    // gender not used
                    Gender.valueOf(split[0]);
                    // position not used
                    Integer.parseInt(split[1]);
                }
            } else if ("soundcloud".equalsIgnoreCase(data)) {
                // The audio branches build the same argument shape, PLAYING false, an AUDIO_TYPE
                // and an AUDIO_URL, and differ only in the type and in which config key supplies
                // the URL.
                final Bundle audioArguments = new Bundle();
                audioArguments.putBoolean(
                        "com.allevan.android.goevent.args.PLAYING", false);
                audioArguments.putSerializable("com.allevan.android.goevent.args.AUDIO_TYPE",
                        AudioType.AudioTypeSoundcloud);
                // The configured URL is stored as it is, even when it is null.
                audioArguments.putString("com.allevan.android.goevent.args.AUDIO_URL",
                        ConfigManager.fromContext(context).getString("playlist_url"));

                // Every audio intent uses the blurring modal activity and also sets the blur
                // extra, on top of the modal flag that createModalFragmentActivity always adds.
                intent = GoeventUtils
                        .createModalFragmentActivity(context,
                                GOBlurModalOneFragmentActivity.class,
                                AudioPlayerFragment.class, audioArguments);
                intent.putExtra("com.allevan.android.goevent.gcframework.extra.BLUR_BACKGROUND",
                        true);
            } else if ("deezerplaylist".equalsIgnoreCase(data)) {
                final String deezerPlaylistUrl = ConfigManager.fromContext(context).getString("playlist_url");
                // Playlist and radio are told apart by the URL itself: this branch accepts only a
                // non-radio URL and the "deezerradio" branch only a radio URL; otherwise intent
                // stays null.
                if (deezerPlaylistUrl != null && !DeezerUrls.isRadioUrl(deezerPlaylistUrl)) {

                    final Bundle audioArguments = new Bundle();
                    audioArguments.putBoolean(
                            "com.allevan.android.goevent.args.PLAYING", false);
                    audioArguments.putSerializable(
                            "com.allevan.android.goevent.args.AUDIO_TYPE",
                            AudioType.AudioTypeDeezerPlaylist);
                    audioArguments.putString("com.allevan.android.goevent.args.AUDIO_URL",
                            deezerPlaylistUrl);

                    intent = GoeventUtils
                            .createModalFragmentActivity(context,
                                    GOBlurModalOneFragmentActivity.class,
                                    AudioPlayerFragment.class, audioArguments);
                    intent.putExtra("com.allevan.android.goevent.gcframework.extra.BLUR_BACKGROUND",
                            true);
                }
            } else if ("deezerradio".equalsIgnoreCase(data)) {
                // This branch reads radio_url, while the two branches above share playlist_url, so
                // the playlist and radio settings are configured separately.
                String deezerUrl = ConfigManager.fromContext(context).getString("radio_url");
                if (deezerUrl != null && DeezerUrls.isRadioUrl(deezerUrl)) {

                    final Bundle audioArguments = new Bundle();
                    audioArguments.putBoolean(
                            "com.allevan.android.goevent.args.PLAYING", false);
                    audioArguments.putSerializable(
                            "com.allevan.android.goevent.args.AUDIO_TYPE",
                            AudioType.AudioTypeDeezerLive);
                    audioArguments.putString("com.allevan.android.goevent.args.AUDIO_URL", deezerUrl);

                    intent = GoeventUtils
                            .createModalFragmentActivity(context,
                                    GOBlurModalOneFragmentActivity.class,
                                    AudioPlayerFragment.class, audioArguments);
                    intent.putExtra("com.allevan.android.goevent.gcframework.extra.BLUR_BACKGROUND",
                            true);
                }
            } else if ("spotify".equalsIgnoreCase(data)) {

                // These two playlist fragments take no arguments, so the three-argument overload
                // hands them Bundle.EMPTY.
                intent = GoeventUtils
                        .createModalFragmentActivity(context,
                                GOBlurModalOneFragmentActivity.class,
                                SpotifyPlaylistFragment.class);
                intent.putExtra("com.allevan.android.goevent.gcframework.extra.BLUR_BACKGROUND",
                        true);
            } else if ("rdio".equalsIgnoreCase(data)) {

                intent = GoeventUtils
                        .createModalFragmentActivity(context,
                                GOBlurModalOneFragmentActivity.class,
                                RdioPlaylistFragment.class);
                intent.putExtra("com.allevan.android.goevent.gcframework.extra.BLUR_BACKGROUND",
                        true);
            } else if ("augmentedreality".equalsIgnoreCase(data)) {
                // Uses the default GOOneFragmentActivity with empty arguments and no blur extra,
                // unlike the audio screens.
                intent = GoeventUtils.createModalFragmentActivity(context, ARFragment.class);
            } else if ("timetable".equalsIgnoreCase(data)) {
                // The timeline opens on the festival day of now, as from the what's-on popup, and
                // after the festival on its first day, as the date strip does.
                Date timelineDate = ShowDates.from(context).findDate(new Date());
                Bundle timelineArguments = new Bundle();
                timelineArguments.putSerializable("com.allevan.android.goevent.DATE",
                        timelineDate != null ? timelineDate : ShowDates.from(context).getFirstDate());
                // Opened through the plain one-fragment activity rather than the blurring one, and
                // with no blur extra.
                intent = createModalFragmentActivity(context, GOOneFragmentActivity.class,
                        DayTimelineFragment.class, timelineArguments);
            } else if ("tickets".equalsIgnoreCase(data)) {
                // The ticket link is a localized text, so it can differ from one language to
                // another.
                String url = textManager.getText(100001);
                // The action is tracked before the intent is built, so it is recorded even if the
                // caller never starts the intent.
                AnalyticsTracker.get(context).trackAction(
                        String.format(Locale.US, "/external/%s",
                                AnalyticsTracker.urlEncode(url)));
                // An implicit VIEW intent; starting it throws ActivityNotFoundException when no
                // installed app handles the URL, so the caller has to be ready for that.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            }
        }
        // null for a null feature, an unknown name, or an audio URL that fails its check.
        return intent;
    }

    public static Intent createModalFragmentActivity(Context context,
                                                     Class<? extends Fragment> cls) {
        // Bundle.EMPTY is shared and read-only, so the fragment must not write into the arguments
        // it receives.
        return createModalFragmentActivity(context, cls, Bundle.EMPTY);
    }

    /**
     * For screens that need a particular activity class, such as the blurring modal one, but no
     * fragment arguments.
     */
    public static Intent createModalFragmentActivity(Context context,
                                                     Class<? extends GCOneFragmentActivity> activityCls,
                                                     Class<? extends Fragment> fragmentCls) {
        return createModalFragmentActivity(context, activityCls, fragmentCls, Bundle.EMPTY);
    }

    public static Intent createModalFragmentActivity(Context context,
                                                     Class<? extends Fragment> cls, Bundle fragmentArgs) {
        // The fragment-only overloads default the host to GOOneFragmentActivity.
        return createModalFragmentActivity(context, GOOneFragmentActivity.class,
                cls, fragmentArgs);
    }

    public static Intent createModalFragmentActivity(Context context,
                                                     Class<? extends GCOneFragmentActivity> activityCls,
                                                     Class<? extends Fragment> fragmentCls, Bundle fragmentArgs) {
        // -1 means no theme, because the final overload only writes the theme extra for a positive
        // value.
        return createModalFragmentActivity(context, activityCls, fragmentCls,
                fragmentArgs, -1);
    }

    /**
     * Every other overload ends here. The fragment class and its arguments travel as extras, and a
     * theme is only added when it is positive, so the default -1 leaves the activity's own theme
     * in place.
     */
    public static Intent createModalFragmentActivity(Context context,
                                                     Class<? extends GCOneFragmentActivity> activityCls,
                                                     Class<? extends Fragment> fragmentCls, Bundle fragmentArgs,
                                                     int theme) {
        // A Class object is Serializable, so putExtra stores the fragment class itself and not its
        // name.
        final Intent intent = new Intent(context, activityCls);
        intent.putExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", true);
        intent.putExtra("com.allevan.android.goevent.activity.EXTRA_CLASS", fragmentCls);
        intent.putExtra("com.allevan.android.goevent.activity.EXTRA_ARGS", fragmentArgs);

        if (theme > 0) {
            intent.putExtra("com.allevan.android.goevent.gcframework.extra.THEME", theme);
        }
        return intent;
    }

    public static Intent createModalFragmentActivity(Context context,
                                                     Class<? extends Fragment> cls, Bundle fragmentArgs, int theme) {
        return createModalFragmentActivity(context, GOOneFragmentActivity.class,
                cls, fragmentArgs, theme);
    }

    /**
     * getNamedItem returns null for a missing attribute, so this throws NullPointerException; the
     * typed getters below catch that and return 0 or false.
     */
    public static String getAttrValue(NamedNodeMap map, String attribute) {
        return map.getNamedItem(attribute).getNodeValue();
    }

    public static int getAttrIntValue(NamedNodeMap map, String attribute) {
        int value = 0;
        try {
            // A missing attribute, empty text and a non-number all land in the catch, so 0 can
            // mean either a real 0 or a failure: "7" gives 7 and "7.5" gives 0.
            value = Integer.parseInt(map.getNamedItem(attribute).getNodeValue());
        } catch (Exception e) {
            // Do nothing, just return 0
        }
        return value;
    }

    public static float getAttrFloatValue(NamedNodeMap map, String attribute) {
        float value = 0;
        try {
            // Float.parseFloat trims surrounding whitespace and accepts forms like "1e3", so "
            // 2.5" gives 2.5 while "abc" gives 0.
            value = Float.parseFloat(map.getNamedItem(attribute).getNodeValue());
        } catch (Exception e) {
            // Do nothing, just return 0
        }
        return value;
    }

    public static boolean getAttrBoolValue(NamedNodeMap map, String attribute) {
        boolean value = false;
        try {
            // parseBoolean is true only for "true", ignoring case; any other text, or a missing
            // attribute, gives false.
            value = Boolean.parseBoolean(map.getNamedItem(attribute).getNodeValue());
        } catch (Exception e) {
            // Do nothing, just return false
        }
        return value;
    }

    /**
     * Only direct children are read. An element child has a null node value, which StringBuilder
     * appends as the text "null".
     */
    public static String getTextContent(Node node) {
        // Comment children have their text as node value, so for <a>x<!--c-->y</a> the children
        // are text, comment and text, and the result is "xcy".
        NodeList children = node.getChildNodes();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            sb.append(child.getNodeValue());
        }
        return sb.toString();
    }

    private static File getExternalFilesDir(Context context, String type) {
        return context.getExternalFilesDir(type);
    }

    /**
     * From API 19 the platform list is returned; below that the array always holds exactly one
     * entry. Before API 8 the path <external storage>/Android/data/<package>/files/<type> is built
     * by hand, and a null type leaves it ending at files.
     */
    public static File[] getExternalFilesDirs(Context context, String type) {
        // The platform methods can return null entries when external storage is unavailable, so
        // callers should check each element before using it.
        File[] files = null;
        if (Build.VERSION.SDK_INT >= 19) {
            files = context.getExternalFilesDirs(type);
        } else if (Build.VERSION.SDK_INT >= 8) {
            files = new File[1];
            files[0] = context.getExternalFilesDir(type);
        } else {
            files = new File[1];
            // On this path the directory is only named, not created, whereas the platform methods
            // on newer releases create it.
            files[0] = buildPath(Environment.getExternalStorageDirectory(),
                    DIR_ANDROID, DIR_DATA, context.getPackageName(),
                    DIR_FILES, type);
        }
        return files;
    }

    public static File[] getExternalCacheDirs(Context context) {
        // Same three-level fallback as getExternalFilesDirs, ending at
        // Android/data/<package>/cache on the oldest releases.
        File[] files = null;
        if (Build.VERSION.SDK_INT >= 19) {
            files = context.getExternalCacheDirs();
        } else if (Build.VERSION.SDK_INT >= 8) {
            files = new File[1];
            files[0] = context.getExternalCacheDir();
        } else {
            files = new File[1];
            files[0] = buildPath(Environment.getExternalStorageDirectory(),
                    DIR_ANDROID, DIR_DATA, context.getPackageName(),
                    DIR_CACHE);
        }
        return files;
    }

    private static File getObbDir(Context context) {
        return context.getObbDir();
    }

    /**
     * The manual path is used before API 11, where getObbDir is not available.
     */
    public static File[] getObbDirs(Context context) {
        File[] files = null;
        if (Build.VERSION.SDK_INT >= 19) {
            files = context.getObbDirs();
        } else if (Build.VERSION.SDK_INT >= 11) {
            files = new File[1];
            files[0] = context.getObbDir();
        } else {
            files = new File[1];
            // <external storage>/Android/obb/<package name>
            files[0] = buildPath(Environment.getExternalStorageDirectory(),
                    DIR_ANDROID, DIR_OBB, context.getPackageName());
        }
        return files;
    }

    /**
     * Writes for example "Foo{1a2b3c": simple name, an opening brace and the identity hash in hex.
     * The brace is left open after the hash.
     */
    public static void buildShortClassTag(Object cls, StringBuilder out) {
        // A null object writes just the text "null", with no brace or hash.
        String base = "null";
        if (cls == null)
            out.append(base);
        else {
            String className = cls.getClass().getSimpleName();
            // Anonymous classes have an empty simple name, so the part after the last dot of the
            // full name is used instead: "com.x.Foo$1" gives "Foo$1".
            if (className == null || className.length() <= 0) {
                className = cls.getClass().getName();
                int end = className.lastIndexOf('.');
                if (end > 0)
                    className = className.substring(end + 1);
            }
            out.append(className);
            out.append('{');
            out.append(Integer.toHexString(System.identityHashCode(cls)));
        }
    }

    /**
     * to is the target directory, and the file keeps its name inside it. Fails when from is not an
     * existing file or when to is an existing file. A file with the same name in the target is
     * deleted first.
     */
    public static boolean moveFile(File from, File to) {
        boolean success = true;
        // from must be an existing file, while to must be a directory or not exist yet.
        if (from != null && to != null && from.isFile() && !to.isFile()) {
            File toFile = new File(to.getAbsolutePath() + File.separator
                    + from.getName());
            // The parent of toFile is to itself, so mkdirs creates the target directory, and any
            // missing parents, when it does not exist yet.
            toFile.getParentFile().mkdirs();
            if (toFile.exists()) {
                toFile.delete();
            }
            // renameTo does not copy, so a move across file systems can fail and leave from where
            // it was.
            success &= from.renameTo(toFile);
        } else {
            success = false;
        }
        return success;
    }

    /**
     * Moves the contents of from into to, recursing into subdirectories. The emptied source
     * directories are left in place. A from path that does not exist passes the check, lists null
     * and returns true.
     */
    public static boolean moveFiles(File from, File to) {
        boolean success = true;
        // Neither path may be a plain file; from is expected to be a directory.
        if (from != null && to != null && !from.isFile() && !to.isFile()) {
            File[] filesToMove = from.listFiles();
            if (filesToMove != null) {
                for (File file : filesToMove) {
                    // Each entry keeps its name under to, so the tree shape is mirrored:
                    // from/a/b.txt ends up as to/a/b.txt.
                    File toFile = new File(to.getAbsolutePath() + File.separator
                            + file.getName());
                    if (file.isDirectory()) {
                        // success is combined with &=, so one failed entry makes the whole call
                        // return false, but the loop still goes on to try every remaining entry.
                        success &= moveFiles(file, toFile);
                    } else {
                        toFile.getParentFile().mkdirs();
                        if (toFile.exists()) {
                            toFile.delete();
                        }
                        success &= file.renameTo(toFile);
                    }
                }
            }
        } else {
            success = false;
        }
        return success;
    }

    /**
     * Clears the contents of path and leaves path itself in place.
     */
    public static boolean deleteHierarchy(File path) {
        return deleteHierarchy(path, false);
    }

    /**
     * Subdirectories are always removed. The root itself is removed only with deleteSelf. Returns
     * false for null or a non-directory; a directory that cannot be listed counts as success.
     */
    public static boolean deleteHierarchy(File path, boolean deleteSelf) {
        boolean success = false;
        if (path != null && path.isDirectory()) {
            File[] files = path.listFiles();
            if (files != null) {
                success = true;
                for (File file : files) {
                    if (file.isDirectory()) {
                        // Recursive calls pass true, so each subdirectory is deleted after its
                        // contents. File.delete only removes an empty directory, which is why the
                        // children have to go first.
                        success &= deleteHierarchy(file, true);
                    } else {
                        // As in moveFiles, a failed delete does not stop the loop; it only turns
                        // the result false.
                        success &= file.delete();
                    }
                }
            } else {
                success = true;
            }
            if (deleteSelf) {
                success &= path.delete();
            }
        }
        return success;
    }

    /**
     * @param list    list which will be modified
     * @param compare comparison
     */
    public static void insertionSort(Vector list, java.util.Comparator<Object> compare) {
        // A raw Vector, so the comparator receives elements as Object and has to cast them itself.
        int size = list.size();
        // For [3,1,2]: at i=1, 3 moves right and 1 goes to slot 0, giving [1,3,2]; at i=2, 3 moves
        // right, the scan stops at 1 and 2 goes to slot 1, giving [1,2,3].
        for (int i = 1; i < size; i++) {
            Object value = list.elementAt(i);
            int j = i - 1;
            // The strict > keeps equal elements in their original order, so the sort is stable.
            // Quadratic time, so it suits short vectors.
            while (j >= 0 && compare.compare(list.elementAt(j), value) > 0) {
                list.setElementAt(list.elementAt(j), j + 1);
                j--;
            }
            // j+1 is the first slot after the last element that is not greater than value, or 0
            // when every earlier element was greater.
            list.setElementAt(value, j + 1);
        }
    }

    /**
     * Returns false and starts nothing below Honeycomb, leaving the caller to start a single
     * activity itself.
     */
    public static boolean startActivitiesChecked(Context context, Intent[] intent) {
        return startActivitiesChecked(context, intent, null);
    }

    public static boolean startActivitiesChecked(Context context, Intent[] intent, Bundle options) {
        // HONEYCOMB is API 11, the first level where Context.startActivities is available.
        boolean forceSingleActivity = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
        if (!forceSingleActivity) {
            // The options bundle is only honoured from Jelly Bean; on Honeycomb to Ice Cream
            // Sandwich it is dropped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                startActivities(context, intent, options);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                startActivities(context, intent);
            }
        }
        // Returns true from API 11 up, which means the whole array was handed to startActivities.
        return !forceSingleActivity;
    }

    private static void startActivities(Context context, Intent[] intent) {
        context.startActivities(intent);
    }

    private static void startActivities(Context context, Intent[] intent, Bundle options) {
        context.startActivities(intent, options);
    }

    public static Intent makeMainActivity(ComponentName mainActivity) {
        // Intent.makeMainActivity exists from API 11, and no version check is made here, so it
        // needs API 11 or later.
        return Intent.makeMainActivity(mainActivity);
    }

    private static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }

    /**
     * App "Fest", version "2.0" and release "4.4" give "Fest/2.0(Android 4.4)".
     */
    public static String buildFromContext(Context context) {
        final StringBuilder builder = new StringBuilder();
        final String appName = context.getString(R.string.app_name);
        builder.append(TextUtils.isEmpty(appName) ? "Unknown" : appName).append("/");
        String versionName = null;
        try {
            // Flag 0 asks for no extra package details; only versionName is read from the result.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // version stays null
        }
        // If the package lookup failed, versionName is null and StringBuilder writes the text
        // "null" in its place.
        builder.append(versionName).append("(Android ");
        final String androidVersion = Build.VERSION.RELEASE;
        // An empty or null release string is written as "Unknown", the same way as the app name.
        builder.append(TextUtils.isEmpty(androidVersion) ? "Unknown" : androidVersion).append(")");

        return builder.toString();
    }

    /**
     * Mutates query in place: base "B" with query "k=v" gives "B&k=v", and an empty query gives
     * just "B".
     */
    public static String processKissMetricsQuery(String base, StringBuilder query) {
        if (query.length() > 0) {
            query.insert(0, "&");
        }
        // The order of the two inserts matters: the ampersand goes in first, then the base is
        // placed in front of it. Done the other way round, "B" and "k=v" would give "&Bk=v".
        query.insert(0, base);
        return query.toString();
    }

    /**
     * True as soon as any network reports CONNECTED; this says nothing about reaching a particular
     * host.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // getAllNetworkInfo also lists inactive networks, so the loop checks each state
            // instead of relying on the list being non-empty.
            NetworkInfo[] networks = connectivityManager.getAllNetworkInfo();
            if (networks != null) {
                for (int i = 0; i < networks.length; i++) {
                    if (networks[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Only the value is URL-encoded; the name is written as it is.
     */
    public static void appendPropertyAsUrlArgs(StringBuilder builder, String name, String value) {
        // A null or empty name writes nothing. A null value is still written: Uri.encode returns
        // null for it, and StringBuilder prints "null".
        if (builder != null && !TextUtils.isEmpty(name)) {
            builder.append(name).append("=")
                    .append(Uri.encode(value));
        }
    }

    /**
     * Entries with null values are skipped. The separator depends on the key's index, not on how
     * many entries were written.
     */
    public static void appendBundleAsUrlArgs(StringBuilder out, Bundle arguments) {
        if (out != null) {
            // arguments must not be null, or keySet throws. Keys follow the bundle's own order, so
            // a with "1" and b with "x y" gives "a=1&b=x%20y" in whatever order the keys come.
            Object[] keys = arguments.keySet().toArray();
            for (int i = 0; i < keys.length; i++) {
                String currentKey = (String) keys[i];
                if (arguments.get(currentKey) != null) {
                    appendPropertyAsUrlArgs(out, currentKey, arguments.get(currentKey).toString());
                    if (i < (keys.length - 1)) {
                        out.append("&");
                    }
                }
            }
        }
    }

    /**
     * @param style -1 for no background, 0 for the default error background,
     *              otherwise a color resource id
     */
    public static Toast showShortToast(Context context, final String text, int style) {
        View view = LayoutInflater.from(context).inflate(R.layout.go_toast, null);
        Resources res = context.getResources();

        // -1 keeps the layout's own background, 0 uses the error background, and any other value
        // is read as a color resource id.
        if (style != -1) {
            if (style == 0) {
                view.setBackgroundResource(R.drawable.toast_default_error);
            } else {
                // getColor takes a color resource id, not a color value, so a raw ARGB int passed
                // as style throws Resources.NotFoundException.
                view.setBackgroundColor(res.getColor(style));
            }
        }

        ImageView image = (ImageView) view.findViewById(R.id.image);
        // This overload never shows an image; the four-argument one shows a drawable when its id
        // is positive.
        image.setVisibility(View.GONE);

        TextView textView = (TextView) view.findViewById(R.id.text);
        // An empty text hides the label, so with no image only the background of the toast remains
        // visible.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }

        Toast toast = new Toast(context);
        // Shown at the bottom, raised by the toast_y_offset dimension.
        toast.setGravity(Gravity.BOTTOM, 0, res.getDimensionPixelOffset(R.dimen.toast_y_offset));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        // show is called before returning, so the toast is already queued; the returned object is
        // only useful for cancelling it early.
        toast.show();
        return toast;
    }

    /**
     * Same view as the three-argument version plus an optional image: a drawable id of 0 or less
     * hides the image.
     */
    public static Toast showShortToast(Context context, final String text, int drawable,
                                       int style) {
        View view = LayoutInflater.from(context).inflate(R.layout.go_toast, null);
        Resources res = context.getResources();

        if (style != -1) {
            if (style == 0) {
                view.setBackgroundResource(R.drawable.toast_default_error);
            } else {
                view.setBackgroundColor(res.getColor(style));
            }
        }

        ImageView image = (ImageView) view.findViewById(R.id.image);
        if (drawable > 0) {
            image.setImageResource(drawable);
        } else {
            image.setVisibility(View.GONE);
        }

        TextView textView = (TextView) view.findViewById(R.id.text);
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.BOTTOM, 0, res.getDimensionPixelOffset(R.dimen.toast_y_offset));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
        return toast;
    }

    private static Toast showToast(Context context, final String text, int drawable, int duration,
                                   int style) {
        View view = LayoutInflater.from(context).inflate(R.layout.go_toast, null);
        Resources res = context.getResources();

        if (style != -1) {
            if (style == 0) {
                view.setBackgroundResource(R.drawable.toast_default_error);
            } else {
                view.setBackgroundColor(res.getColor(style));
            }
        }

        ImageView image = (ImageView) view.findViewById(R.id.image);
        // The image is only shown for a positive resource id; otherwise it is removed from the
        // layout.
        if (drawable > 0) {
            image.setImageResource(drawable);
        } else {
            image.setVisibility(View.GONE);
        }

        TextView textView = (TextView) view.findViewById(R.id.text);
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.BOTTOM, 0, res.getDimensionPixelOffset(R.dimen.toast_y_offset));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
        return toast;
    }

    /**
     * Scales the drawable to cover the whole width x height area, keeping its aspect ratio, and
     * centres it so the overflow is cropped equally on both sides. For a 100x200 drawable on a
     * 400x600 screen, 0.25 < 0.333, so scaledHeight = 200*400/100 = 800, offset = (800-600)/2 =
     * 100 and the bounds become (0, -100, 400, 700). It needs a positive intrinsic width and
     * height; a zero value makes the integer division throw.
     */
    private static void setDrawableRatioToFill(int width, int height, Drawable drawable) {

        // Compare the drawable's size relative to the screen on each axis
        if ((float) drawable.getIntrinsicWidth() / width
                < (float) drawable.getIntrinsicHeight() / height) {
            // Relatively taller than the screen: fill the width, crop top and bottom
            int scaledHeight = drawable.getIntrinsicHeight() * width
                    / drawable.getIntrinsicWidth();
            // Integer division, so an odd overflow loses one pixel: the bottom or right edge takes
            // the extra crop.
            int offset = (scaledHeight - height) / 2;
            drawable.setBounds(0, -offset, width, scaledHeight - offset);
        } else {
            // Fill the height, crop left and right
            int scaledWidth = drawable.getIntrinsicWidth() * height
                    / drawable.getIntrinsicHeight();
            int offset = (scaledWidth - width) / 2;
            // For a 400x200 drawable on 400x600, 1 is not below 0.333, so scaledWidth =
            // 400*600/200 = 1200, offset = (1200-400)/2 = 400 and the bounds become (-400, 0, 800,
            // 600).
            drawable.setBounds(-offset, 0, scaledWidth - offset, height);
        }
    }

    private static Drawable getBackground(Activity activity,
                                          int drawableId) {
        Display display = activity.getWindow().getWindowManager()
                .getDefaultDisplay();
        int rotation = display.getRotation();
        b cache = GoeventUtils
                .getImageCache(activity.getWindow().getContext());
        // The rotation is part of the key so portrait and landscape renders are kept apart, since
        // width and height swap between them.
        String key = String.format(Locale.US, "background_key_%d_%d", drawableId, rotation);
        Bitmap background = cache.a(key);

        // Only a null lookup leads to rendering. At ARGB_8888 a 1080x1920 display costs
        // 1080*1920*4 = 8,294,400 bytes per cached entry.
        if (background == null) {

            int width = display.getWidth();
            int height = display.getHeight();
            // A bitmap the size of the whole display is drawn only when the cache has none for
            // this drawable and rotation; otherwise the cached one is reused as it is.
            background = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(background);

            Drawable bkgDrawable = activity.getResources().getDrawable(drawableId);
            setDrawableRatioToFill(width, height, bkgDrawable);
            bkgDrawable.draw(bitmapCanvas);
            // The rendered bitmap goes back through cache.putBitmap under the same key used for the lookup
            // above.
            cache.putBitmap(key, background);
        }
        // Wraps either the bitmap from the cache or the one just drawn; the bitmap itself is not
        // copied here.
        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(),
                background);
        // Gravity only matters if the view is not the same size as the bitmap rendered for the
        // display.
        drawable.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        return drawable;
    }

    public static void setBackground(Activity activity) {
        // The general design background is the default for both setBackground versions; they only
        // switch when a custom id is supplied.
        int drawableId = R.drawable.design_general_background;
        // An intent extra overrides the default background for the whole window.
        if (activity.getIntent() != null &&
                activity.getIntent().hasExtra("com.allevan.android.goevent.activity.BACKGROUND_CUSTOM_RES_ID")) {
            drawableId = activity.getIntent()
                    .getIntExtra("com.allevan.android.goevent.activity.BACKGROUND_CUSTOM_RES_ID",
                            drawableId);
        }
        // Sets the window background, so it shows behind every view of the activity that has no
        // background of its own.
        activity.getWindow().setBackgroundDrawable(getBackground(activity, drawableId));
    }

    public static void setBackground(Fragment f) {
        int drawableId = R.drawable.design_general_background;

        // Does nothing until the fragment is attached and has a view, so it must run after the
        // view is created.
        if (f.getActivity() != null && f.getView() != null) {
            // This is the key that the musicrecommender branch of getFragmentIntentForFeature
            // fills when its drawable exists.
            if (f.getArguments() != null && f.getArguments()
                    .containsKey("com.allevan.android.goevent.activity.BACKGROUND_CUSTOM_RES_ID")) {
                drawableId = f.getArguments()
                        .getInt("com.allevan.android.goevent.activity.BACKGROUND_CUSTOM_RES_ID",
                                drawableId);
            }
            // setBackground only exists from Jelly Bean; earlier versions need the older
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                f.getView().setBackgroundDrawable(getBackground(f.getActivity(), drawableId));
            } else {
                f.getView().setBackground(getBackground(f.getActivity(), drawableId));
            }
        }
    }

    /**
     * Throws ClassCastException if the application object is not a GDApplication; the same holds
     * for getExecutor and getGDApplication.
     */
    public static b getImageCache(Context context) {
        GDApplication application =
                (GDApplication) context.getApplicationContext();
        return application.t();
    }

    public static ExecutorService getExecutor(Context context) {
        GDApplication application =
                (GDApplication) context.getApplicationContext();
        return application.s();
    }

    public static GDApplication getGDApplication(Context context) {
        // Same cast as the two helpers above, returning the application object itself.
        return (GDApplication) context.getApplicationContext();
    }

    /**
     * getDatabaseName(3, 42) gives "goevent_3_42.db". Locale.US keeps the digits ASCII whatever
     * the device locale.
     */
    public static String getDatabaseName(int partnerId, int eventId) {
        return String.format(Locale.US, "goevent_%d_%d.db",
                partnerId, eventId);
    }

    /**
     * A null base makes the first segment the start of the path, and null segments are skipped:
     * buildPath(dir, "a", null, "b") gives dir/a/b.
     */
    private static File buildPath(File base, String... segments) {
        File cur = base;
        for (String segment : segments) {
            if (cur == null) {
                // If base is null and the first segment is also null, new File(null) throws
                // NullPointerException.
                cur = new File(segment);
            } else if (segment != null) {
                cur = new File(cur, segment);
            }
        }
        return cur;
    }
}
