/*
 * Builds a horizontal row of clickable icon buttons and image separators in which each click is
 * forwarded, with the clicked view's id, to one optional listener. The constructor starts the row
 * with a spacer, and every added button or separator is followed by another spacer, so items
 * always sit between weighted gaps.
 */
package com.allevan.android.goevent.gcframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.drawables.ColorStateBitmapDrawable;

/**
 * A view for the action zone.
 * 
 */
public class GCActionzone extends LinearLayout implements View.OnClickListener {
	private ActionzoneListener listener;

	public GCActionzone(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		
		// This leading spacer, plus the one appended after each item, gives the child order
		// spacer, item, spacer, item, spacer; with two buttons the leftover width splits into
		// three equal gaps.
		addSpacer(context);
	}

	/**
	 * Set the listener
	 * 
	 * @param listener
	 *            The listener notified when an item is clicked.
	 */
	public final void setListener(ActionzoneListener listener) {
		this.listener = listener;
	}

	/**
	 * Add a spacer.
	 * 
	 * @param context
	 */
	private void addSpacer(Context context) {
		View view = new View(context);
		// Zero width with weight 1 makes every spacer take an equal share of whatever width the
		// items leave unused.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				0, LayoutParams.FILL_PARENT, 1);
		addView(view, layoutParams);
	}
	
	public final ImageView addPhotoButton(String contentDescription) {
		return addButton(R.drawable.rightmenu_actionszone_button_photo,
				R.id.action_bar_photo, contentDescription, 0);
	}
	
	public final ImageView addButton(int resId, int buttonId, String contentDescription, int verticalPadding) {
		ImageView button = new ImageView(getContext());
		button.setImageDrawable(new ColorStateBitmapDrawable(getResources(),
						resId));
		button.setScaleType(ScaleType.CENTER);
		button.setContentDescription(contentDescription);
		// onClick passes this id to the listener, so it is what tells the buttons apart.
		button.setId(buttonId);
		button.setOnClickListener(GCActionzone.this);
		button.setPadding(0, verticalPadding, 0, verticalPadding);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		addView(button, layoutParams);
		addSpacer(getContext());
		
		return button;
	}
	
	/**
	 * Add a separator.
	 */
	public final void addSeparator() {
		ImageView sep = new ImageView(getContext());
		sep.setImageResource(R.drawable.rightmenu_actionszone_actionsseparator);
		sep.setScaleType(ScaleType.CENTER);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		addView(sep, layoutParams);

		addSpacer(getContext());
	}

	/**
	 * Handle click event for each of our views using the listener if available.
	 */
	@Override
	public void onClick(View action) {
		// Clicks that arrive before setListener is called, or after it is given null, are ignored.
		if (listener != null) {
			listener.onItemSelected(action, action.getId());
		}
	}
}
