/*
 * The inflated layout supplies three EmptyView placeholders and one shared button. setState picks
 * one placeholder or hides everything, and the setters pass texts and images on to the
 * placeholders.
 */
package com.allevan.android.goevent.gcframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.widget.EmptyView;

/**
 * Stands in for a content view while it has nothing to show. State 666 shows the content (this view
 * hides itself), 667 the empty placeholder, 668 the error placeholder and 669 the loading one. Each
 * placeholder is an {@link EmptyView}: an image, a title and a message.
 */
public class StatefulView extends FrameLayout {
	private EmptyView emptyHolder;
	private EmptyView errorHolder;
	private EmptyView loadingHolder;
	private Button button;

	public StatefulView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The layout must contain the ids empty, error, loading and button; otherwise the lookups
		// below give null and showHolder fails.
		LayoutInflater.from(context).inflate(R.layout.go_stateful_view, this);
		emptyHolder = (EmptyView) findViewById(R.id.empty);
		errorHolder = (EmptyView) findViewById(R.id.error);
		loadingHolder = (EmptyView) findViewById(R.id.loading);
		button = (Button) findViewById(R.id.button);
		// Until told otherwise the view shows the loading placeholder; its own visibility stays as
		// the layout set it.
		showHolder(669);
	}

	/**
	 * @param state 666 (content), 667 (empty), 668 (error) or 669 (loading).
	 */
	public final void setState(int state) {
		// 666 hides this whole view. A value outside 666 to 669 shows this view with every
		// placeholder hidden.
		setVisibility(state == 666 ? View.GONE : View.VISIBLE);
		showHolder(state);
	}

	private void showHolder(int state) {
		// At most one placeholder is visible; 666 matches none, so all are hidden.
		emptyHolder.setVisibility(state == 667 ? View.VISIBLE : View.GONE);
		errorHolder.setVisibility(state == 668 ? View.VISIBLE : View.GONE);
		loadingHolder.setVisibility(state == 669 ? View.VISIBLE : View.GONE);
	}

	public final void setEmptyText(String text) {
		emptyHolder.setTitle(text);
	}

	public final void setEmptyTitle(String text) {
		// Title and text are the same setting here, and setErrorTitle likewise: both set the
		// placeholder's title.
		setEmptyText(text);
	}

	public final void setEmptyMessage(String text) {
		emptyHolder.setSubtitle(text);
	}

	public final void setEmptyImage(int resId) {
		emptyHolder.setImageResource(resId);
	}

	public final void setErrorText(String text) {
		errorHolder.setTitle(text);
	}

	public final void setErrorTitle(String text) {
		setErrorText(text);
	}

	public final void setErrorMessage(String text) {
		errorHolder.setSubtitle(text);
	}

	public final void setErrorImage(int resId) {
		errorHolder.setImageResource(resId);
	}

	public final void setLoadingText(String text) {
		loadingHolder.setTitle(text);
	}

	public final void setLoadingMessage(String text) {
		loadingHolder.setSubtitle(text);
	}

	public final void setButtonText(String text) {
		// The button is shared by every state. Its visibility changes only through
		// setButtonVisibility, never through setState.
		button.setText(text);
	}

	public final void setButtonVisibility(int visibility) {
		button.setVisibility(visibility);
	}

	public final void setImageVisibility(int visibility) {
		// Each placeholder must contain gci_empty_image, and the visibility applies to all three
		// at once.
		emptyHolder.findViewById(R.id.gci_empty_image).setVisibility(visibility);
		errorHolder.findViewById(R.id.gci_empty_image).setVisibility(visibility);
		loadingHolder.findViewById(R.id.gci_empty_image).setVisibility(visibility);
	}

	public final EmptyView getErrorHolder() {
		// Only the error and loading placeholders are exposed. Callers get the live views, so
		// their changes show at once.
		return errorHolder;
	}

	public final EmptyView getLoadingHolder() {
		return loadingHolder;
	}
}
