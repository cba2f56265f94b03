package com.allevan.android.goevent.gcframework.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.android.cruilla.R;

/**
 * A custom view which can be displayed on the map when on map item is clicked.
 * 
 */
public class CalloutView extends LinearLayout {
	private View mapCallout;
	private TextView titleView;

	public CalloutView(Context context) {
		this(context, null);
	}

	public CalloutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		// Inflating with this view as root puts the layout's children directly under this vertical
		// LinearLayout, so the lookups below depend on it.
		LayoutInflater.from(getContext()).inflate(R.layout.go_map_callout, this);

		// Views
		mapCallout = findViewById(R.id.map_callout);
		com.cyrilmottier.polaris.c needle = new com.cyrilmottier.polaris.c(
				context);
		mapCallout.setBackgroundDrawable(needle);

		titleView = (TextView) findViewById(R.id.title);
		findViewById(R.id.subtitle);
	}

	/**
	 * Set the title of this callout.
	 * 
	 * @param title
	 *            The title of this callout.
	 */
	public final void setTitle(final CharSequence title) {
		// Null and "" are treated alike: the title is collapsed and takes no space, and its old
		// text stays set while hidden.
		if (TextUtils.isEmpty(title)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		}
	}

	/**
	 * Set a custom listener to handle event when the callout is clicked.
	 * 
	 * @param listener
	 *            The listener to handle click events on this callout.
	 */
	@Override
	public void setOnClickListener(final View.OnClickListener listener) {
		// Only the inner callout area receives clicks, not this container.
		mapCallout.setOnClickListener(listener);
	}
}
