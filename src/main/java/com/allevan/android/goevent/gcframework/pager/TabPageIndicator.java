/*
 * When a pager is attached, builds one equal-width TabView per adapter page and becomes the
 * pager's page-change listener, so the selected tab follows the shown page. Every tab shares a
 * single TabClickListener bound to this indicator. Each page event is relayed to the listeners
 * from addOnPageChangeListener, in the order they were added.
 */
package com.allevan.android.goevent.gcframework.pager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.android.cruilla.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of tabs, one per page of a {@link ViewPager} whose adapter is a {@link TitleProvider}. A tap on
 * a tab shows its page, and the tab of the shown page is selected. Page changes are passed on to the
 * added listeners.
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {
	ViewPager pager;
	private final LinearLayout tabLayout;
	private final View.OnClickListener tabClickListener = new TabClickListener(this);
	private final List<ViewPager.OnPageChangeListener> listeners = new ArrayList<ViewPager.OnPageChangeListener>();

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setViewPager(ViewPager viewPager) {
		pager = viewPager;
		// This replaces any listener already set on the pager, so other observers must register
		// through addOnPageChangeListener.
		pager.setOnPageChangeListener(this);
		tabLayout.removeAllViews();
		// The pager must already have an adapter that implements TitleProvider, otherwise this
		// throws.
		TitleProvider titles = (TitleProvider) pager.getAdapter();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			TabView tab = new TabView(getContext(), i);
			tab.setText(titles.getTitle(i));
			tab.setOnClickListener(tabClickListener);
			// A width of 0 with weight 1 gives each tab an equal share of the strip, which
			// fillViewport stretches to at least the scroll view's width.
			tabLayout.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		// Matches the selection to the pager's current page, which also notifies the added
		// listeners once.
		onPageSelected(pager.getCurrentItem());
	}

	@Override
	public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		listeners.add(listener);
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			tabLayout.getChildAt(i).setSelected(i == position);
		}
		View tab = tabLayout.getChildAt(position);
		// getChildAt returns null for a position with no tab, so no scroll happens then.
		if (tab != null) {
			// Centres the tab in view: a 300px-wide view and a 100px tab at left 400 scroll to 400
			// - (300 - 100) / 2 = 300.
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
		for (ViewPager.OnPageChangeListener listener : listeners) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		for (ViewPager.OnPageChangeListener listener : listeners) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		for (ViewPager.OnPageChangeListener listener : listeners) {
			listener.onPageScrollStateChanged(state);
		}
	}

	/**
	 * The tab of one page.
	 */
	static final class TabView extends TextView {
		private final int index;

		TabView(Context context, int index) {
			super(context);
			this.index = index;
			setGravity(Gravity.CENTER);
			// These paddings are raw pixels, not density-independent units.
			setPadding(16, 12, 16, 12);
			setBackgroundResource(R.drawable.abs__tab_indicator_ab_holo);
		}

		int getIndex() {
			return index;
		}
	}
}
