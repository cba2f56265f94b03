package com.allevan.android.goevent.gcframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.drawables.ColorStateBitmapDrawable;

/**
 * Toolbar UI. Container for some ImageButtons.
 * 
 */
public class GCToolbar extends LinearLayout implements View.OnClickListener {

	private static String TAG = GCToolbar.class.getSimpleName();
	private ToolbarItemListener listener;

	/**
	 * The constructor used from XML leaves the listener null. attachTo calls the listener without
	 * a null check, so setListener must come before attachTo.
	 */
	public GCToolbar(final Context context, final ToolbarItemListener listener) {
		super(context);
		this.listener = listener;
		init();
	}

	public GCToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Common start-up for all constructors.
	 */
	private void init() {
		// Update the view state (orientation, color)
		setOrientation(LinearLayout.HORIZONTAL);
		setBackgroundResource(R.color.toolbar_background);
	}

	/**
	 * Set the listener.
	 * 
	 * @param listener
	 *            The new listener.
	 */
	public final void setListener(ToolbarItemListener listener) {
		this.listener = listener;
	}

	/**
	 * Add a new item to the toolbar.
	 * 
	 * @param resId
	 *            The drawable resource ID representing the icon.
	 * @param id
	 *            The id of the new item.
	 * @param contentDescription
	 *            The description of the action represented by the toolbar item.
	 * @return The toolbar item created and added.
	 */
	public final ImageView addItem(int resId, int id, String contentDescription) {
		ImageView item = new ImageView(getContext());
		item.setImageDrawable(new ColorStateBitmapDrawable(
				getResources(), resId, R.color.toolbar_icon_pressed,
				R.color.toolbar_icon));
		item.setScaleType(ScaleType.CENTER);
		item.setContentDescription(contentDescription);
		item.setId(id);
		item.setOnClickListener(GCToolbar.this);
		item.setPadding(0, 0, 0, 0);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				0, LayoutParams.FILL_PARENT, 1.0f);
		layoutParams.gravity = Gravity.CENTER;
		addView(item, layoutParams);

		return item;
	}

	/**
	 * Add an {@link View} to the toolbar. It could be a button/image to display
	 * in the toolbar or maybe a custom view provided by your favorite social
	 * networks using the appropriate authentication mechanism.
	 * 
	 * @param actionView
	 *            The view to add to the toolbar.
	 * @param contentDescription
	 *            The description of the action represented by the view.
	 * @return The view added to the toolbar.
	 */
	public final View addActionView(final View actionView,
			final String contentDescription) {
		actionView.setContentDescription(contentDescription);
		actionView.setOnClickListener(GCToolbar.this);
		FrameLayout item = new FrameLayout(getContext());
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Every action view wrapper gets the same id, and removeShareButton removes the first view
		// found with it. Clicks report the action view's own id, not the wrapper's.
		item.setId(R.id.action_bar_share);
		layoutParams.gravity = Gravity.CENTER;
		item.addView(actionView, layoutParams);

		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
				0, LayoutParams.FILL_PARENT, 1.0f);
		layoutParams.gravity = Gravity.CENTER;
		addView(item, layoutParams2);

		return actionView;
	}

	/**
	 * Handle a click event when an item is clicked.
	 * 
	 * @param item
	 *            The clicked item.
	 */
	@Override
	public void onClick(View item) {
		if (listener != null) {
			listener.onToolbarItemSelected(item, item.getId());
		}
	}

	/**
	 * Attach this toolbar to another container if they are no button to display
	 * - no social networks for instance - then the toolbar will not be added.
	 * 
	 * @param container
	 *            The container where to add the toolbar.
	 */
	public final void attachTo(View container) {
		if (container instanceof FrameLayout) {
			FrameLayout layout = (FrameLayout) container;

			// The listener fills in the items before the count check; if it adds none, the toolbar
			// is not attached.
			listener.createToolbarOptions(this);

			// Add the toolbar if it has some item inside.
			if (getChildCount() > 0) {
				int h = getContext().getResources().getDimensionPixelSize(
						R.dimen.toolbar_height);
				int count = layout.getChildCount();
				// Each existing child gets a bottom margin equal to the toolbar height, so the
				// toolbar overlaid at the bottom does not cover content. This assumes the children
				// use FrameLayout.LayoutParams.
				for (int i = 0; i < count; i++) {
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout
							.getChildAt(i).getLayoutParams();
					params.bottomMargin = h;
				}
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.FILL_PARENT, h,
						Gravity.BOTTOM);
				layout.addView(this, params);
			}
		} else if (container instanceof LinearLayout) {
			LinearLayout layout = (LinearLayout) container;
			listener.createToolbarOptions(this);

			// Add the toolbar if it has some item inside.
			if (getChildCount() > 0) {
				int h = getContext().getResources().getDimensionPixelSize(
						R.dimen.toolbar_height);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, h);
				// In a LinearLayout the toolbar is added as the last child at fixed height, so no
				// margins are changed.
				layout.addView(this, params);
			}
		} else {
			Log.e(TAG,
					"Unable to add toolbar, wrong type of layout. Should be a LinearLayout or a FrameLayout.");
		}
	}

	public final void removeShareButton() {
		View view = findViewById(R.id.action_bar_share);
		removeView(view);
	}
	
	/**
     * Update the visibility of the toolbar (hide it if not
     * at least one option is visible).
     */
    public final void updateVisibility() {
        // Only VISIBLE children count, so a toolbar whose children are all INVISIBLE or GONE, or
        // that has none, becomes GONE.
        int count = getChildCount();
        boolean noVisible = true;
        for (int i = 0; i < count; i++) {
            if (getChildAt(i).getVisibility() == View.VISIBLE) {
                noVisible = false;
            }
        }

        int visibility = (noVisible) ? View.GONE : View.VISIBLE;
        setVisibility(visibility);
    }
}
