/*
 * Base detail screen for one schedule entry. onCreateView runs the subclass query for the event id
 * taken from the arguments and keeps the first row's columns by name. It then builds a list of
 * items (header, subclass content, then action items) that DetailItemAdapter shows. Subclasses
 * supply the query, the action types and the items, and can use the protected helpers to build
 * link sections, photo credits, spacers and separators from the stored columns. A click on a row
 * opens the Intent or fragment that row carries. On every favorites change the fragment posts a
 * DetailRefreshRunnable that refreshes the views the adapter recorded.
 */
package com.allevan.android.goevent.modules.base.schedule;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.database.DatabaseUtils;
import com.allevan.android.goevent.goframework.GoeventFragment;
import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.goframework.data.ConfigManager;
import com.allevan.android.goevent.goframework.data.FavoritesListener;
import com.allevan.android.goevent.goframework.data.FavoritesManager;
import com.allevan.android.goevent.goframework.data.ImageStore;
import com.allevan.android.goevent.goframework.data.ImageLoader;
import com.allevan.android.goevent.goframework.data.PhotoSlot;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.db.DatabaseHelper;
import com.allevan.android.goevent.goframework.facebook.ShareFragment;
import com.allevan.android.goevent.goframework.share.PackageFilter;
import com.allevan.android.goevent.goframework.share.ShareChooser;
import com.allevan.android.goevent.goframework.share.ShareIntentFactory;
import com.allevan.android.goevent.goframework.util.AppVersionUtils;
import com.allevan.android.goevent.goframework.util.LinkAction;
import com.allevan.android.goevent.goframework.util.LinkClassifier;
import com.allevan.android.goevent.goframework.util.LinkType;
import com.allevan.android.goevent.goframework.util.PreferenceKeys;
import com.allevan.android.goevent.goframework.widget.detail.item.DescriptionItem;
import com.allevan.android.goevent.goframework.widget.detail.item.HeaderItem;
import com.allevan.android.goevent.goframework.widget.detail.item.PaddingItem;
import com.allevan.android.goevent.goframework.widget.detail.item.PhotoCreditItem;
import com.allevan.android.goevent.goframework.widget.detail.item.SeparatorItem;
import com.allevan.android.goevent.goframework.widget.detail.item.ShowItem;
import com.allevan.android.goevent.goframework.widget.detail.item.TitleItem;
import com.allevan.android.goevent.goframework.widget.detail.itemview.GODetailHeaderItemView;
import com.allevan.android.goevent.goframework.widget.detail.itemview.GOShowItemView;
import com.allevan.android.goevent.model.FragmentLaunch;
import com.allevan.android.goevent.model.TabType;
import com.allevan.android.goevent.modules.base.audio.streamingservice.deezer.DeezerUrls;
import com.allevan.android.goevent.modules.base.audio.streamingservice.rdio.RdioUtils;
import com.allevan.android.goevent.modules.base.audio.streamingservice.soundcloud.SoundcloudUtils;
import com.allevan.android.goevent.modules.base.audio.streamingservice.spotify.SpotifyUriUtils;

