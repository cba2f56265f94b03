/*
 * Abstract fragment that shows the user's favorites list with an action zone (check-in, photo
 * booth, share), a Facebook-driven user info zone, a sponsor image and a settings button.
 * Subclasses supply loadData and createAdapter, and loaded cursors come back through
 * updateFavorites, which swaps the adapter cursor, picks the empty or list state, and updates the
 * favorite count, the share button and the sync frame. Favorites changes and a 60-second timer
 * both reload through one shared Handler. onCreate registers the listeners that onDestroy removes,
 * onCreateView builds the views, and onViewCreated triggers the first load.
 */
package com.allevan.android.goevent.root.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.Request;
import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.database.DatabaseUtils;
import com.allevan.android.goevent.gcframework.drawables.ColorStateBitmapDrawable;
import com.allevan.android.goevent.gcframework.drawables.ColorStateListDrawable;
import com.allevan.android.goevent.gcframework.drawables.StateSets;
import com.allevan.android.goevent.gcframework.util.DateFormatPattern;
import com.allevan.android.goevent.gcframework.util.DateFormatter;
import com.allevan.android.goevent.gcframework.util.ThrottledClickListener;
import com.allevan.android.goevent.gcframework.view.AutoColorTextView;
import com.allevan.android.goevent.gcframework.widget.ActionzoneListener;
import com.allevan.android.goevent.gcframework.widget.GCActionzone;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.GoeventFragment;
import com.allevan.android.goevent.goframework.format.CursorFormatter;
import com.allevan.android.goevent.goframework.cell.CellAccessory;
import com.allevan.android.goevent.goframework.data.AccountManager;
import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.goframework.data.ConfigManager;
import com.allevan.android.goevent.goframework.data.FavoritesListener;
import com.allevan.android.goevent.goframework.data.FavoritesManager;
import com.allevan.android.goevent.goframework.data.ImageLoader;
import com.allevan.android.goevent.goframework.data.LanguageManager;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;
import com.allevan.android.goevent.goframework.facebook.SessionListener;
import com.allevan.android.goevent.goframework.facebook.ShareFragment;
import com.allevan.android.goevent.goframework.share.PackageFilter;
import com.allevan.android.goevent.goframework.share.ShareChooser;
import com.allevan.android.goevent.goframework.share.ShareIntentFactory;
import com.allevan.android.goevent.goframework.util.AppVersionUtils;
import com.allevan.android.goevent.goframework.widget.adapter.ListCellAdapter;
import com.allevan.android.goevent.model.LocationMode;
import com.allevan.android.goevent.model.LocationSettings;
import com.allevan.android.goevent.modules.facebook.FacebookCheckinFragment;
import com.allevan.android.goevent.modules.photobooth.PhotoFrameTakeActivity;

import de.timroes.android.listview.EnhancedListView;

import java.util.Locale;

