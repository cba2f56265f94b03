/*
 * Shows an optional image, title and subtitle for an empty list, each hidden until it is given
 * content. The constructor inflates a fixed layout into itself and hides all three children. It
 * then applies any title and subtitle text appearances set in XML. Afterwards each setter shows or
 * hides its child according to whether the value passed is empty.
 */
package com.allevan.android.goevent.goframework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.styleables.ResourceStyleables;

/**
 * Custom view to display an empty list view.
 * 
 * 
 */
public class EmptyView extends FrameLayout {
	// //////////////////////////////////////////////////////////////////////////////////////////
	// Instance Variables
	// //////////////////////////////////////////////////////////////////////////////////////////
	private ImageView imageView;
	private TextView titleView;
	private TextView subtitleView;

	// //////////////////////////////////////////////////////////////////////////////////////////
	// Constructors
	// //////////////////////////////////////////////////////////////////////////////////////////
	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// These params apply unless the view is added with params of its own, which replace them.
		setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

		LayoutInflater.from(getContext()).inflate(R.layout.go_empty_view, this);

		imageView = (ImageView) findViewById(R.id.gci_empty_image);
		titleView = (TextView) findViewById(R.id.gci_empty_title);
		subtitleView = (TextView) findViewById(R.id.gci_empty_subtitle);
		// All three start GONE so an unset part takes no space; the setters below reveal them.
		imageView.setVisibility(View.GONE);
		titleView.setVisibility(View.GONE);
		subtitleView.setVisibility(View.GONE);

		// In listAttrs, index 0 is the title appearance and index 1 is the subtitle appearance.
		// The value 0 means unset, so the layout's own style is kept.
		TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceStyleables.listAttrs);
		int titleAppearance = a.getResourceId(0, 0);
		int subtitleAppearance = a.getResourceId(1, 0);
		a.recycle();

		// Appearances are applied after inflation, so they override the styles the inflated layout
		// gives the text views.
		if (titleAppearance != 0) {
			setTitleAppearance(titleAppearance);
		}

		if (subtitleAppearance != 0) {
			setSubtitleAppearance(subtitleAppearance);
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	// Public
	// //////////////////////////////////////////////////////////////////////////////////////////
	public final void setTitle(CharSequence title) {
		// Both null and "" hide the title; the previous text stays on the hidden view.
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		}
		else {
			titleView.setVisibility(View.GONE);
		}
	}

	public final void setTitleAppearance(int resId) {
		titleView.setTextAppearance(getContext(), resId);
	}

	public final void setSubtitle(CharSequence subtitle) {
		if (!TextUtils.isEmpty(subtitle)) {
			subtitleView.setText(subtitle);
			subtitleView.setVisibility(View.VISIBLE);
		}
		else {
			subtitleView.setVisibility(View.GONE);
		}
	}

	public final void setSubtitleAppearance(int resId) {
		subtitleView.setTextAppearance(getContext(), resId);
	}

	public final void setImageResource(int resId) {
		// Resource id 0 hides the image instead of loading anything.
		if (resId != 0) {
			imageView.setImageResource(resId);
			imageView.setVisibility(View.VISIBLE);
		}
		else {
			imageView.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns the inflated view itself, so callers can restyle it; visibility set through it is
	 * not checked against empty text as setTitle does.
	 */
	public final TextView getTitleView() {
		return titleView;
	}

	public final TextView getSubtitleView() {
		return subtitleView;
	}
}
