/*
 * Builds the sliding left menu from downloaded images whose names include the language code: the
 * sponsor button, the fixed and scrollable header and footer, the backgrounds and a grid of
 * feature buttons. Each optional view is filled and padded only when its image exists. Feature
 * buttons are packed into rows using the width of the features background, and taps reach the
 * activity through the ActivityHolder given to setActivityHolder. The menu background width is
 * reported to the width listener when the view is created.
 */
package com.allevan.android.goevent.root.mobile;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.GoeventFragment;
import com.allevan.android.goevent.goframework.data.ImageLoader;
import com.allevan.android.goevent.goframework.data.LanguageManager;
import com.allevan.android.goevent.goframework.data.TextManager;

import java.util.Locale;

public class LeftMenuFragment extends GoeventFragment {

	/**
	 * Optional; it is only notified from onCreateView, so it must be set before the view is
	 * created.
	 */
	private LeftMenuWidthListener widthListener;
	/**
	 * Row width budget taken from the features background bitmap; it stays 0 when that image is
	 * missing, so every sized button then starts its own row.
	 */
	private int menuWidth;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.left_menu, container, false);
		
		final String language = LanguageManager.from(this.getActivity()).getLanguageCode();
		
		final int iOS7MarginToRemove = this.getActivity().getResources().getDimensionPixelSize(R.dimen.ios7_negative_margin);
		
		final ImageView sponsorButton = (ImageView) rootView.findViewById(R.id.sponsor);
		this.setButtonImage(sponsorButton, String.format("leftmenu_sponsor_button_%s", language));
		sponsorButton.setContentDescription(TextManager.getInstance(this.getActivity().getApplicationContext()).getText(100402));
		// Sponsor image height, later used as bottom padding for the footers so they clear the
		// sponsor button; it is 0 without a sponsor image.
		int menuBottomPaddingOriginal = 0;
		if (sponsorButton.getDrawable() != null) {
			menuBottomPaddingOriginal = sponsorButton.getDrawable().getMinimumHeight();
			final String sponsorURL = TextManager.getInstance(this.getActivity()).getText(100401);
			if (TextUtils.isEmpty(sponsorURL)) {
				sponsorButton.setClickable(false);
			} else {
				sponsorButton.setOnClickListener(this.sponsorClickListener);
			}
		}
		
		final ImageView fixedHeader = this.loadImageView("leftmenu_header_background", R.id.header_fixed_background, rootView);
		final ImageView headerFixed = this.loadImageView(String.format("leftmenu_header_fixed_%s", language), R.id.header_fixed_foreground, rootView);
		if (fixedHeader != null) {
			((FrameLayout.LayoutParams)fixedHeader.getLayoutParams()).topMargin = -iOS7MarginToRemove;
		}
		if (headerFixed != null) {
			((FrameLayout.LayoutParams)headerFixed.getLayoutParams()).topMargin = -iOS7MarginToRemove;
		}

		int menuTopPaddingOriginal = 0;
		if (headerFixed != null && headerFixed.getDrawable() != null) {
			// Example: a 120 px header with a 20 px margin leaves 100 px of top padding for the
			// content below.
			menuTopPaddingOriginal = headerFixed.getDrawable().getMinimumHeight() - iOS7MarginToRemove;
		}

		final View infoLayout = rootView.findViewById(R.id.features_layout);
		final ImageView headerScrollable = this.loadImageView(String.format("leftmenu_header_scrollable_%s", language), R.id.header_scrollable, rootView);

		final ImageView fixedFooter = this.loadImageView("leftmenu_footer_background", R.id.footer_fixed_background, rootView);
		final ImageView footerFixed = this.loadImageView(String.format("leftmenu_footer_fixed_%s", language), R.id.footer_fixed_foreground, rootView);
		int footerFixedHeight = 0;
		if (footerFixed != null && footerFixed.getDrawable() != null) {
			footerFixedHeight = footerFixed.getDrawable().getMinimumHeight();
		}

		final ImageView footerScrollable = this.loadImageView(String.format("leftmenu_footer_scrollable_%s", language), R.id.footer_scrollable, rootView);
		// A scrollable footer clears both the fixed footer and the sponsor; without one, the
		// features layout gets the fixed footer height as its bottom padding.
		if (footerScrollable != null) {
			footerScrollable.setPadding(0, 0, 0, footerFixedHeight + menuBottomPaddingOriginal);
		} else {
			infoLayout.setPadding(0, infoLayout.getPaddingTop(), 0, footerFixedHeight);
		}

		if (headerScrollable != null) {
			headerScrollable.setPadding(0, menuTopPaddingOriginal, 0, 0);
		} else {
			// Same view as infoLayout; the bottom padding set above is read back so this step
			// keeps it.
			rootView.findViewById(R.id.features_layout).setPadding(0, menuTopPaddingOriginal, 0, infoLayout.getPaddingBottom()); 
		}

		if (footerFixed != null) {
			footerFixed.setPadding(0, 0, 0, menuBottomPaddingOriginal);
		}
		if (fixedFooter != null) {
			fixedFooter.setPadding(0, 0, 0, menuBottomPaddingOriginal);
		}

		final Bitmap featuresBackground = this.loadBackground("leftmenu_features_background", R.id.left_menu_content, rootView);
		if (featuresBackground != null) {
			this.menuWidth = featuresBackground.getWidth();
		}

		/*
		 * Load feature buttons
		 */
		final ViewGroup menuButtonsLayout = (ViewGroup) rootView.findViewById(R.id.left_menu_content);
		// Keys pair by index with the comma-separated descriptions of text 100400; a key without a
		// description gets none.
		final String[] featureKeyArray = "discover,shows,artists,quizaudio,deezerradio,tickets,photoframe,network,infos".split(",");
		final String[] featureDescArray = TextManager.getInstance(this.getActivity().getApplicationContext()).getText(100400).split(",");

		// An empty row exists before the loop; a first button wider than the menu still opens a
		// new row, leaving this one empty.
		ViewGroup currentRow = (ViewGroup) inflater.inflate(R.layout.left_menu_feature_row, menuButtonsLayout, false);
		menuButtonsLayout.addView(currentRow);
		int currentRowUnusedWidth = this.menuWidth;

		int row = 0;
		String language2 = LanguageManager.from(this.getActivity()).getLanguageCode();

		// The feature index only advances when an enabled image was found; the image index advances every time
		for (int i = 0; i < featureKeyArray.length; row++) {

			// Example with images for rows 0 and 2 and only a disabled image for row 1: row 0
			// takes discover, row 1 gets a disabled button tagged shows, and row 2 takes shows.
			// The loop stops after the last key or at the first row with no image.
			final String featureKey = featureKeyArray[i];

			final ImageView button = (ImageView) inflater.inflate(R.layout.left_menu_feature_cell, currentRow, false);
			if (i < featureDescArray.length) {
				button.setContentDescription(featureDescArray[i]);
			}

			final ImageLoadResult result = this.setButtonImage(button, String.format(Locale.US, "leftmenu_features_button_%d_%s", row, language2));
			if (result == ImageLoadResult.Found) {
				i++;
			} else if (result == ImageLoadResult.NotFound) {
				// if we didn't find an image for this row, stop reading the feature array
				break;
			}

			button.setTag(featureKey);
			button.setOnClickListener(this.featureClickListener);

			final Drawable buttonDrawable = button.getDrawable();
			if (buttonDrawable != null) {
				// Example with a 300 px width and 100 px buttons: three fit in a row, and the
				// fourth sees 0 unused pixels and starts a new row.
				if (currentRow == null || buttonDrawable.getMinimumWidth() > currentRowUnusedWidth) {
					currentRow = (ViewGroup) inflater.inflate(R.layout.left_menu_feature_row, menuButtonsLayout, false);
					menuButtonsLayout.addView(currentRow);
					currentRowUnusedWidth = this.menuWidth;
				}

				currentRow.addView(button);
				currentRowUnusedWidth -= buttonDrawable.getMinimumWidth();
			}
		}

		// Menu background
		final Bitmap originalMenuBackground = this.loadBackground("leftmenu_background", R.id.left_menu_root, rootView);

		// Reports the full menu width only when both a listener and a menu background exist.
		if (this.widthListener != null && originalMenuBackground != null) {
			this.widthListener.onLeftMenuWidthComputed(originalMenuBackground.getWidth());
		}

		return rootView;
	}

	/**
	 * Sets the named image as the background of viewId, or of rootView when it has that id, and
	 * returns its bitmap for width measuring, or null when the image is absent; the drawable must
	 * be a BitmapDrawable.
	 */
	@SuppressLint("NewApi")
	private Bitmap loadBackground(final String imageName, final int viewId, View rootView) {
		final Drawable background = ImageLoader.from(this.getActivity()).getDrawable(this.getActivity(), imageName);
		Bitmap originalMenuBackground = null;
		if (background != null) {
			final View originalLayout = (rootView.getId() == viewId ? rootView : rootView.findViewById(viewId));
			// setBackground exists from API 16; older devices use setBackgroundDrawable.
			if (Build.VERSION.SDK_INT < 16) {
				originalLayout.setBackgroundDrawable(background);
			} else {
				originalLayout.setBackground(background);
			}
			originalMenuBackground = ((BitmapDrawable) background).getBitmap();
		}
		return originalMenuBackground;
	}

	/**
	 * Null means the image is missing, and callers treat the optional part as absent; the view is
	 * left untouched in that case.
	 */
	private ImageView loadImageView(final String imageName, final int viewId, View rootView) {
		final Drawable background = ImageLoader.from(this.getActivity()).getDrawable(this.getActivity(), imageName);
		final ImageView imageView;
		if (background == null) {
			imageView = null;
		} else {
			imageView = (ImageView) rootView.findViewById(viewId);
			imageView.setImageDrawable(background);
		}
		return imageView;
	}

	/**
	 * Found keeps the button enabled; otherwise the button is disabled and an image with a
	 * _disabled suffix is tried, giving Disabled, or NotFound when neither exists.
	 */
	private ImageLoadResult setButtonImage(final ImageView button, final String imageName) {
		final Drawable unselected = ImageLoader.from(this.getActivity().getApplicationContext()).getBitmapDrawable(this.getActivity().getApplicationContext(), imageName);
		
		if (unselected == null) {
			button.setClickable(false);
			button.setEnabled(false);
			final Drawable disabled = ImageLoader.from(this.getActivity().getApplicationContext()).getDrawable(this.getActivity(), imageName + "_disabled");
			
			if (disabled != null) {
				button.setImageDrawable(disabled);
				return ImageLoadResult.Disabled;
			}
			return ImageLoadResult.NotFound;
		}
		button.setImageDrawable(unselected);
		return ImageLoadResult.Found;
	}

	private View.OnClickListener sponsorClickListener = new SponsorClickListener(this);
	private View.OnClickListener featureClickListener = new FeatureClickListener(this);

	public final void setWidthListener(final LeftMenuWidthListener widthListener) {
		this.widthListener = widthListener;
	}

	/**
	 * Read by FeatureClickListener at tap time, so it must be set before any feature button is
	 * tapped.
	 */
	ActivityHolder activityHolder;

	public final void setActivityHolder(final ActivityHolder activityHolder) {
		this.activityHolder = activityHolder;
	}

	/**
	 * An open menu clears the base-class ready state, and closing the menu sets it again.
	 */
	public final void onMenuShown() {
		this.clearReady();
	}

	public final void onMenuHidden() {
		this.setReady();
	}

	@Override
	protected final String getMetricsName() {
		return "/menu";
	}

}
