/*
 * Runs the mobile main screen: a content frame holding one feature fragment at a time, a sliding
 * left menu, an optional right menu (a show list or a schedule), a bottom radio player, and popups
 * opened from the action bar. onCreate builds the menus, action bar and popups, then loads the
 * home feature unless fragments are being restored. Feature picks, pushes and replacements all
 * swap the fragment in content_frame and then call updateBottomPlayerVisibility. A shared ready
 * flag is cleared on the outgoing fragment and set on the fragment that becomes visible;
 * suppressBackStackHandling tells onBackStackChanged whether a back-stack change came from the
 * app's own transactions or from a user pop. A PubDisplayController, kept across configuration
 * changes, drives the splash and pub views through processState.
 */
package com.allevan.android.goevent.root.mobile;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.GCSliddingFragmentActivity;
import com.allevan.android.goevent.gcframework.drawables.ColorStateBitmapDrawable;
import com.allevan.android.goevent.gcframework.util.ViewUtils;
import com.allevan.android.goevent.gcframework.widget.PopupManager;
import com.allevan.android.goevent.goframework.GoeventFragment;
import com.allevan.android.goevent.goframework.GoeventHost;
import com.allevan.android.goevent.goframework.data.AlertScheduler;
import com.allevan.android.goevent.goframework.data.AudioController;
import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.goframework.data.ConfigManager;
import com.allevan.android.goevent.goframework.data.HomeScreen;
import com.allevan.android.goevent.goframework.data.ImageLoader;
import com.allevan.android.goevent.goframework.data.LanguageManager;
import com.allevan.android.goevent.goframework.data.ShowDates;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.util.PreferenceKeys;
import com.allevan.android.goevent.model.EventType;
import com.allevan.android.goevent.model.EventTypeSettings;
import com.allevan.android.goevent.model.FragmentLaunch;
import com.allevan.android.goevent.modules.base.audio.RadioWidgetFragment;
import com.allevan.android.goevent.modules.base.audio.popup.AudioPlayerPopupFragment;
import com.allevan.android.goevent.modules.base.audio.popup.FullPlayerPopup;
import com.allevan.android.goevent.modules.base.whatson.WhatsOnFragment;
import com.allevan.android.goevent.modules.base.whatson.WhatsOnPopup;
import com.allevan.android.goevent.modules.musicquiz.MusicQuizFragment;
import com.allevan.android.goevent.modules.puzzle.PuzzleFragment;
import com.allevan.android.goevent.root.PubDisplayController;
import com.allevan.android.goevent.root.PubSplashHost;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.Date;
import java.util.Locale;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshAttacher;

