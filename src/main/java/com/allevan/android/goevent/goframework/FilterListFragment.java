/*
 * Base for list screens that show a filter bar above a ListView and switch a StatefulView between
 * the list and an empty or error panel. The filter query is built once through createFilter and
 * kept in a field, and it survives activity recreation because the instance is retained. setupView
 * wires the filter bar, the optional header, the adapter and the state texts once the layout
 * exists. Each time data arrives, the updateState variants funnel into updateStateFull, which
 * decides which view is visible and restores the selection.
 */
package com.allevan.android.goevent.goframework;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.drawables.ColorStateBitmapDrawable;
import com.allevan.android.goevent.gcframework.util.MultiFormatBarcodeReader;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.cell.CellAccessory;
import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.filter.FilterBuiltListener;
import com.allevan.android.goevent.goframework.filter.TagFilterQuery;
import com.allevan.android.goevent.goframework.widget.CellSpec;
import com.allevan.android.goevent.goframework.widget.FilterListener;
import com.allevan.android.goevent.goframework.widget.GOFilterBarView;

import java.util.List;

public abstract class FilterListFragment extends GoeventFragment implements AdapterView.OnItemClickListener, FragmentCallbacks, FilterListener {
	/**
	 * Built once and reused; neither initFilter nor setupView replaces a non-null value.
	 */
	private TagFilterQuery filter;
	/**
	 * Remembered so that adapters set later in updateStateFull get the same fast-scroll setting.
	 */
	private boolean fastScroll;
	/**
	 * Whether the list carries one search header row, which shifts selection positions by one.
	 */
	private boolean showHeader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining the instance keeps filter, fastScroll and showHeader across activity
		// recreation.
		setRetainInstance(true);
	}

	protected final void initFilter(Context ctx, FilterBuiltListener listener) {
		if(filter == null) {
			filter = createFilter(ctx, listener);
			// A null result is reported to the listener at once. When createFilter returns a
			// filter, this method does not notify the listener, so notifying it is left to
			// createFilter, which receives it.
			if(filter == null) {
				listener.onFilterBuilt(null);
			}
		} else {
			// A filter that was already built is handed back synchronously.
			listener.onFilterBuilt(filter);
		}
	}

	public final void setupView(View layout, TagFilterQuery filter, boolean fastscroll, ListAdapter adapter, boolean shouldShowHeader) {
		// A filter already held, from initFilter or a retained instance, wins over the argument.
		if(this.filter == null) {
			this.filter = filter;
		}
		this.fastScroll = fastscroll;
		this.showHeader = shouldShowHeader;
		GOFilterBarView filterView = (GOFilterBarView)layout.findViewById(R.id.filter_view);
		filterView.setFilterOptions(this.filter, getFilterBarItems());
		filterView.setFilterListener(this);
		filterView.selectSorter(getSearchWidget());

		ListView list = (ListView)layout.findViewById(android.R.id.list);

		// The header is added before the adapter is set, which ListView requires for addHeaderView
		// on older Android versions.
		if(showHeader) {
			LayoutInflater inflater = (LayoutInflater) layout.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.go_search_list_header, list, false);
			TextView tv = (TextView)v.findViewById(R.id.search_container_text);
			tv.setText(TextManager.getInstance(v.getContext()).getText(51100));		
			tv.setCompoundDrawablesWithIntrinsicBounds(null, null,  new ColorStateBitmapDrawable(layout.getResources(), R.drawable.gd_action_bar_search, R.color.searchcontainer_text, R.color.searchcontainer_text), null);
			// Passing true makes the header row selectable, so it takes position 0 in onItemClick.
			list.addHeaderView(v, null, true);
		}

		if(adapter != null) {
			list.setAdapter(adapter);
			MultiFormatBarcodeReader.setFastScroll(list, fastScroll);
		}

		StatefulView state = (StatefulView) layout.findViewById(R.id.stateful_view);
		state.setEmptyText(TextManager.getInstance(layout.getContext()).getText(50700));
		state.setErrorText(TextManager.getInstance(layout.getContext()).getText(112));
		state.setEmptyImage(R.drawable.design_general_empty);
		state.setErrorImage(R.drawable.design_general_empty);
	}

	protected final void updateState(View layout, Object data) {
		updateStateFull(layout, data, null, null, true);
	}

	public final void updateStateAndScroll(View layout, Object data, CellAccessory<?> provider, boolean shouldClearSelection) {
		updateStateFull(layout, data, null, provider, shouldClearSelection);
	}

	protected final void updateStateWithAdapter(View layout, Object data, ListAdapter adapter) {
		updateStateFull(layout, data, adapter, null, true);
	}

	/**
	 * Chooses between the list and the state panel from data. Null means the request failed, and
	 * an empty Cursor or List means there is nothing to show. Anything else shows the list.
	 */
	protected final void updateStateFull(View layout, Object data, ListAdapter adapter, CellAccessory<?> provider, boolean shouldClearSelection) {
		if(layout != null) {
			ListView list = (ListView)layout.findViewById(android.R.id.list);

			if(adapter != null) {
				list.setAdapter(adapter);
				MultiFormatBarcodeReader.setFastScroll(list, fastScroll);
			}

			StatefulView state = (StatefulView) layout.findViewById(R.id.stateful_view);

			if(data != null) {
				int position = -1;
				// moveToFirst returns false for an empty cursor and leaves a non-empty one at its
				// first row. Data that is neither a Cursor nor a List always counts as non-empty.
				if((data instanceof Cursor && !((Cursor)data).moveToFirst()) || (data instanceof List && ((List<?>)data).size() == 0)) {
					state.setState(667);
					state.setVisibility(View.VISIBLE);
					// shouldClearSelection picks between two empty texts and also decides the top
					// bar: when it is true the bar is hidden, and when it is false the bar stays
					// visible.
					state.setEmptyText(shouldClearSelection ? TextManager.getInstance(layout.getContext()).getText(50700) : TextManager.getInstance(layout.getContext()).getText(50704));
					layout.findViewById(R.id.top_bar_view).setVisibility(shouldClearSelection ? View.GONE : View.VISIBLE);
					list.setVisibility(View.GONE);
				} else {
					state.setVisibility(View.GONE);
					layout.findViewById(R.id.top_bar_view).setVisibility(View.VISIBLE);
					// The item click listener is attached only once there are rows to click.
					list.setOnItemClickListener(this);
					list.setVisibility(View.VISIBLE);
				}
				// Selection is restored only when this call set a new adapter.
				if(adapter != null) {
					if(provider != null) {
						position = provider.getPosition();
						// Provider positions -2 and -1 fall back to the first data row, which is 1
						// with the header and 0 without. Any other position is offset by the
						// header count, so position 3 with one header selects row 4.
						if(position == -2 || position == -1) {
							position = (showHeader) ? 1 : 0;
						} else {
							position += list.getHeaderViewsCount();
						}
						list.setSelection(position);
					} else {
						list.setSelection((showHeader) ? 1 : 0);
					}
				}
			} else {
				// The failure is logged to analytics only while the fragment is attached, since
				// the tracker is built from the activity.
				if(getActivity() != null) {
					AnalyticsTracker.get(getActivity()).trackScreen("Request failed in " + toString());
				}
				// Same state code as the empty branch above, with the list hidden behind it.
				state.setState(667);
				state.setVisibility(View.VISIBLE);
				list.setVisibility(View.GONE);
				state.setEmptyText(shouldClearSelection ? TextManager.getInstance(layout.getContext()).getText(50700) : TextManager.getInstance(layout.getContext()).getText(50704));
				layout.findViewById(R.id.top_bar_view).setVisibility(shouldClearSelection ? View.GONE : View.VISIBLE);	
			}
		}
	}

	public final TagFilterQuery getFilter() {
		return filter;
	}

	/* Abstract methods */

	protected abstract TagFilterQuery createFilter(Context ctx, FilterBuiltListener listener);
	protected abstract CellSpec[] getFilterBarItems();
	protected abstract CellSpec getSearchWidget();
}
