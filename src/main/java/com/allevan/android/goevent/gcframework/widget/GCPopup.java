package com.allevan.android.goevent.gcframework.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.allevan.android.cruilla.R;

/**
 * A view which display a popup.
 * 
 */
public abstract class GCPopup extends FrameLayout {

	private View fillLayer;
	private View popupView;
	private FrameLayout contentLayer;
	private FrameLayout footerLayer;
	private ImageView arrowView;
	private boolean shown = false;
	private FragmentOptions listener;
	private int arrowMargin, popupMargin;

	private OnClickListener fillClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Tapping the dimmed layer outside the popup closes it with animation.
			hide(true);
		}
	};

	public GCPopup(Context context, AttributeSet attrs) {
		super(context, attrs);

		setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));

		// Set the layout
		LayoutInflater.from(context).inflate(R.layout.popup, this);

		// Arrow and body share one filter so they draw as a single shape in the same colour.
		// SRC_ATOP keeps each drawable's alpha.
		PorterDuffColorFilter filter = new PorterDuffColorFilter(getResources()
				.getColor(R.color.popup_background), PorterDuff.Mode.SRC_ATOP);

		fillLayer = findViewById(R.id.fill_layer);
		fillLayer.setOnClickListener(fillClickListener);

		popupView = findViewById(R.id.popup);
		arrowView = (ImageView) popupView.findViewById(R.id.arrow);
		arrowView.getDrawable().setColorFilter(filter);
		// Set the popup brackground color filter
		View popupBackground = findViewById(R.id.popup_background);
		popupBackground.getBackground().setColorFilter(filter);
		contentLayer = (FrameLayout) popupView.findViewById(R.id.popup_content);
		footerLayer = (FrameLayout) popupView.findViewById(R.id.popup_footer);
		footerLayer.getBackground().setColorFilter(
				new PorterDuffColorFilter(getResources().getColor(
						R.color.popup_button_footerBackground),
						PorterDuff.Mode.SRC_ATOP));

		popupMargin = getResources().getDimensionPixelSize(
				R.dimen.popup_margin);

		// Hide the popup
		setVisibility(View.GONE);
	}

	public GCPopup(Context context) {
		this(context, null);
	}

	/**
	 * Give an id identifying the content of this popup.
	 * 
	 * @param id
	 *            unique id of the content layer, needed before attaching a
	 *            fragment.
	 */
	public final void setContentId(int id) {
		// This must be called before attachFragment with an id other than R.id.popup_content. The
		// fragment transaction finds its container by this id, so popups sharing the default id
		// would clash.
		contentLayer.setId(id);
	}

	/**
	 * Attach a popup fragment.
	 * 
	 * @param fragment
	 *            fragment to attach
	 * @param activity
	 *            parent activity
	 */
	public final void attachFragment(Fragment fragment, FragmentActivity activity) {
		// Only FragmentOptions fragments are accepted, because the fragment becomes the listener
		// for shown and hidden events. Any other fragment throws a RuntimeException.
		if (fragment instanceof FragmentOptions) {
			// The popup need a unique id before attaching a fragment.
			if (contentLayer.getId() == R.id.popup_content) {
				throw new RuntimeException(
						"trying to attach fragment on a popup without a unique id");
			}
			listener = (FragmentOptions) fragment;
			FragmentManager fm = activity.getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			// Replace whatever is in the content layer with this fragment
			ft.replace(contentLayer.getId(), fragment);
			// The commit runs later, so the fragment's view appears after the transaction is
			// executed, not right away.
			ft.commit();
		} else {
			throw new RuntimeException(fragment.getClass().getSimpleName()
					+ " does not implement GCPopupListener");
		}
	}

	/**
	 * Add a view to the footer
	 * 
	 * @param view
	 *            the view to add
	 */
	public final void addFooterView(View view) {
		// The footer becomes visible on its first added view, and nothing here hides it again.
		footerLayer.setVisibility(View.VISIBLE);
		footerLayer.addView(view);
	}

	/**
	 * Show this popup.
	 * 
	 * @param left
	 *            the x value where to display the arrow, so the UI knows where
	 *            to direct the popup
	 */
	public final void show(int left) {
		// update the arrow margin
		arrowMargin = left - arrowView.getDrawable().getIntrinsicWidth() / 2
				- popupMargin;
		// The arrow margin is measured from the popup's edge, which is inset by popupMargin, and
		// centres the arrow on left. For example, left 200, arrow width 20 and popupMargin 16 give
		// 200 - 10 - 16 = 174. The cast assumes the arrow sits in a LinearLayout.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) arrowView
				.getLayoutParams();
		layoutParams.leftMargin = arrowMargin;

		// Update the visibility of this view
		setVisibility(View.VISIBLE);

		// Fade-in for the background
		fillLayer.startAnimation(AnimationUtils.loadAnimation(getContext(),
				R.anim.popup_background_appear));
		
		// Scale in for the popup
		ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1, arrowMargin, 0);
		animation.setDuration(70);
		// The popup grows from (arrowMargin, 0), the arrow's spot on the top edge, over 70 ms.
		popupView.startAnimation(animation);

		// Notify the listener that the popup has been shown
		if (listener != null) {
			// This runs on every call, even when the popup is already shown.
			listener.onPopupShown();
		}

		// Update the flag
		shown = true;
	}

	/**
	 * Hide this popup.
	 * 
	 * @param animated
	 *            animatin if true, no animation if false
	 */
	public final void hide(boolean animated) {
		// When animated, GONE waits for the end of the scale-out so it stays visible. The listener
		// and the shown flag update at once, so isPopupShown() is false during the animation.
		if (animated) {
			// Fade-out for the background
			fillLayer.startAnimation(AnimationUtils.loadAnimation(getContext(),
					R.anim.popup_background_disappear));
			
			// Scale out for the popup
			ScaleAnimation animation = new ScaleAnimation(1, 0, 1, 0, arrowMargin, 0);
			animation.setDuration(70);
			animation.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) { }
				
				@Override
				public void onAnimationRepeat(Animation animation) { }
				
				@Override
				public void onAnimationEnd(Animation animation) {
					// Hide the popup once the animation is done.
					setVisibility(View.GONE);
				}
			});
			popupView.startAnimation(animation);

			// Notify the listener that the popup has been hidden
			if (listener != null) {
				listener.onPopupHidden();
			}
		} else {
			// Notify the listener that the popup has been hidden
			if (listener != null) {
				// Without animation, the listener is notified before the view is hidden.
				listener.onPopupHidden();
			}
			//Hide the view
			setVisibility(View.GONE);
		}
		
		// Update the flag
		shown = false;
	}
	
	/**
	 * Check if the popup is shown.
	 * 
	 * @return true if the popup is still shown, false otherwise.
	 */
	public final boolean isPopupShown() {
		return shown;
	}
	
	/**
	 * Get the footer view to add whatever view you want.
	 * You need to make the footer visible 
	 * with {@link FrameLayout#setVisibility(int)}.
	 * 
	 * @return The footer.
	 */
	public final ViewGroup getFooter() {
		// The caller must make the footer visible, unless addFooterView is used, which does it.
		return footerLayer;
	}
	
	/**
	 * Get the content layer to add whatever view you want.
	 * Its id can be used to retrieve the view later.
	 * 
	 * @return The content layer.
	 */
	protected final ViewGroup getContentLayer() {
		return contentLayer;
	}

}