import greendroid.widget.a.c;
import greendroid.widget.d;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public abstract class ScheduleDetailFragment extends GoeventFragment implements AdapterView.OnItemClickListener, FavoritesListener {

	private static final String		logTag	= ScheduleDetailFragment.class.getSimpleName();
	/**
	 * Category passed in by the subclass. It is used for the header item, the share image name and
	 * the metrics path.
	 */
	private int						contentType;
	/**
	 * Read from the arguments in onCreateView and set to -1 when the argument is absent. It stays
	 * 0 until then.
	 */
	private int						goEventId;
	private ListView				listView;
	private d			adapter;
	/**
	 * Created with the fragment, so posts run on the looper of the thread that built it.
	 * onFavoritesChanged uses it to run refreshes there.
	 */
	private Handler					handler	= new Handler();
	/**
	 * First query row, mapped from column name to string value. getDetail returns null for any
	 * column the row lacks.
	 */
	private HashMap<String, String>	details	= new HashMap<String, String>();
	/**
	 * Set by DetailItemAdapter when it creates the header row, and read by DetailRefreshRunnable.
	 * It is null until that happens.
	 */
	GODetailHeaderItemView							headerView;
	/**
	 * Filled by DetailItemAdapter only when the default event type is Show, and walked by
	 * DetailRefreshRunnable.
	 */
	ArrayList<GOShowItemView>						showItemViews	= new ArrayList<GOShowItemView>();
	protected View.OnClickListener					clickListener	= new ScheduleClickListener(ScheduleDetailFragment.this);

	public ScheduleDetailFragment(int contentType) {
		super();
		this.contentType = contentType;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The instance is kept across configuration changes, so the listener registered below
		// stays registered until onDestroy removes it.
		setRetainInstance(true);
		FavoritesManager.getInstance(getActivity()).addListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		FavoritesManager.getInstance(getActivity()).removeListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.details_view, container, false);
		// A missing argument gives -1, which still goes into the query and the metrics path.
		goEventId = getArguments().getInt("com.allevan.android.goevent.extra.GOEVENT_ID", -1);

		// retrieve everything returned by query
		final String query = String.format(Locale.US, getQuery(), goEventId);
		final Cursor cursor = DatabaseUtils.rawQuery(DatabaseHelper.getInstance(getActivity()).getDatabase(), query);

		if (cursor != null) {
			// Only the first row is read. With no rows nothing is stored, and every getDetail call
			// returns null.
			if (cursor.moveToFirst()) {
				final String[] columnNames = cursor.getColumnNames();
				for (String columnName : columnNames) {
					details.put(columnName, android.support.v4.content.GoeventUtils.getString(cursor, columnName));

				}
			}
			cursor.close();
		}

		listView = (ListView) view.findViewById(android.R.id.list);
		listView.setOnItemClickListener(this);

		ArrayList<c> items = new ArrayList<c>();
		final ArrayList<c> headerItems = new ArrayList<c>();
		// The header comes first. Its title and photo suffix come from the query columns of the
		// same names.
		headerItems.add(new HeaderItem(//
				getDetail("Title"), //
				contentType, //
				goEventId, //
				getDetail("PhotoSuffix")//
				));
		items.addAll(headerItems);

		items.addAll(buildContentItems());

		final ArrayList<c> itemsActions = new ArrayList<c>();
		final TabType[] actionTypes = getActionTypes();

		// Stays true until some action type other than LOCATE or SHARE yields at least one item. A
		// type returning null or an empty list does not count, so with no action items at all the
		// flag also stays true.
		boolean onlyLocateAndShare = true;
		for (TabType actionType : actionTypes) {
			ArrayList<c> aItems = buildItemsFor(actionType);
			if (aItems != null && aItems.size() > 0) {
				itemsActions.addAll(aItems);
				if (actionType != TabType.LOCATE && actionType != TabType.SHARE) {
					onlyLocateAndShare = false;
				}
			}
		}

		// In that case a padding item and a fixed description text go ahead of the actions. For
		// example, types {LOCATE, SHARE} that both yield items give: padding, description, locate
		// items, share items.
		if (onlyLocateAndShare) {
			items.add(new PaddingItem());
			items.add(new DescriptionItem(TextManager.getInstance(getActivity()).getText(50706)));
			if (!itemsActions.isEmpty()) {
				items.addAll(itemsActions);
			}
		} else {
			items.addAll(itemsActions);
		}
		listView.setDividerHeight(0);
		// The adapter gets this fragment so it can record the header and show views for favorite
		// refreshes.
		adapter = new DetailItemAdapter(this, getActivity(), items);
		listView.setAdapter(adapter);
		return view;
	}

	protected final String getDetail(String column) {
		return details.get(column);
	}

	/**
	 * Must yield a format string that takes the event id. The first row of its result feeds
	 * getDetail.
	 */
	protected abstract String getQuery();

	protected abstract TabType[] getActionTypes();

	protected abstract ArrayList<c> buildContentItems();

	/**
	 * May return null or an empty list; onCreateView skips both.
	 */
	protected abstract ArrayList<c> buildItemsFor(TabType type);

	@Override
	public void startActivity(Intent intent) {
		try {
			super.startActivity(intent);
		} catch (Exception exc) {
			// launch failures are ignored
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
		Intent intent = null;
		FragmentLaunch fragmentLaunch = null;

		if (adapter != null) {
			// The click position counts list header views, which the adapter's items do not, so
			// they are subtracted before indexing the adapter.
			final c item = ((c) adapter.getItem(pos - listView.getHeaderViewsCount()));

			// An item carrying a LinkAction opens its intent and logs a social "view_link" event.
			// One carrying a FragmentLaunch is presented as a fragment. Any other item does
			// nothing.
			if (item != null && item.k() instanceof LinkAction) {
				final LinkAction action = (LinkAction) item.k();
				intent = action.intent;

				// Log social event
				AnalyticsTracker.get(getActivity().getApplicationContext()).trackSocial(AnalyticsTracker.getProviderName(action.type), "view_link", action.url);

			} else if (item != null && item.k() instanceof FragmentLaunch) {
				fragmentLaunch = (FragmentLaunch) item.k();
			}
		}

		if (intent != null) {
			// An intent with the FOR_RESULT_ID extra is started for a result, with that id as
			// request code. Without the extra (default -1) it goes through the overridden
			// startActivity.
			final int requestId = intent.getIntExtra("com.allevan.android.goevent.extra.FOR_RESULT_ID", -1);
			try {
				if (requestId == -1) {
					startActivity(intent);
				} else {
					startActivityForResult(intent, requestId);
				}
			} catch (Exception e) {
				Log.w(logTag, "Unable to launch activity :", e);
			}
		} else if (fragmentLaunch != null) {
			presentFragment(this, fragmentLaunch.fragmentClass, fragmentLaunch.arguments);
		}
	}

	/**
	 * id of the underlying goevent element (-1 if not relevant)
	 */
	public final int getGoEventId() {
		return goEventId;
	}

	public final ShareChooser buildShareAction() {

		final TextManager textManager = TextManager.getInstance(getActivity().getApplicationContext());
		final String version = AppVersionUtils.getAppUrl();
		final String appName = textManager.getText(1);

		// Template 51543 is filled with the title, the app name and the app URL, in that order.
		final String shareText = String.format(Locale.US, TextManager.getInstance(getActivity().getApplicationContext()).getText(51543), details.get("Title"), appName, version);
		final Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, textManager.formatText(51541, appName));
		shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);

		final ShareChooser action = new ShareChooser(getActivity().getApplicationContext(), shareIntent, "share_detail", getMetricsName());

		final FragmentActivity activity = getActivity();
		// A configured link that contains %d gets the event id substituted. Otherwise it is used
		// as is, and a null link passes through.
		String attachmentHref = ConfigManager.fromContext(getActivity().getApplicationContext()).getString("facebook_attachment_href");
		if (attachmentHref != null && attachmentHref.contains("%d")) {
			attachmentHref = String.format(Locale.US, attachmentHref, goEventId);
		}
		String attchamentImage = ConfigManager.fromContext(getActivity().getApplicationContext()).getString("facebook_attachment_image");
		// With no configured image (null or blank), the image URL is built from the detail view's
		// first photo name for this content type, event and photo suffix. Otherwise %d, if
		// present, is replaced by the event id.
		if (attchamentImage == null || TextUtils.isEmpty(attchamentImage.trim())) {
			final String imageName = ImageLoader.from(getActivity()).buildImageName(ImageStore.DETAIL_VIEW, contentType, goEventId, PhotoSlot.PHOTO_1, getDetail("PhotoSuffix"));
			attchamentImage = String.format(Locale.US, "http://images.example/mobile/%s.jpg", imageName);
		} else if (attchamentImage.contains("%d")) {
			attchamentImage = String.format(Locale.US, attchamentImage, goEventId);
		}
		final String name = details.get("Title");
		final String caption = details.get("Subtitle");
		// The Facebook share uses the title as name, the subtitle as caption, and the same share
		// text as the plain share.
		Intent facebookIntent = ShareFragment.createIntent(getActivity().getApplicationContext(), name, caption, attachmentHref, attchamentImage, shareText);
		action.addIntent(ShareIntentFactory.create(activity, facebookIntent));
		action.addFilter(new PackageFilter("com.facebook.katana"));
		return action;
	}

	@Override
	public final String getMetricsName() {
		// For example, event 42 gives /schedule/detail/<category name>/42, and an event opened
		// without an id ends in -1.
		return String.format(Locale.US, "/schedule/detail/%s/%s", PreferenceKeys.getCategoryName(contentType), goEventId);
	}

	/**
	 * Invoked when favorites are touched to refresh UI
	 */
	@Override
	public final void onFavoritesChanged(boolean favoriteOn) {
		// Posted rather than run directly, so the view refresh runs on the handler's thread
		// whichever thread reports the change.
		handler.post(new DetailRefreshRunnable(this, favoriteOn));
	}

	protected final void addPhotoCredit(final List<c> items) {

		// Adds nothing when the PhotoCredit column is missing or empty.
		final String name = getDetail("PhotoCredit");
		if (!TextUtils.isEmpty(name)) {
			items.add(new PhotoCreditItem(name));
		}
	}

	/**
	 * Appends link items built from Link1 to Link6. Deezer items go straight into items in link
	 * order, and all other created items are gathered and appended after them. If the list is then
	 * non-empty, a title item is inserted at index 0. Entries already in the caller's list stay
	 * ahead of the new ones and also trigger the title.
	 */
	protected final void addStreamingLinks(final List<c> items) {

		final TextManager tm = TextManager.getInstance(getActivity().getApplicationContext());

		final String[] links = getLinkUrls();
		final LinkClassifier classifier = new LinkClassifier();

		final ArrayList<c> otherItems = new ArrayList<c>();

		for (String link : links) {
			// get custom label
			String label = null;
			if (link != null && link.contains("|")) {
				String[] values = link.split("\\|");
				if (values.length >= 2) {
					label = values[0];
					link = values[1];
				}
			}
			LinkType linkType = classifier.classify(link);
			int icon = -1;
			String defaultLabel = null;
			// These non-streaming types keep icon -1 and no default label. The item is still
			// created for them below.
			switch (linkType) {
			case TEL:
			case WEBSITE:
			case DAILYMOTION:
			case FACEBOOK:
			case YOUTUBE:
			case OTHER_WEBSITE:
			case TWITTER:
			case VIMEO:
			case ARTE_LIVE_WEB:
			case MAIL:
			case MY_SPACE:
				break;
			case SOUNDCLOUD:
				icon = R.drawable.design_icon_soundcloud;
				if (SoundcloudUtils.isSetUrl(link)) {
					defaultLabel = tm.getText(51504);
				} else {
					defaultLabel = tm.getText(51505);
				}
				break;
			case DEEZER:
				if (!TextUtils.isEmpty("YOUR_DEEZER_APP_ID")) {
					icon = R.drawable.design_icon_deezer;
					if (DeezerUrls.isPlaylistUrl(link)) {
						defaultLabel = tm.getText(51508);
					} else if (DeezerUrls.isAlbumUrl(link)) {
						defaultLabel = tm.getText(51509);
					} else if (DeezerUrls.isArtistUrl(link)) {
						defaultLabel = tm.getText(51506);
					} else if (DeezerUrls.isRadioUrl(link)) {
						defaultLabel = tm.getText(51507);
					} else if (DeezerUrls.isArtistRadioUrl(link)) {
						defaultLabel = tm.getText(51507);
					}
				}
				break;
			case SPOTIFY:
				icon = R.drawable.design_icon_spotify;
				if (SpotifyUriUtils.isPlaylistUrl(link)) {
					defaultLabel = tm.getText(51510);
				} else if (SpotifyUriUtils.isArtistUrl(link)) {
					defaultLabel = tm.getText(51513);
				} else if (SpotifyUriUtils.isAlbumUrl(link)) {
					defaultLabel = tm.getText(51511);
				} else if (SpotifyUriUtils.isTrackUrl(link)) {
					defaultLabel = tm.getText(51512);
				}
				break;
			case RDIO:
				icon = R.drawable.design_icon_rdio;
				if (RdioUtils.isTrackUrl(link)) {
					defaultLabel = tm.getText(51517);
				} else {
					defaultLabel = tm.getText(51516);
				}
				break;
			default:
				break;
			}
			// A custom label is kept only for types that set a default label. For every other type
			// the label is forced to null, even when the link gave one.
			if (defaultLabel == null) {
				label = null;
			} else if (label == null) {
				label = defaultLabel;
			}
			c item = LinkClassifier.createLinkAction(getActivity().getApplicationContext(), linkType, link, icon, label);
			if (item != null) {
				// Deezer items keep their place ahead of all other items made here.
				if (linkType == LinkType.DEEZER) {
					items.add(item);
				} else {
					otherItems.add(item);
				}
			}
		}
		items.addAll(otherItems);
		if (items.size() > 0) {
			items.add(0, new TitleItem(tm.getText(51521)));
		}
	}

	/**
	 * Appends items for social, video, website, phone and mail links from Link1 to Link6 in link
	 * order, then inserts a title at index 0 when the list is non-empty. Phone and mail links use
	 * the link text itself as their default label.
	 */
	protected final void addSocialLinks(final List<c> items) {

		final TextManager tm = TextManager.getInstance(getActivity().getApplicationContext());

		final String[] links = getLinkUrls();
		final LinkClassifier classifier = new LinkClassifier();

		for (String link : links) {
			// get custom label
			String label = null;
			if (link != null && link.contains("|")) {
				String[] values = link.split("\\|");
				if (values.length >= 2) {
					label = values[0];
					link = values[1];
				}
			}
			LinkType linkType = classifier.classify(link);
			int icon = -1;
			String defaultLabel = null;

			switch (linkType) {
			case FACEBOOK:
				icon = R.drawable.design_icon_facebook;
				defaultLabel = tm.getText(51526);
				break;
			case MY_SPACE:
				icon = R.drawable.design_icon_myspace;
				defaultLabel = tm.getText(51528);
				break;
			case TWITTER:
				icon = R.drawable.design_icon_twitter;
				defaultLabel = tm.getText(51527);
				break;
			case DAILYMOTION:
				icon = R.drawable.design_icon_dailymotion;
				defaultLabel = tm.getText(51530);
				break;
			case VIMEO:
				icon = R.drawable.design_icon_vimeo;
				defaultLabel = tm.getText(51530);
				break;
			case YOUTUBE:
				icon = R.drawable.design_icon_youtube;
				defaultLabel = tm.getText(51530);
				break;
			case WEBSITE:
				icon = R.drawable.design_icon_website;
				defaultLabel = tm.getText(51523);
				break;
			case OTHER_WEBSITE:
				icon = R.drawable.design_icon_website;
				defaultLabel = tm.getText(51524);
				break;
			case ARTE_LIVE_WEB:
				icon = R.drawable.design_icon_alw;
				defaultLabel = tm.getText(51515);
				break;
			case TEL:
				icon = R.drawable.design_icon_tel;
				defaultLabel = link;
				break;
			case MAIL:
				icon = R.drawable.design_icon_mail;
				defaultLabel = link;
				break;
			default:
				break;
			}
			// As in addStreamingLinks, a custom label survives only for the types handled above.
			// Streaming types fall to default and get icon -1 and no label.
			if (defaultLabel == null) {
				label = null;
			} else if (label == null) {
				label = defaultLabel;
			}
			c item = LinkClassifier.createLinkAction(getActivity().getApplicationContext(), linkType, link, icon, label);
			if (item != null) {
				items.add(item);
			}
		}
		if (items.size() > 0) {
			items.add(0, new TitleItem(tm.getText(51522)));
		}
	}

	/**
	 * Always six entries; each is null when the first query row has no such column.
	 */
	private String[] getLinkUrls() {
		return new String[] { getDetail("Link1"), getDetail("Link2"), getDetail("Link3"), getDetail("Link4"), getDetail("Link5"), getDetail("Link6") };
	}

	/**
	 * Marks the first item featured and the last highlighted; with a single item, both flags land
	 * on it. Both end items must be ShowItem instances, because each is cast.
	 */
	protected static void markFirstAndLast(List<c> items) {
		if (items.size() > 0) {
			((ShowItem) items.get(0)).featured = true;
			((ShowItem) items.get(items.size() - 1)).highlighted = true;
		}
	}

	/**
	 * Inserts a SeparatorItem before each item from index 1, or from index 2 when isHighlightFirst
	 * keeps the first two items together. Each insert shifts later items by one, hence i +
	 * spacersOffset. Example: A B C D gives A S B S C S D with false, and A B S C S D with true.
	 * Lists shorter than 2 (or 3 with true) are left unchanged.
	 */
	protected static void addSpacers(List<c> items, boolean isHighlightFirst) {

		if (items.size() >= (isHighlightFirst ? 3 : 2)) {
			int spacersOffset = 0;
			int fromIndex = (isHighlightFirst ? 2 : 1);
			for (int i = fromIndex, len = items.size(); i < len; i++, spacersOffset++) {
				items.add(i + spacersOffset, new SeparatorItem());
			}
		}
	}

	/**
	 * Puts a PaddingItem at the top of a non-empty list; an empty list stays empty.
	 */
	protected static void addSeparator(List<c> items) {
		if (items.size() > 0) {
			items.add(0, new PaddingItem());
		}
	}
}
