/*
 * A single LinearLayout strip sits inside the horizontal scroll view. Attaching an adapter clears
 * the strip and binds it, and the observer binds again on every data change. bindViews offers the
 * strip's current child at each index for recycling, and each item's click reports its position to
 * the item click listener.
 */
package com.allevan.android.goevent.gcframework.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A scrolling strip of the views of a {@link ListAdapter}, laid out one after the other. The views
 * are bound again when the adapter's data changes.
 */
public class TwoWayView extends HorizontalScrollView {
	private final LinearLayout strip;
	private ListAdapter adapter;
	private AdapterView.OnItemClickListener itemClickListener;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			bindViews();
		}
	};

	public TwoWayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		strip = new LinearLayout(context);
		addView(strip);
	}

	/**
	 * Lay the items out from left to right.
	 */
	public final void setHorizontal() {
		strip.setOrientation(LinearLayout.HORIZONTAL);
	}

	public final void attachAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			// Unregistering stops a replaced adapter from binding this strip again.
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		// The strip is cleared so the old adapter's views are never handed to the new adapter for
		// recycling. The adapter must not be null.
		strip.removeAllViews();
		bindViews();
	}

	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
	}

	/**
	 * Scroll to the item at position, once the items are laid out.
	 */
	public final void setSelection(final int position) {
		// Posted so it runs after pending layout, once items have their left positions. A position
		// past the end does nothing.
		post(new Runnable() {
			@Override
			public void run() {
				View item = strip.getChildAt(position);
				if (item != null) {
					scrollTo(item.getLeft(), 0);
				}
			}
		});
	}

	private void bindViews() {
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View recycled = strip.getChildAt(i);
			View item = adapter.getView(i, recycled, strip);
			// A different view replaces the old one at the same index, or is appended when the
			// strip was shorter.
			if (item != recycled) {
				if (recycled != null) {
					strip.removeViewAt(i);
				}
				strip.addView(item, i);
			}
			item.setOnClickListener(new ItemClickListener(i));
		}
		// Extra children are removed from the end: with 5 children and 3 items, index 3 is removed
		// twice.
		while (strip.getChildCount() > count) {
			strip.removeViewAt(count);
		}
	}

	private final class ItemClickListener implements View.OnClickListener {
		private final int position;

		ItemClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			if (itemClickListener != null) {
				// No AdapterView exists, so parent is null. The listener is read at click time, so
				// it may be set after binding.
				itemClickListener.onItemClick(null, view, position, adapter.getItemId(position));
			}
		}
	}

	/**
	 * Layout parameters of an item.
	 */
	public static class LayoutParams extends LinearLayout.LayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}
}