public abstract class RightMenuFavoritesFragment extends
		GoeventFragment implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener,
		ActionzoneListener, SessionListener,  FavoritesListener, EnhancedListView.OnDismissCallback {

	private static final String TAG = RightMenuFavoritesFragment.class.getSimpleName();
	
	/**
	 * Created on the first usable cursor in updateFavorites and reused after that; it stays null
	 * until then, which buildFavoritesText checks.
	 */
	protected ListCellAdapter adapter;
	/**
	 * 22 for the right-menu instance and 23 otherwise, chosen in onCreate and destroyed in
	 * onDestroy.
	 */
	protected int loaderId;

    @SuppressWarnings("javadoc")
	protected Handler handler = new Handler();
    @SuppressWarnings("javadoc")
	protected boolean refreshing = false;
    @SuppressWarnings("javadoc")
	Runnable refreshRunnable = new RefreshRunnable(this);
	
	/**
	 * Decides the loader id and whether onResume schedules the periodic refresh itself.
	 */
	protected boolean isRightMenu;
	
	private GCActionzone actionZone;
	private ThrottledClickListener sponsorClickListener = new ViewUrlAction(this);
	
	private ThrottledClickListener settingsClickListener = new OpenSettingsAction(this);

	View userInfoLayout;
	private TextView userFavorites;
	ImageView mUserImage;
	ImageView mUserOverlay;
	private TextView mUserName;
	TextView mUserCheckin;
	View mFacebookLogin;
	/**
	 * onSessionRestored logs in again only while this is null.
	 */
	Request facebookRequest;
	private ViewGroup mEmptyFrame;
	
	private ImageView mShareButton;
	
	/**
	 * Removed and then reposted on each favorites change, so several changes in a row leave a
	 * single pending run.
	 */
	private Runnable favoritesRefresher = new UpdateRunnable(this);
	
	private ThrottledClickListener musicRecommenderListener = new OpenRecommenderAction(this);
	
	private BroadcastReceiver checkinReceiver = new CheckinVenueReceiver(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Missing arguments, or a false extra, make this the non-right-menu instance.
		if ((getArguments() != null)
				&& getArguments().getBoolean("com.allevan.android.goevent.extras.EXTRA_IS_RIGHT_MENU", false)) {
			isRightMenu = true;
			loaderId = 22;
		} else {
			isRightMenu = false;
			loaderId = 23;
		}
		
		// Paired with removeListener in onDestroy.
		FavoritesManager.getInstance(getActivity().getApplicationContext())
				.addListener(this);
		
		// Check-in broadcasts go to checkinReceiver until onDestroy unregisters it.
		LocalBroadcastManager.getInstance(getActivity())
			.registerReceiver(checkinReceiver, new IntentFilter("com.allevan.android.goevent.broadcast.CHECKIN"));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View content = inflater.inflate(R.layout.right_menu, container, false);
		
		actionZone = (GCActionzone) content.findViewById(R.id.actionzone_tools);
		actionZone.setListener(this);
		
		int resId = R.drawable.rightmenu_actionszone_background;
		Drawable bg = getResources().getDrawable(resId);		
		actionZone.setBackgroundDrawable(bg);
		// The zone is sized to its background's minimum height, so the background drawable is not
		// stretched.
		actionZone.getLayoutParams().height = bg.getMinimumHeight();
		
		TextManager txtMgr = TextManager.getInstance(getActivity());
		int padding = getResources().getDimensionPixelSize(R.dimen.actionzone_item_vertical_padding);
		
		// Becomes true when a check-in or photo button is added; the separator is then placed
		// between those buttons and the share button.
		boolean separatorBefore = false;
		
		//Checkin Button
		if (LocationSettings.defaultLocationMode != LocationMode.Disabled) {
			String text = txtMgr.getText(100508);
			actionZone.addButton(R.drawable.rightmenu_actionszone_button_checkin, R.id.action_bar_checkin, 
					text, padding);
			separatorBefore = true;
		}
		
		//Photo Booth button
		String photoboothCategoryId = "578";
		// The photo button is added only for a non-empty, positive category id, and the current
		// value meets both conditions.
		if (!TextUtils.isEmpty(photoboothCategoryId) && Integer.parseInt(photoboothCategoryId) > 0) {
			String text = txtMgr.getText(100510);
			actionZone.addPhotoButton(text);
			separatorBefore = true;
		}
		
		if (separatorBefore) {
			actionZone.addSeparator();
		}
		
		//Share Button
		int shareButtonIcon = R.drawable.rightmenu_actionszone_button_share_android;
		String text = txtMgr.getText(100509);
		// Kept so updateFavorites can enable or dim the share button by favorite count.
		mShareButton = actionZone.addButton(shareButtonIcon, R.id.action_bar_share, text, padding);
		
		String langCode = LanguageManager.from(getActivity()).getLanguageCode();
		
		//User Info Zone
		bg = getResources().getDrawable(R.drawable.userinfo_background);
		View uiz = content.findViewById(R.id.userinfo_layout);
		uiz.setBackgroundDrawable(bg);
		// The user info zone is its background's height reduced by the negative-margin dimension.
		uiz.getLayoutParams().height = bg.getMinimumHeight()
									 - getResources().getDimensionPixelSize(R.dimen.ios7_negative_margin);
		
		//Sponsor
		String sponsorLogo = String.format(Locale.US, "rightmenu_sponsor_button_%s", langCode);
		Drawable sponsor = ImageLoader
				.from(getActivity().getApplicationContext())
				.getBitmapDrawable(
						getActivity().getApplicationContext(), sponsorLogo);
		// When no image exists for the language, the sponsor view is left as inflated.
		if (null != sponsor) {
			ImageView sponsorView = (ImageView) content.findViewById(R.id.sponsor);
			sponsorView.setImageDrawable(sponsor);
			sponsorView.setContentDescription(TextManager.getInstance(getActivity()).getText(100517));
			
			// An empty text 100516 makes the sponsor image inert; otherwise clicks go to
			// sponsorClickListener.
			if (TextUtils.isEmpty(TextManager.getInstance(getActivity()).getText(100516))) {
				sponsorView.setClickable(false);
			} else {
				sponsorView.setOnClickListener(sponsorClickListener);
			}
		}
		
		//Image
		mUserImage = (ImageView) content.findViewById(R.id.user_image);
		mUserOverlay = (ImageView) content.findViewById(R.id.user_image_overlay);
		
		Drawable overlayImage = ImageLoader
				.from(getActivity())
				.getDrawable(getActivity(),
						"rightmenu_userinfozone_userimageborder");
		mUserOverlay.setImageDrawable(overlayImage);
		
		//User Info Text Layout
		userInfoLayout = content.findViewById(R.id.userinfo_texts_layout);
		mUserName = (TextView) userInfoLayout.findViewById(R.id.user_name);
		userFavorites = (TextView) userInfoLayout.findViewById(R.id.user_favorites);
		mUserCheckin = (TextView) userInfoLayout.findViewById(R.id.user_checkin);
		
		// Hides the check-in line whenever the check-in button was omitted for the same reason.
		if (LocationSettings.defaultLocationMode == LocationMode.Disabled) {
			mUserCheckin.setVisibility(View.GONE);
		}
		
		//Facebook Login Button
		mFacebookLogin = content.findViewById(R.id.facebook_login_layout);
		ImageView button = (ImageView) mFacebookLogin.findViewById(R.id.facebook_login_button);
		String faceLoginLogo = String.format(Locale.US, 
				"rightmenu_userinfozone_button_facebooklogin_%s", langCode);
		Drawable drawable = ImageLoader
				.from(getActivity().getApplicationContext())
				.getBitmapDrawable(
						getActivity().getApplicationContext(), faceLoginLogo);
		
		button.setImageDrawable(drawable);
		button.setContentDescription(TextManager.getInstance(getActivity()).getText(100518));
		button.setOnClickListener(new FacebookLoginAction(this));
		
		//Settings button
		ImageView settings = (ImageView) content.findViewById(R.id.settings);
		ColorStateBitmapDrawable csbd = new ColorStateBitmapDrawable(
				getResources(), 
				R.drawable.rightmenu_userinfozone_button_settings);
		settings.setImageDrawable(csbd);
		settings.setOnClickListener(settingsClickListener);
		settings.setContentDescription(TextManager.getInstance(getActivity()).getText(100513));

		setupEmptyState(content, getActivity());
		
		EnhancedListView listView = (EnhancedListView) content.findViewById(android.R.id.list);
		listView.setDismissCallback(this);
		listView.enableSwipeToDismiss();
		
		FacebookSessionManager.getInstance(getActivity()).addSessionListener(getActivity(), this);
		
		mEmptyFrame = (ViewGroup) content.findViewById(R.id.empty_or_one_frame);
		final ConfigManager config = ConfigManager.fromContext(getActivity());
		// The sync login button is added to the empty frame only when favorites sync is enabled
		// and there is no account (upid -1); updateFavorites later decides whether the frame is
		// shown.
		if (config.getBoolean("feature_fav_sync")
				&& AccountManager.getInstance(getActivity()).getUpid() == -1) {
			AutoColorTextView loginView = (AutoColorTextView) LayoutInflater.from(getActivity()).inflate(R.layout.rightmenu_empty_button, 
					mEmptyFrame, 
					false);
			loginView.setOnClickListener(new FacebookLoginAction(this));
			loginView.setText(TextManager.getInstance(getActivity()).getText(100519));
			
			// The drawable is resolved by name at runtime, and the same image serves pressed and
			// default states, with the pressed look coming from the color filter.
			int backId = getResources().getIdentifier("rightmenu_button_syncfavorites", "drawable", getActivity().getPackageName());

			ColorStateListDrawable bgNew = new ColorStateListDrawable(
					getResources());
			Drawable d = getResources().getDrawable(backId);
			bgNew.addState(StateSets.PRESSED_STATE, d);
			bgNew.addState(StateSets.EMPTY_STATE, d);

			loginView.setBackgroundDrawable(bgNew);
			loginView.setPressedColorFilter(ColorStateBitmapDrawable.getPressedColorFilter(getResources()));
			loginView.setClickable(true);

			mEmptyFrame.addView(loginView);
		}
		
		return content;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removes the session listener added in onCreateView, so callbacks stop once the views
		// they update are gone.
		FacebookSessionManager.getInstance(getActivity()).removeSessionListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Data is reloaded on every resume, but only the non-right-menu instance schedules its own
		// refresh here; the right menu relies on startRefresh.
		updateViews();
		if (!isRightMenu) {
			handler.postDelayed(refreshRunnable, 60 * 1000L);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Stops a pending refresh from firing while the fragment is paused.
		handler.removeCallbacks(refreshRunnable);
	}
	
	/**
	 * Builds share text from the adapter's cursor, grouping rows by start date, and returns null
	 * when there is no adapter, no open cursor or no rows. The grouped list is wrapped by text
	 * 51605 when inline, or by text 51607 together with the event name and app URL otherwise.
	 */
	private String buildFavoritesText(boolean inline) {
		String shareContent = null;
		if (adapter == null
				|| adapter.getCursor() == null
				|| adapter.getCursor().isClosed() 
				|| !adapter.getCursor().moveToFirst()) {
			
			return shareContent;
		}
		
		Cursor c = adapter.getCursor();			
		
		StringBuilder s = new StringBuilder();
		StringBuilder buffer = new StringBuilder();
		String lastDate = null;
		String date = null;
		int num = 0;
		String dateTmp = null;
		CursorFormatter fmt = ListCellAdapter.createTitleSource();
		
		// The moveToFirst check above moved the cursor, so it is reset to -1 for the loop to start
		// at the first row.
		c.moveToPosition(-1);
		while (c.moveToNext()) {
			dateTmp = android.support.v4.content.GoeventUtils.getString(c, "DateStart");
			String timeStart = android.support.v4.content.GoeventUtils.getString(c, "TimeStart");
			String timeEnd = android.support.v4.content.GoeventUtils.getString(c, "TimeEnd");
			
			// Rows without a start date share the "--" group.
			date = "--";
			if(!TextUtils.isEmpty(dateTmp)){
				date = DateFormatter.format(getActivity()
						.getApplicationContext(),
						DateFormatPattern.EEEdMMM, 
						DatabaseUtils.parseDate(dateTmp));
			}

			// start a new day group when the date changes
			if ((lastDate != null && !lastDate.equals(date))
					|| (date != null && !date.equals(lastDate))) {
				num = 0;
				if(inline){
					if (s.length() > 0) {
						s.append(" | ");
					}
				}else{
					if (s.length() > 0) {
						s.append("\n");
					}
				}	
				
				if (!TextUtils.isEmpty(date)) {					
					if(inline){
						s.append(date);
						s.append(" - ");
					}else{
						s.append("\n").append(date).append("\n");
					}
				}
			} else {
				date = lastDate;
			}

			if(inline){
				if (num > 0) {
					s.append(" \u2022 ");
				}
			}else{
				s.append("\n\u2022 ");
			}
			
			fmt.format(getActivity()
					.getApplicationContext(), buffer, c);
			if (buffer.length() > 0) {
				s.append(buffer.toString());
			}

			// The time range is appended only when both the start time and the start date are
			// present, and the start date is passed for every date argument.
			if (!TextUtils.isEmpty(timeStart) && !TextUtils.isEmpty(dateTmp)) {
				s.append(" (");
				s.append(DateFormatter.formatTimeRange(getActivity()
								.getApplicationContext(),
								DatabaseUtils.parseDate(dateTmp), 
								DatabaseUtils.parseTime(timeStart), 
								DatabaseUtils.parseDate(dateTmp), 
								DatabaseUtils.parseTime(timeEnd), 
								DatabaseUtils.parseDate(dateTmp)));
				s.append(")");
			}
			// format writes into the buffer, which is emptied before the next row.
			buffer.setLength(0);

			num++;
			lastDate = date;
		}
		
		TextManager txtMgr = TextManager.getInstance(getActivity()
				.getApplicationContext());
		// The app URL fills the third argument of text 51607.
		String version = AppVersionUtils.getAppUrl();
		String eventName = txtMgr.getText(1);
		
		if(inline){
			shareContent = txtMgr.formatText(51605, new Object[] { s.toString()
			});
			
		}else{
			shareContent = txtMgr.formatText(51607,
							new Object[] { eventName, s, version} );
		}
		
		return shareContent;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Loading after the views exist lets updateFavorites find getView non-null.
		loadData();
	}
	
	protected abstract void loadData();
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Destroys the loader whose id was chosen in onCreate.
		getActivity().getSupportLoaderManager().destroyLoader(loaderId);
		FavoritesManager.getInstance(getActivity().getApplicationContext()).removeListener(this);
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(checkinReceiver);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only request code 64206 is tracked as a /myfestival action, but every result is
		// forwarded to FacebookSessionManager.
		if (requestCode == 64206 && null != getActivity())
			AnalyticsTracker.get(getActivity()).trackAction("/myfestival");
		
		FacebookSessionManager.getInstance(getActivity());
		FacebookSessionManager.onActivityResult(getActivity(),
				requestCode, resultCode, data);
	}

	@Override
	protected final String getMetricsName() {
		return "/myfestival";
	}
	
	@Override
	public final void onFavoritesChanged(boolean isFirstImport) {
		handler.removeCallbacks(favoritesRefresher);
		handler.post(favoritesRefresher);
	}
	
	/**
	 * Used both when the views are created and on each updateViews, so the empty image and text
	 * are reapplied on every resume.
	 */
	private static void setupEmptyState(View view, Context context) {
		StatefulView emptyText = (StatefulView) view
				.findViewById(R.id.stateful_view);

		emptyText
				.setEmptyImage(R.drawable.rightmenu_favoriteszone_nofavorites);
		emptyText.setEmptyText(TextManager.getInstance(context).getText(
				100515));
	}
	
	/**
	 * Does nothing when detached; otherwise it reapplies the empty state and reloads.
	 */
	protected final void updateViews() {
		if (getActivity() != null) {
		
			setupEmptyState(getView(), getActivity());
			loadData();
		}
	}
    
	@Override
	public final void onSessionRestored(Context context,
			Bundle userInfo) {
		getActivity();
		// A new login is started only when location is enabled and no Facebook request has been
		// stored.
		if (LocationSettings.defaultLocationMode != LocationMode.Disabled && facebookRequest == null) {
			FacebookSessionManager fsm = FacebookSessionManager.getInstance(getActivity());
			fsm.login(getActivity(), new FacebookPostsConnector(this, fsm));
		}

		mUserImage.setVisibility(View.VISIBLE);
		userInfoLayout.setVisibility(View.VISIBLE);
		mUserOverlay.setVisibility(View.VISIBLE);
		mFacebookLogin.setVisibility(View.GONE);
		
		mUserName.setText(userInfo.getString("name"));
        FacebookSessionManager.getInstance(context);
        FacebookSessionManager.loadProfilePicture(mUserImage);
	}
	
	@Override
	public final void onSessionCleared(Context context) {
		// A cleared session resets the user info zone exactly like an unavailable one.
		onSessionUnavailable(context);
	}

	/**
	 * Reverses onSessionRestored: hides and clears the user's image and texts and shows the login
	 * button again.
	 */
	@Override
	public final void onSessionUnavailable(Context context) {
		mUserImage.setVisibility(View.GONE);
		mUserImage.setImageDrawable(null);
		userInfoLayout.setVisibility(View.GONE);
		mUserName.setText(null);
		userFavorites.setText(null);
		mUserCheckin.setText(null);
		mUserOverlay.setVisibility(View.GONE);
		mFacebookLogin.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		
	}
	
	/**
	 * Ignored when there is no view or the cursor is closed. A null cursor is treated as a failed
	 * request (state 668), and an empty cursor shows state 667.
	 */
	public final void updateFavorites(Cursor data, CellAccessory<?> scroll) {
		
		if(getView() == null)
			return;
				
		if (data == null || !data.isClosed()) {
			EnhancedListView lv = (EnhancedListView) getView().findViewById(android.R.id.list);

			// The adapter is created once and then fed new cursors, so the list keeps the same
			// adapter.
			if (adapter == null) {
				adapter = createAdapter(data);
				lv.setAdapter(adapter);
			} else {
				adapter.setCursor(data);
			}
			
			StatefulView emptyView = (StatefulView) getView().findViewById(R.id.stateful_view);
			
			if (data != null) {
				if (!data.moveToFirst()) {
					emptyView.setState(667);
					emptyView.setVisibility(View.VISIBLE);
					lv.setVisibility(View.GONE);
				} else {
					emptyView.setVisibility(View.GONE);
					lv.setVisibility(View.VISIBLE);
					lv.setOnItemClickListener(this);
				}

				if (scroll != null) {
					int position = scroll.getPosition();
					// Positions -2 and -1 leave the scroll as it is; otherwise header rows are
					// added, e.g. position 3 with one header selects row 4.
					if (position != -2 && position != -1) {
						lv.setSelection(position + lv.getHeaderViewsCount());
					}
				}
			} else {
				if (getActivity() != null)
					AnalyticsTracker.get(getActivity()).trackScreen("Request failed in " + this.toString());
				emptyView.setState(668);
				emptyView.setVisibility(View.VISIBLE);
				lv.setVisibility(View.GONE);
			}
			
			// The count text has every occurrence of the count's digits wrapped in bold, e.g.
			// total 5 in "5 favorites" becomes "<b>5</b> favorites" before Html.fromHtml.
			int total = 0;
			
			if (adapter != null) {
				total = adapter.getCount();
			}
    		String txt = TextManager.getInstance(getActivity())
    				.formatTypedText(
    						100500,
            				total, 
            				new Object[] {total});
    		String num = String.valueOf(total);
    		
    		if (txt.contains(num)) {
    			String replacement = String.format(Locale.US, "<b>%s</b>", num);
    			txt = txt.replace(num, replacement);
    		}

			Spanned sp = Html.fromHtml(txt);
			userFavorites.setText(sp);

			if (adapter.getCount() > 0) {
				mShareButton.setEnabled(true);
				mShareButton.getDrawable().setAlpha(255);
			} else {
				mShareButton.setEnabled(false);
				mShareButton.getDrawable().setAlpha(84); //this is the equivalent number to 33%
			}
			
			ConfigManager config = ConfigManager.fromContext(getActivity());
			//hide the sync button once the user has an account
			if (config.getBoolean("feature_fav_sync")
					&& AccountManager.getInstance(getActivity()).getUpid() != -1) {
				mEmptyFrame.setVisibility(View.GONE);
			//hide if there are several favorites or nothing was added to the frame
			} else if ((data != null && data.getCount() > 1)
					|| mEmptyFrame.getChildCount() == 0) {
				mEmptyFrame.setVisibility(View.GONE);
			} else {
				// The frame is shown only with at most one favorite, no account under sync, and a
				// child view to show.
				mEmptyFrame.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Clears the refreshing flag and cancels the pending timer; undone by startRefresh.
	 */
	public final void pauseRefresh() {
		refreshing = false;
		clearReady();

		handler.removeCallbacks(refreshRunnable);
	}

	/**
	 * Loads immediately, then schedules the next refresh 60 seconds later.
	 */
	public final void startRefresh() {
		loadData();

		refreshing = true;
		setReady();

		handler.postDelayed(refreshRunnable, 60 * 1000L);
	}
	
	/**
	 * Attaches a fade-in layout animation and an end listener to the list; without a view nothing
	 * is attached.
	 */
	public final void animateListEntrance() {
		LayoutAnimationController animation = 
			new LayoutAnimationController(
					AnimationUtils.loadAnimation(
							getActivity(), R.anim.fade_in));
		
		if (getView() != null) {
			EnhancedListView lv = (EnhancedListView) getView()
				.findViewById(android.R.id.list);
			lv.setLayoutAnimation(animation);
			lv.setLayoutAnimationListener(new LayoutAnimationEndListener(this, lv));
		}
	}
	
	protected abstract ListCellAdapter createAdapter(Cursor data);
	
	@Override
	public final void onItemSelected(View view, int actionId) {
		GOMainMobileActivity activity = (GOMainMobileActivity) getActivity();
		
		switch (actionId) {
			case R.id.action_bar_checkin:
				startActivity(android.support.v4.content.GoeventUtils.createModalFragmentActivity(activity, FacebookCheckinFragment.class, new Bundle()));
				break;
				
			case R.id.action_bar_share:
				TextManager txtMgr = TextManager.getInstance(getActivity().getApplicationContext());
				
				String event = txtMgr.getText(1);

		        // The general share carries the multi-line favorites text with subject 51541,
		        // while the Facebook intent added below carries the inline form.
		        Intent global = new Intent(Intent.ACTION_SEND);
		        global.setType("text/plain");
		        global.putExtra(Intent.EXTRA_SUBJECT, txtMgr.formatText(51541, new Object[] { event }) );
		        global.putExtra(Intent.EXTRA_TEXT, buildFavoritesText(false));
		        
		        ShareChooser sc = new ShareChooser(getActivity().getApplicationContext(), 
						global, 
						"share_favorites", 
						"/myfestival");
				
		        
		        Intent facebook = 
					ShareFragment.createIntent(
							getActivity().getApplicationContext(), 
							event,  
							null, 
							AppVersionUtils.getAppUrl(), 
							null, 
							buildFavoritesText(true));
		        
		        sc.addIntent(ShareIntentFactory.create(getActivity(), facebook));
		        // A package filter for the Facebook app is added to the chooser alongside the
		        // Facebook intent.
		        sc.addFilter(new PackageFilter("com.facebook.katana"));
			
				sc.create(getActivity()).show();
				
				break;


			case R.id.action_bar_photo:
				Intent photoboothIntent = new Intent(getActivity(), PhotoFrameTakeActivity.class);
				// The photo booth is started with the modal-presentation extra set.
				photoboothIntent.putExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", true);
				startActivity(photoboothIntent);
				break;
				
			case R.id.action_bar_musicrecommender:
				// Music recommender clicks are handed to the throttled listener with the tapped
				// view.
				musicRecommenderListener.onClick(view);
				
				break;
				
			default:
				break;
		}
	}
}