public class GOMainMobileActivity extends GCSliddingFragmentActivity implements FragmentManager.OnBackStackChangedListener,
    GoeventHost, PubSplashHost, LeftMenuWidthListener, SlidingMenu.OnCloseListener {

  static final String logTag = GOMainMobileActivity.class.getSimpleName();

  private ImageView whatsOnButton;

  /**
   * Fragment classes that hide the bottom player and remove its bottom margin from the content
   * frame. updateBottomPlayerVisibility matches with ==, so a subclass of a listed class still
   * shows the player.
   */
  static final Class<?>[] bottomPlayerExemptFragments = {
      MusicQuizFragment.class, PuzzleFragment.class };

  PopupManager popupManager;

  RightMenuFavoritesFragment rightMenuFragment;
  LeftMenuFragment leftMenuFragment;

  private ImageView leftMenuButton;

  private PullToRefreshAttacher pullToRefreshAttacher;
  private WhatsOnFragment whatsOnPopup;
  private AudioPlayerPopupFragment audioPlayerPopup;

  /**
   * Survives configuration changes through onRetainCustomNonConfigurationInstance; its activity
   * field is cleared there and in onDestroy, and reset in onCreate.
   */
  private PubDisplayController activityState;
  private View splashscreenView;
  /**
   * Both this and splashscreenView stay null until inflatePubView or inflateSplashscreenView adds
   * them to the decor view.
   */
  private View pubView;

  private ColorStateBitmapDrawable leftMenuIcon;
  private ColorStateBitmapDrawable leftArrowIcon;

  private ViewGroup contentFrame;
  private int bottomPlayerHeight;

  /**
   * Held weakly, so the activity never keeps a removed fragment alive; every reader must handle
   * get() returning null. Assigned whenever a fragment is loaded, pushed or replaced, and
   * refreshed in onBackStackChanged after a user pop.
   */
  WeakReference<GoeventFragment> currentFragmentRef;

  /**
   * Bound to the looper of the thread that builds the activity, so posted runnables run on the UI
   * thread after the current work finishes.
   */
  Handler mainHandler = new Handler();

  /**
   * This default holds only until onCreate, which also turns the right menu off when the left menu
   * background is wide enough to fill the screen.
   */
  private boolean hasRightMenu = EventTypeSettings.defaultEventType != EventType.Disabled;
  View favoriteStarView;
  View bottomPlayerView;
  private RadioWidgetFragment bottomPlayer;

  /**
   * Opening the left menu clears the content fragment's ready flag; onClose sets it again once
   * both menus are shut.
   */
  private SlidingMenu.OnOpenListener leftMenuOpenListener = new SlidingMenu.OnOpenListener() {
    @Override
    public void onOpen() {
      if (currentFragmentRef != null) {
        final GoeventFragment fragment = currentFragmentRef.get();
        if (fragment != null) {
          fragment.clearReady();
        }
      }
    }
  };

  /**
   * Opening the right menu marks its fragment ready, and onClose pauses its refresh, so it only
   * refreshes while it is visible.
   */
  private SlidingMenu.OnOpenListener rightMenuOpenListener = new SlidingMenu.OnOpenListener() {
    @Override
    public void onOpen() {
      if (rightMenuFragment != null) {
        rightMenuFragment.setReady();
      }
    }
  };

  /**
   * Entry point the left menu uses to open a feature; it skips the reload when the same fragment
   * and arguments are already shown.
   */
  final FeatureSelectionHandler leftMenuListener = new FeatureSelectionHandler();

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    // The theme must be set before super.onCreate so that the views and action bar built there
    // pick it up.
    setTheme(R.style.GoeventTheme);

    super.onCreate(savedInstanceState);

    // These two local receivers live from onCreate to onDestroy, unlike playbackReceiver, which is
    // registered only between onStart and onStop.
    LocalBroadcastManager.getInstance(this).registerReceiver(deezerReceiver,
        new IntentFilter("deezer_broadcast"));

    LocalBroadcastManager.getInstance(this).registerReceiver(syncReceiver,
        new IntentFilter("android.intent.action.SYNC"));

    AnalyticsTracker.get(this).installExceptionReporter();

    // After a rotation the retained controller is reused and pointed back at this new activity; a
    // cold start gets a fresh one.
    activityState = (PubDisplayController) getLastCustomNonConfigurationInstance();
    if (activityState == null) {
      activityState = new PubDisplayController();
    }
    activityState.activity = GOMainMobileActivity.this;
    // The saved state defaults to 0 on a fresh launch; any state other than 6 leaves
    // pendingAllState set, so processState still has work to do.
    activityState.state = (savedInstanceState != null) ? savedInstanceState.getInt(
        PreferenceKeys.getStateKey(), 0) : 0;
    activityState.pendingAllState = (activityState.state != 6);

    Drawable leftMenuBackground = ImageLoader.from(GOMainMobileActivity.this).getDrawable(this, "leftmenu_background");
    if (leftMenuBackground != null) {
      // The right menu is dropped when the left background is at least as wide as the full-width
      // threshold. Example: a background 600 px wide against a 480 px threshold gives no right
      // menu, and the sliding mode becomes LEFT only.
      hasRightMenu = leftMenuBackground.getIntrinsicWidth() < getResources().getDimensionPixelSize(R.dimen.left_menu_full_width_threshold)
          && EventTypeSettings.defaultEventType != EventType.Disabled;
    }

    setContentView(R.layout.go_content_frame);
    contentFrame = (ViewGroup) findViewById(R.id.content_frame);

    bottomPlayerHeight = getResources().getDimensionPixelSize(R.dimen.bottom_player_height);
    bottomPlayerView = findViewById(R.id.bottom_player);

    // A failure here is only logged; bottomPlayer may then be unattached while other methods still
    // call it. deferRefresh is called before the fragment is added.
    try {
      bottomPlayer = new RadioWidgetFragment();
      bottomPlayer.deferRefresh();

      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.add(R.id.bottom_player, bottomPlayer);
      transaction.commitAllowingStateLoss();
    } catch (Exception e) {
      Log.e(logTag, "Error loading bottom player");
    }

    setBehindContentView(R.layout.menu_frame);
    // LEFT_RIGHT enables the secondary menu, which is configured further down only under the same
    // hasRightMenu condition.
    getSlidingMenu().setMode(hasRightMenu ? SlidingMenu.LEFT_RIGHT : SlidingMenu.LEFT);
    Drawable slidingShadow = getResources().getDrawable(R.drawable.sliding_menu_left_shadow);
    getSlidingMenu().setShadowWidth(slidingShadow.getIntrinsicWidth());
    getSlidingMenu().setShadowDrawable(slidingShadow);
    getSlidingMenu().setSecondaryShadowDrawable(R.drawable.sliding_menu_right_shadow);
    // TOUCHMODE_MARGIN lets the menu be dragged open only from the screen edge, so swipes inside
    // the content reach the fragments.
    getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
    getSlidingMenu().setOnCloseListener(this);
    getSlidingMenu().setOnOpenListener(leftMenuOpenListener);
    getSlidingMenu().setFadeEnabled(false);

    // Menu fragments go into menu_frame here; menu_frame_two is only set as the secondary menu
    // below, after setupMenuFragments has already queued its replace.
    setupMenuFragments();

    if (hasRightMenu) {
      // The offset is the part of the screen the content keeps while the right menu is open.
      // Example: a 720 px window and a 280 px right menu give an offset of 440 px.
      getSlidingMenu().setRightBehindOffset(getWindowWidth() - getResources().getDimensionPixelSize(R.dimen.right_menu_width));
      getSlidingMenu().setSecondaryMenu(R.layout.menu_frame_two);

      getSlidingMenu().setSecondaryOnOpenListner(rightMenuOpenListener);
    }

    // All popups (the What's On list and the full audio player) share this one manager and frame,
    // so at most one is shown and hide() closes whichever is open.
    popupManager = new PopupManager((ViewGroup) findViewById(R.id.popup_frame));

    getSupportActionBar().setDisplayShowTitleEnabled(false);
    getSupportActionBar().setDisplayShowHomeEnabled(false);
    getSupportActionBar().setDisplayShowCustomEnabled(true);
    getSupportActionBar().setCustomView(R.layout.menubar_custom_navigation);

    leftMenuIcon = new ColorStateBitmapDrawable(getResources(), R.drawable.menubar_button_leftmenu);
    leftArrowIcon = new ColorStateBitmapDrawable(getResources(), R.drawable.menubar_button_leftarrow);
    leftMenuButton = (ImageView) getSupportActionBar().getCustomView().findViewById(R.id.leftmenu_button);
    leftMenuButton.setImageDrawable(leftMenuIcon);
    leftMenuButton.setOnClickListener(leftMenuClickListener);
    leftMenuButton.setContentDescription(TextManager.getInstance(GOMainMobileActivity.this).getText(100100));

    // The What's On button and popup are only built while the current date lies within the show
    // dates; onResume re-checks through updateWhatsOnButton.
    if (isWhatsOnActive()) {
      whatsOnPopup = setupWhatsOnPopup();
    }

    setupAudioPlayerPopup();

    getGoeventService("audio");

    final ColorStateBitmapDrawable audioPlayerPlayingDrawable = new ColorStateBitmapDrawable(getResources(),
        R.drawable.menubar_button_audioplayer_playing);
    final ColorStateBitmapDrawable audioPlayerIdleDrawable = new ColorStateBitmapDrawable(getResources(),
        R.drawable.menubar_button_audioplayer_idle);

    // Static so other screens can build the same language-specific bar background.
    getSupportActionBar().setBackgroundDrawable(getMenuBarBackground(this));

    pullToRefreshAttacher = PullToRefreshAttacher.get(this);

    // On recreation the fragment manager restores the content fragment and back stack itself, so
    // only the left button icon needs to match the restored back stack.
    if (savedInstanceState != null) {
      updateLeftButton();
    } else {

      // The home feature depends on today's date, so a launch on a different day can open a
      // different first fragment.
      final String featureId = HomeScreen.getInstance(GOMainMobileActivity.this).getFeatureForDate(new Date());

      try {
        FragmentLaunch launch = android.support.v4.content.GoeventUtils.getFragmentIntentForFeature(getApplicationContext(), featureId);
        // A home feature that opens no fragment here falls back to the first left-menu feature,
        // so a content fragment is always there for the menu to replace.
        if (launch == null) {
          launch = android.support.v4.content.GoeventUtils.getFragmentIntentForFeature(getApplicationContext(), "discover");
        }

        if (launch != null) {
          final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

          final Class<? extends GoeventFragment> fragmentClass = launch.fragmentClass;
          // Fragments are built through their public no-argument constructor, so every feature
          // fragment class must have one; a missing constructor ends in the catch below and leaves
          // the content frame empty.
          final Constructor<?> constructor = fragmentClass.getConstructor();

          final Bundle arguments = launch.arguments;

          final GoeventFragment fragment = (GoeventFragment) constructor.newInstance();
          fragment.setHasOptionsMenu(true);
          fragment.setArguments(arguments);
          currentFragmentRef = new WeakReference<GoeventFragment>(fragment);

          // No back-stack entry is added, so this fragment is the root that the left button and
          // back key return to.
          transaction.replace(R.id.content_frame, fragment);

          transaction.commitAllowingStateLoss();

          updateBottomPlayerVisibility(fragmentClass);

          currentFragmentRef = new WeakReference<GoeventFragment>(fragment);
        }
      } catch (Exception e) {
        Log.e(logTag, "Error loading first fragment", e);
      }
    }

    // Registered last, so the transactions queued above are committed before this listener exists.
    getSupportFragmentManager().addOnBackStackChangedListener(this);
  }

  @Override
  protected void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);
    // Only the controller's state number is saved; the rest of the controller survives only
    // through the retained-instance path.
    outState.putInt(PreferenceKeys.getStateKey(), activityState.state);
  }

  @Override
  public Object onRetainCustomNonConfigurationInstance() {
    super.onRetainCustomNonConfigurationInstance();

    // The retained controller must not keep this activity or its receiver attached while the
    // activity is being destroyed for a configuration change.
    activityState.resultReceiver.detach();
    activityState.activity = null;
    return activityState;
  }

  @Override
  protected void onStart() {
    super.onStart();

    IntentFilter filter = new IntentFilter();
    filter.addAction("com.allevan.android.goevent.gcframework.audio.action.PLAYBACK_STATE_CHANGED");
    filter.addCategory(getPackageName());
    filter.addCategory("com.allevan.android.goevent.gcframework.audio.category.AUDIO_SERVICE");
    // The filter needs both categories and the action, so only playback-state broadcasts tagged
    // with this package and the audio service category arrive.
    registerReceiver(playbackReceiver, filter);
  }

  @Override
  protected void onResume() {
    super.onResume();

    Intent intent = getIntent();
    // The nested intent is relayed only when the controller has an activity and the launch did not
    // come from the recent-apps history, so reopening from recents does not repeat the launch.
    if (activityState.activity != null && intent != null
        && intent.getParcelableExtra("com.allevan.android.goevent.extra.INTENT") != null
        && (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
      Intent subIntent = intent.getParcelableExtra("com.allevan.android.goevent.extra.INTENT");

      try {
        if (subIntent.hasExtra("com.allevan.android.goevent.extra.CATEGORY")) {
          // Analytics are sent only when the nested intent names a category; the action and label
          // may be null.
          AnalyticsTracker.get(activityState.activity)
              .trackEvent(
                  subIntent.getStringExtra("com.allevan.android.goevent.extra.CATEGORY"),
                  subIntent.getStringExtra("com.allevan.android.goevent.extra.ACTION"),
                  subIntent.getStringExtra("com.allevan.android.goevent.extra.LABEL"));
        }

        // Clearing both grant flags means the relayed intent passes on no URI read or write
        // permission of this app.
        subIntent.setFlags(subIntent.getFlags()
            & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        ActivityInfo target = subIntent.resolveActivityInfo(getPackageManager(), 0);
        // The nested intent starts only when it resolves, and only if the target is in another
        // package or is exported; an unresolved intent is dropped silently.
        if (target != null && (!getPackageName().equals(target.packageName) || target.exported)) {
          activityState.activity.startActivity(subIntent);
        }
      } catch (Exception e) {
        // Do nothing
      }

      // Removing the extra keeps later onResume calls on the same intent from relaunching it.
      intent.removeExtra("com.allevan.android.goevent.extra.INTENT");

      activityState.state = 6;
    }

    // Runs on every resume, so the controller can move on from whatever state was set above or
    // restored in onCreate.
    activityState.processState();
    updateWhatsOnButton();
    supportInvalidateOptionsMenu();
  }

  @Override
  public void onAllStateProcessed() {
    // With left_menu_open configured, the menu toggle is posted to the main handler so it runs
    // after the current state processing returns.
    if (ConfigManager.fromContext(this).getBoolean("left_menu_open")) {
      mainHandler.post(new Runnable() {
        @Override
        public void run() {
          toggle();
        }
      });
    } else {
      mainHandler.post(new Runnable() {
        @Override
        public void run() {
        }
      });
    }
  }

  @Override
  protected void onStop() {
    super.onStop();

    // Paired with the registration in onStart; playback changes are not received while the
    // activity is stopped.
    unregisterReceiver(playbackReceiver);
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    super.onCreateOptionsMenu(menu);

    // This FrameLayout only provides layout params for inflation with attachToRoot false; it never
    // becomes part of the menu.
    FrameLayout v = new FrameLayout(this);
    LayoutInflater inflater = LayoutInflater.from(this);

    if (hasRightMenu) {
      ViewGroup item = (ViewGroup) inflater.inflate(R.layout.menubar_item, v, false);
      ((ImageView) item.findViewById(R.id.image)).setImageDrawable(new ColorStateBitmapDrawable(getResources(), R.drawable.menubar_button_rightmenu));
      item.findViewById(R.id.image).setId(R.id.action_bar_right_menu);
      item.setContentDescription(TextManager.getInstance(this).getText(100103));
      item.setOnClickListener(rightMenuClickListener);

      // The favorite star overlay is created once, on the first menu build, and reused when the
      // menu is invalidated; its top margin is pushed below the status bar because it sits on the
      // decor view.
      if (favoriteStarView == null) {
        favoriteStarView = LayoutInflater.from(this).inflate(R.layout.menubar_favorite_star, getDecorViewGroup(), false);
        favoriteStarView.setVisibility(View.GONE);
        ((FrameLayout.LayoutParams) favoriteStarView.getLayoutParams()).topMargin += ViewUtils.getStatusBarHeight(this);
        getDecorViewGroup().addView(favoriteStarView);
      }

      MenuItem menuItem = menu.add(Menu.NONE, R.id.action_bar_right_menu, Menu.NONE,
          TextManager.getInstance(this).getText(100103));
      menuItem.setActionView(item);
      menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    // The radio item opens the audio player popup (ActionBarClickListener).
    ViewGroup radioItem = (ViewGroup) inflater.inflate(R.layout.menubar_item, v, false);
    ((ImageView) radioItem.findViewById(R.id.image)).setImageDrawable(new ColorStateBitmapDrawable(getResources(),
        AudioController.isPlayingState() ? R.drawable.menubar_button_audioplayer_playing : R.drawable.menubar_button_audioplayer_idle));
    radioItem.findViewById(R.id.image).setId(R.id.action_bar_app_radio);
    radioItem.findViewById(R.id.action_bar_app_radio).setOnClickListener(new ActionBarClickListener(this));
    MenuItem radioMenuItem = menu.add(Menu.NONE, R.id.action_bar_app_radio, Menu.NONE, "");
    radioMenuItem.setActionView(radioItem);
    radioMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

    return true;
  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // The right menu gets every result first, whatever the request code.
    if (rightMenuFragment != null) {
      rightMenuFragment.onActivityResult(requestCode, resultCode, data);
    }

    // Request code 7767 belongs to the state controller's flow and only re-runs processState; all
    // other codes go to the fragment in the content frame, and are logged as undeliverable when it
    // is empty.
    if (requestCode == 7767) {
      activityState.processState();
    } else {
      final Fragment fragment = getCurrentFragment();
      if (fragment != null) {
        fragment.onActivityResult(requestCode, resultCode, data);
      } else {
        Log.e("GOMobileMainActivity", "Could not deliver activity result to top fragment");
      }
    }
  }

  @Override
  protected void onNewIntent(final Intent intent) {
    // setIntent comes first so getIntent in the following onResume sees this intent and can relay
    // its nested intent.
    setIntent(intent);

    super.onNewIntent(intent);

    // A language change rebuilds every text-bearing part: the home fragment, both menus, the
    // popups that exist, the pull-to-refresh texts and the action bar menu.
    if (intent.getBooleanExtra("com.allevan.android.goevent.LANGUAGE_CHANGED", false)) {
      final String featureId = HomeScreen.getInstance(GOMainMobileActivity.this).getFeatureForDate(new Date());
      final FragmentLaunch launch = android.support.v4.content.GoeventUtils.getFragmentIntentForFeature(getApplicationContext(), featureId);
      loadFeatureFragment(launch);

      setupMenuFragments();

      // setupMenuFragments made a new right menu fragment; if the right menu is open it would
      // otherwise stay not ready until the menu closed.
      if (getSlidingMenu().isSecondaryMenuShowing() && rightMenuFragment != null) {
        rightMenuFragment.setReady();
      }

      if (whatsOnPopup != null) {
        whatsOnPopup = setupWhatsOnPopup();
      }

      if (audioPlayerPopup != null) {
        setupAudioPlayerPopup();
      }

      android.support.v4.content.GoeventUtils.refreshPullRefreshTexts(this, pullToRefreshAttacher);
      supportInvalidateOptionsMenu();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    activityState.activity = null;

    LocalBroadcastManager.getInstance(this).unregisterReceiver(deezerReceiver);

    LocalBroadcastManager.getInstance(this).unregisterReceiver(syncReceiver);
  }

  private BroadcastReceiver syncReceiver = new MainActivityReceiver(this);

  @Override
  public boolean onFastBackgroundDrawingRequested() {
    return false;
  }

  @Override
  public View getSplashscreenView() {
    return splashscreenView;
  }

  @Override
  public View inflateSplashscreenView() {
    // Added over the whole decor view, with top padding equal to the status bar height so its
    // content starts below the bar.
    splashscreenView = getLayoutInflater().inflate(R.layout.go_splashscreen, getDecorViewGroup(), false);
    splashscreenView.setPadding(0, ViewUtils.getStatusBarHeight(this), 0, 0);

    getDecorViewGroup().addView(splashscreenView);

    return splashscreenView;
  }

  @Override
  public View getPubView() {
    return pubView;
  }

  @Override
  public View inflatePubView() {
    pubView = getLayoutInflater().inflate(R.layout.pub, getDecorViewGroup(), false);
    pubView.setPadding(0, ViewUtils.getStatusBarHeight(this), 0, 0);

    getDecorViewGroup().addView(pubView);

    return pubView;
  }

  private ViewGroup getDecorViewGroup() {
    return (ViewGroup) getWindow().getDecorView();
  }

  /**
   * Returns null when content_frame is empty; the cast throws if a fragment of another type sits
   * there.
   */
  final GoeventFragment getCurrentFragment() {
    return (GoeventFragment) getSupportFragmentManager()
        .findFragmentById(R.id.content_frame);
  }

  /**
   * Builds fresh menu fragments on each call and replaces the old ones. The right menu is a
   * ShowListFragment for Show events and a ScheduleFragment otherwise, and it is flagged through
   * its arguments as the right menu.
   */
  final void setupMenuFragments() {
    leftMenuFragment = new LeftMenuFragment();
    leftMenuFragment.setWidthListener(this);
    leftMenuFragment.setActivityHolder(new ActivityHolder(this));
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.menu_frame, leftMenuFragment)
        .commitAllowingStateLoss();

    if (hasRightMenu) {
      Bundle arguments = new Bundle();
      arguments.putBoolean("com.allevan.android.goevent.extras.EXTRA_IS_RIGHT_MENU", true);

      final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      if (EventTypeSettings.defaultEventType == EventType.Show) {
        rightMenuFragment = new ShowListFragment();
      } else {
        rightMenuFragment = new ScheduleFragment();
      }
      rightMenuFragment.setArguments(arguments);
      transaction.replace(R.id.menu_frame_two, rightMenuFragment);
      transaction.commitAllowingStateLoss();
    }
  }

  /**
   * A launch matches only when the shown fragment has exactly the same class and its arguments are
   * equal according to areBundlesEqual.
   */
  final boolean isCurrentFragment(final FragmentLaunch launch) {
    final Fragment fragment = getCurrentFragment();
    return fragment != null && fragment.getClass().equals(launch.fragmentClass)
        && android.support.v4.content.GoeventUtils.areBundlesEqual(launch.arguments, fragment.getArguments());
  }

  private void loadFeatureFragment(final FragmentLaunch launch) {
    if (launch != null) {
      try {
        // Throws when the content frame is empty, which ends the load in the catch block before
        // anything is popped or replaced.
        getCurrentFragment().clearReady();

        // Set before the pops so that the back-stack callbacks they trigger do not mark the popped
        // fragments ready.
        suppressBackStackHandling = true;
        // One pop is queued per back-stack entry, so the new feature replaces the root fragment
        // and the left button shows the menu icon again.
        for (int i = getSupportFragmentManager().getBackStackEntryCount(); i > 0; --i) {
          getSupportFragmentManager().popBackStack();
        }

        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        final Class<? extends GoeventFragment> fragmentClass = launch.fragmentClass;
        final Constructor<?> constructor = fragmentClass.getConstructor();

        final Bundle arguments = launch.arguments;

        final GoeventFragment fragment = (GoeventFragment) constructor.newInstance();
        fragment.setHasOptionsMenu(true);
        fragment.setArguments(arguments);
        currentFragmentRef = new WeakReference<GoeventFragment>(fragment);

        // Unlike pushFragment, this adds no back-stack entry and tags the fragment with its simple
        // class name.
        transaction.replace(R.id.content_frame, fragment, fragmentClass.getSimpleName());
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        transaction.commitAllowingStateLoss();

        updateBottomPlayerVisibility(fragmentClass);
      } catch (Exception e) {
        Log.e(logTag, "Error loading feature fragment", e);
      }
    }
  }

  /**
   * Shows the Deezer popup above the bottom player and remembers that it was shown.
   */
  private void showDeezerPopup() {
    // The popup is exactly the window width minus a margin on each side, and at most the window
    // height. Example: a 720 px window with a 16 px margin gives a 688 px wide popup.
    final int margin = getResources().getDimensionPixelSize(R.dimen.deezer_popup_margin);
    final View popupView = LayoutInflater.from(this).inflate(R.layout.deezer_popup, null, false);
    ((TextView) popupView.findViewById(R.id.text)).setText(TextManager.getInstance(this).getText(110009));
    popupView.measure(View.MeasureSpec.makeMeasureSpec(getWindowWidth() - margin * 2, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(getWindowHeight(), View.MeasureSpec.AT_MOST));

    // The last argument makes the popup focusable, and a background drawable is set so touches
    // outside it dismiss it.
    final PopupWindow popup = new PopupWindow(popupView, popupView.getMeasuredWidth(), popupView.getMeasuredHeight(), true);
    popup.setBackgroundDrawable(new ColorDrawable(16777215));
    popup.setOutsideTouchable(true);

    // Any open menu is closed first so the popup appears over the content and the bottom player.
    if (getSlidingMenu().isSecondaryMenuShowing() || getSlidingMenu().isMenuShowing()) {
      getSlidingMenu().showContent(true);
    }

    // Placed at the bottom, lifted by the margin plus the bottom player's current height, so it
    // sits just above the player.
    popup.showAtLocation(bottomPlayerView, Gravity.BOTTOM, 0, margin + bottomPlayerView.getHeight());
    popupView.setOnClickListener(new DeezerPopupClickListener(this, popup));

    // Stored with commit, synchronously, so deezerReceiver sees the flag at once and the popup is
    // shown only once per install.
    getSharedPreferences("goevent", Context.MODE_PRIVATE).edit()
        .putBoolean(PreferenceKeys.getDeezerPopupShownKey(), true)
        .commit();
    AnalyticsTracker.get(this).trackEvent("partner", "deezer", "/show/popup_30sec");
  }

  @SuppressLint("NewApi")
  final int getWindowWidth() {
    // API 13 and later read the size through Display.getSize; older versions use the deprecated
    // width getter.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
      Point point = new Point();
      getWindowManager().getDefaultDisplay().getSize(point);

      return point.x;
    } else {
      return getWindowManager().getDefaultDisplay().getWidth();
    }
  }

  @SuppressLint("NewApi")
  public int getWindowHeight() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
      Point point = new Point();
      getWindowManager().getDefaultDisplay().getSize(point);

      return point.y;
    } else {
      return getWindowManager().getDefaultDisplay().getHeight();
    }
  }

  /**
   * Pushes with empty arguments.
   */
  public void pushFragment(final GoeventFragment currentFragment, final Class<? extends GoeventFragment> fragmentClass) {
    pushFragment(currentFragment, fragmentClass, Bundle.EMPTY);
  }

  /**
   * Opens a detail fragment on top of currentFragment with a back-stack entry, so the back key or
   * the left button returns to it. The new fragment is set ready before commit, and
   * currentFragment is cleared only after the transaction is queued. Failures, such as a class
   * without a public no-argument constructor, are only logged.
   */
  public void pushFragment(final GoeventFragment currentFragment, final Class<? extends GoeventFragment> fragmentClass, final Bundle arguments) {
    try {
      final Constructor<?> constructor = fragmentClass.getConstructor();
      final GoeventFragment newFragment = (GoeventFragment) constructor.newInstance();

      // Pushed fragments add no options menu items, unlike feature fragments loaded from the menu.
      newFragment.setHasOptionsMenu(false);
      newFragment.setArguments(arguments);
      newFragment.setReady();

      final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      // The push itself raises a back-stack change; this flag makes onBackStackChanged skip
      // re-readying, since the fragment was already set ready above, and only update the left
      // button.
      suppressBackStackHandling = true;

      transaction.addToBackStack(null);

      transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);

      currentFragmentRef = new WeakReference<GoeventFragment>(newFragment);
      transaction.replace(R.id.content_frame, newFragment, fragmentClass.getName());
      transaction.commitAllowingStateLoss();

      currentFragment.clearReady();

      updateBottomPlayerVisibility(fragmentClass);
    } catch (Exception e) {
      Log.e(logTag, "Error pushing fragment", e);
    }
  }

  /**
   * Swaps the content fragment in place, without a back-stack entry, so back does not return to
   * the old one. Returns the new fragment, or null when creating or committing it failed.
   */
  public Fragment replaceFragment(final Class<? extends GoeventFragment> fragmentClass, final Bundle arguments) {
    GoeventFragment newFragment = null;

    try {
      final GoeventFragment oldFragment = getCurrentFragment();
      if (oldFragment != null) {
        oldFragment.clearReady();
      }

      final Constructor<?> constructor = fragmentClass.getConstructor();
      newFragment = (GoeventFragment) constructor.newInstance();

      newFragment.setHasOptionsMenu(false);
      newFragment.setArguments(arguments);
      newFragment.setReady();

      final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

      transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
      currentFragmentRef = new WeakReference<GoeventFragment>(newFragment);
      transaction.replace(R.id.content_frame, newFragment, fragmentClass.getName());
      transaction.commitAllowingStateLoss();

      updateBottomPlayerVisibility(fragmentClass);
    } catch (Exception e) {
      Log.e(logTag, "Error replacing fragment", e);
      newFragment = null;
    }

    return newFragment;
  }

  public static Drawable getMenuBarBackground(final Context context) {
    // The file name ends in the current language code, formatted with Locale.US so the pattern
    // never depends on the device locale. Example: language code "fr" looks up
    // "menubar_centeredheader_fr".
    final String backgroundFilename = String.format(Locale.US, "menubar_centeredheader_%s",
        LanguageManager.from(context).getLanguageCode());
    final Drawable backgroundDrawable = ImageLoader.from(context).getDrawable(context, backgroundFilename);

    // Without a language-specific header the bar uses the plain background; otherwise the header
    // is layered over it.
    if (backgroundDrawable == null) {
      return context.getResources().getDrawable(R.drawable.menubar_background);
    } else {
      Drawable[] layers = new Drawable[] {
          context.getResources().getDrawable(R.drawable.menubar_background),
          backgroundDrawable };

      ((BitmapDrawable) layers[1]).setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

      return new LayerDrawable(layers);
    }
  }

  private final BroadcastReceiver playbackReceiver = new AudioPlaybackStateReceiver(this);

  final void updatePlayerFragment() {
    // Throws if bottomPlayer was never created, which can happen when its creation in onCreate
    // failed.
    bottomPlayer.onPopupShown();
  }

  public void hidePlayerPopup() {
    // Only the audio player popup is closed; another popup that is showing is left open.
    if (popupManager.isShowing(R.id.popup_audio_player)) {
      popupManager.hide();
    }
  }

  private View.OnClickListener leftMenuClickListener = new View.OnClickListener() {
    @Override
    public void onClick(final View v) {
      if (v.getId() == R.id.leftmenu_button) {
        // With a back stack the button acts as up and pops one entry; the flag is cleared so
        // onBackStackChanged readies the revealed fragment. With no back stack it opens the left
        // menu.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
          suppressBackStackHandling = false;
          getSupportFragmentManager().popBackStack();
        } else {
          showMenu();
        }
      }
    }
  };

  private View.OnClickListener rightMenuClickListener = new View.OnClickListener() {
    @Override
    public void onClick(final View v) {
      if (v.getId() == R.id.action_bar_right_menu) {
        showSecondaryMenu();
      }
    }
  };

  private BroadcastReceiver deezerReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(final Context context, final Intent intent) {
      // Shows the popup only until the shown flag is stored, which showDeezerPopup does itself.
      if (!getSharedPreferences("goevent", Context.MODE_PRIVATE)
          .getBoolean(PreferenceKeys.getDeezerPopupShownKey(), false)) {
        showDeezerPopup();
      }
    }
  };

  private void updateLeftButton() {
    // The icon and its content description follow the back stack: the menu icon when it is empty,
    // the arrow icon when fragments are pushed.
    if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
      leftMenuButton.setImageDrawable(leftMenuIcon);
      leftMenuButton.setContentDescription(TextManager.getInstance(GOMainMobileActivity.this).getText(100100));
    } else {
      leftMenuButton.setImageDrawable(leftArrowIcon);
      leftMenuButton.setContentDescription(TextManager.getInstance(GOMainMobileActivity.this).getText(100101));
    }
  }

  @Override
  public void onLeftMenuWidthComputed(final int width) {
    // A menu at least as wide as the threshold gets offset 0, so it covers the whole screen, and a
    // custom back handler; it is opened after the next layout pass through post. A narrower menu
    // leaves the rest of the window for the content. Example: width 600 in a 720 px window gives
    // an offset of 120.
    if (width >= getResources().getDimensionPixelSize(R.dimen.left_menu_full_width_threshold)) {
      getSlidingMenu().setLeftBehindOffset(0);

      getSlidingHelper().setBackButtonHandler(new SlidingMenuBackHandler());

      getSlidingMenu().post(new Runnable() {
        @Override
        public void run() {
          showMenu();
        }
      });
    } else {
      getSlidingMenu().setLeftBehindOffset(getWindowWidth() - width);
    }
  }

  private void setupAudioPlayerPopup() {
    // The popup container is kept in popupManager and reused, with its button text refreshed, but
    // a new fragment is attached to it on each call.
    FullPlayerPopup playerFragment = (FullPlayerPopup) popupManager.getPopup(R.id.popup_audio_player);

    if (playerFragment == null) {
      playerFragment = new FullPlayerPopup(this);
      popupManager.addPopup(playerFragment, R.id.popup_audio_player);
    } else {
      playerFragment.updateButtonText();
    }

    audioPlayerPopup = new AudioPlayerPopupFragment();
    audioPlayerPopup.setArguments(Bundle.EMPTY);
    playerFragment.attachFragment(audioPlayerPopup, this);

    // If the player popup was open while it was rebuilt, for example after a language change, the
    // new fragment is asked to start playback again.
    if (popupManager.isShowing(R.id.popup_audio_player)) {
      audioPlayerPopup.requestAutoPlay();
    }
  }

  public void onFavoriteToggledOn() {
    // The star animation runs only on the main thread, only with a right menu, and only while both
    // menus are closed.
    if (hasRightMenu && Looper.getMainLooper().getThread() == Thread.currentThread()) {
      if (!getSlidingMenu().isMenuShowing() && !getSlidingMenu().isSecondaryMenuShowing()) {
        favoriteStarView.setVisibility(View.VISIBLE);

        Animation star = AnimationUtils.loadAnimation(this, R.anim.menu_favorite_star);
        star.setAnimationListener(new HideOnAnimationEnd());
        favoriteStarView.startAnimation(star);

        SharedPreferences prefs = getSharedPreferences("goevent",
            Context.MODE_PRIVATE);
        AlertScheduler.getInstance(this);
        AlertScheduler.getInstance(this);
        // The flag is stored before onFirstFavoriteAdded is called, so only the first favorite
        // ever added opens the right menu.
        if (!prefs.getBoolean(PreferenceKeys.getFavoriteReminderAnimationKey(), false)) {
          prefs.edit()
              .putBoolean(PreferenceKeys.getFavoriteReminderAnimationKey(), true)
              .commit();

          onFirstFavoriteAdded();
        }
      }
    }
  }

  public void onFirstFavoriteAdded() {
    // Posted with a fixed delay so the star animation can play before the right menu slides open.
    mainHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        GOMainMobileActivity.this.showSecondaryMenu();
      }
    }, 1564L);
  }

  private WhatsOnFragment setupWhatsOnPopup() {
    // The button is looked up and styled only once; later calls only make it visible and rebuild
    // the popup fragment.
    if (whatsOnButton == null) {
      whatsOnButton = (ImageView) getSupportActionBar().getCustomView().findViewById(R.id.whatson_button);
      whatsOnButton.setImageDrawable(new ColorStateBitmapDrawable(getResources(), R.drawable.menubar_button_whatson));
      whatsOnButton.setOnClickListener(whatsOnClickListener);
      whatsOnButton.setContentDescription(TextManager.getInstance(GOMainMobileActivity.this).getText(100102));
    }
    whatsOnButton.setVisibility(View.VISIBLE);

    WhatsOnPopup popup = (WhatsOnPopup) popupManager.getPopup(R.id.popup_whatson);
    // An existing popup is reset and reused; a new WhatsOnFragment is attached each time with the
    // popup as its callbacks.
    if (popup == null) {
      popup = new WhatsOnPopup(this);
      popupManager.addPopup(popup, R.id.popup_whatson);
    } else {
      popup.resetState();
    }

    WhatsOnFragment whatsOnFragment = new WhatsOnFragment();
    whatsOnFragment.setCallbacks(popup);
    popup.attachFragment(whatsOnFragment, this);

    return whatsOnFragment;
  }

  private View.OnClickListener whatsOnClickListener = new WhatsOnClickListener(GOMainMobileActivity.this);

  private boolean isWhatsOnActive() {
    // True only while first date <= now < last date; a missing first or last date always gives
    // false. Example: first date at 10:00 and last date at 22:00 give true at 10:00 and false at
    // 22:00.
    boolean currentlyShowCurrentEvents = false;

    Date now = new Date();
    Date whatsOnStartDate = ShowDates.from(GOMainMobileActivity.this).getFirstDate();
    if (whatsOnStartDate != null && !now.before(whatsOnStartDate)) {
      Date whatsOnEndDate = ShowDates.from(GOMainMobileActivity.this).getLastDate();
      if (whatsOnEndDate != null && now.before(whatsOnEndDate)) {
        currentlyShowCurrentEvents = true;
      }
    }

    return currentlyShowCurrentEvents;
  }

  final void updateWhatsOnButton() {
    // Shows the button when the show window opens and hides it, along with its open popup, when
    // the window closes. When nothing changes and the popup is open, it starts loading again.
    if (isWhatsOnActive()
        && (whatsOnButton == null || whatsOnButton.getVisibility() != View.VISIBLE)) {
      if (whatsOnPopup == null) {
        whatsOnPopup = setupWhatsOnPopup();
      }
      // whatsOnButton is non-null here, because it is only null before the first setupWhatsOnPopup
      // and that runs whenever whatsOnPopup is still null.
      whatsOnButton.setVisibility(View.VISIBLE);
    } else if (!isWhatsOnActive()
        && (whatsOnButton != null && whatsOnButton.getVisibility() == View.VISIBLE)) {
      if (popupManager.isShowing(R.id.popup_whatson)) {
        popupManager.hide();
      }
      whatsOnButton.setVisibility(View.INVISIBLE);
    } else if (this.whatsOnPopup != null
        && popupManager.isShowing(R.id.popup_whatson)) {
      whatsOnPopup.startShowLoader();
    }
  }

  @Override
  public String getMetricsViewName() {
    return "NO_ANALYTICS";
  }

  /**
   * Set to true by loadFeatureFragment and pushFragment and to false by the user-driven pops from
   * the left button and back key; it stays at its last value between these.
   */
  boolean suppressBackStackHandling = false;

  @Override
  public void onBackStackChanged() {
    // After a user pop the revealed fragment becomes current and is set ready. It throws if the
    // content frame is empty at that point.
    if (!suppressBackStackHandling) {
      final GoeventFragment fragment = getCurrentFragment();
      currentFragmentRef = new WeakReference<GoeventFragment>(fragment);

      fragment.setReady();

      updateBottomPlayerVisibility(fragment.getClass());
    }

    // Runs for every change, suppressed or not, so the left icon always follows the back stack.
    updateLeftButton();
  }

  public void updateBottomPlayerVisibility(final Class fragmentClass) {
    boolean show = true;
    for (Class<?> clazz : bottomPlayerExemptFragments) {
      if (fragmentClass == clazz) {
        show = false;
        break;
      }
    }

    bottomPlayerView.setVisibility(show ? View.VISIBLE : View.GONE);
    // The content frame's bottom margin is the player height only while the player is visible, so
    // content never sits under it; exempt fragments get 0.
    int bottomMargin = show ? bottomPlayerHeight : 0;

    ((FrameLayout.LayoutParams) contentFrame.getLayoutParams()).bottomMargin = bottomMargin;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Close an open popup on "back" press
    if (keyCode == KeyEvent.KEYCODE_BACK && popupManager.hide()) {
      return true;
    } else if (keyCode == KeyEvent.KEYCODE_BACK
        && !getSlidingMenu().isMenuShowing() && !getSlidingMenu().isSecondaryMenuShowing()
        && getSupportFragmentManager().getBackStackEntryCount() != 0) {
      suppressBackStackHandling = false;
      getSupportFragmentManager().popBackStack();
      return true;
    }

    return super.onKeyDown(keyCode, event);
  }

  /**
   * Hides the favorite star again once its animation ends, so the overlay does not stay on the
   * decor view.
   */
  private class HideOnAnimationEnd implements Animation.AnimationListener {
    @Override
    public void onAnimationEnd(final Animation animation) {
      favoriteStarView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(final Animation animation) {

    }

    @Override
    public void onAnimationRepeat(final Animation animation) {

    }
  }

  /**
   * Handles features picked in the left menu.
   */
  final class FeatureSelectionHandler {
    void onFeatureSelected(final FragmentLaunch launch) {
      if (!isCurrentFragment(launch)) {
        loadFeatureFragment(launch);
      }
    }
  }

  @Override
  public void onClose() {
    // Runs when a menu closes: the right menu stops refreshing, the left menu is notified, and the
    // content fragment becomes ready again, undoing what the open listeners did.
    if (rightMenuFragment != null) {
      rightMenuFragment.pauseRefresh();
    }

    if (leftMenuFragment != null) {
      leftMenuFragment.onMenuShown();
    }

    if (currentFragmentRef != null) {
      final GoeventFragment fragment = currentFragmentRef.get();
      if (fragment != null) {
        fragment.setReady();
      }
    }
  }
}
