/*
 * Builds a horizontal bar holding an optional tag picker and, when there are two or more sort
 * options, one clickable label per option. setFilterOptions assembles the children and hides the
 * whole bar when neither part would be shown. The bar passes itself to the tag picker as its
 * VoidCallback, so picking a tag reaches execute, which reports onFilterReset to filterListener.
 */
package com.allevan.android.goevent.goframework.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.filter.TagFilterQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom list filtering view.
 * 
 * 
 */
public class GOFilterBarView extends LinearLayout implements VoidCallback {
	// //////////////////////////////////////////////////////////////////////////////////////////
	// Instance Variables
	// //////////////////////////////////////////////////////////////////////////////////////////
	FilterListener filterListener;
	/**
	 * Created only when a filter query is given; it hides itself when the query has no tags.
	 */
	private GOTagPickerView tagPicker;
	private List<TextView> sorterViews;
	/**
	 * Set to the first sorter when the labels are built; selectSorter itself does not update it.
	 */
	private CellSpec selectedSorter;
	private View.OnClickListener sorterClickListener;

	// //////////////////////////////////////////////////////////////////////////////////////////
	// Constructors
	// //////////////////////////////////////////////////////////////////////////////////////////
	public GOFilterBarView(Context context, AttributeSet attrs) {
		super(context, attrs);

		sorterViews = new ArrayList<TextView>();
		sorterClickListener = new FilterClickListener(this);

		setOrientation(HORIZONTAL);
		setBackgroundResource(R.color.barcontainer_background);
		setPadding(
				getResources().getDimensionPixelSize(R.dimen.filterbar_padding),
				0,
				getResources().getDimensionPixelSize(R.dimen.filterbar_padding),
				0);
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	// Public
	// //////////////////////////////////////////////////////////////////////////////////////////
	public final void setFilterListener(FilterListener filterListener) {
		this.filterListener = filterListener;
	}

	public final void setFilterOptions(TagFilterQuery filterQuery, CellSpec... sorters) {
		// Add tags view?
		if (filterQuery != null) {
			tagPicker = new GOTagPickerView(getContext());
			tagPicker.setTagSource(filterQuery, this);

			// addView keeps the picker's own layout params, which its constructor sets to a fixed
			// width and full height.
			addView(tagPicker);
		}

		// Any filtering?
		if ((filterQuery == null || (tagPicker == null || tagPicker.getVisibility() == View.GONE))
				&& (sorters == null || (sorters != null && sorters.length < 2))) {

			// The bar is hidden when there is no visible tag picker and fewer than two sorters, so
			// a single sorter is never shown.
			setVisibility(View.GONE);
		}
		else if (sorters != null && sorters.length > 1) {
			// Each label carries its CellSpec as its tag, so the click listener and selectSorter
			// can tell the labels apart. Its text is the TextManager string for spec.type in upper
			// case, or empty if there is none.
			for (int i = 0; i < sorters.length; i++) {
				CellSpec spec = sorters[i];
				TextView sorterView = (TextView) LayoutInflater
						.from(getContext())
						.inflate(R.layout.go_filterbar_sorter, this, false);
				String sortText = TextManager.getInstance(getContext()).getText(spec.type);

				sorterView.setText((sortText != null) ? sortText.toUpperCase() : null);
				sorterView.setTag(spec);
				sorterView.setOnClickListener(sorterClickListener);
				addView(sorterView);

				sorterViews.add(sorterView);
			}

			selectedSorter = sorters[0];
			selectSorter(selectedSorter);
		}
	}

	public final void selectSorter(CellSpec spec) {

		for (TextView tv : sorterViews) {
			// Labels are matched by reference, so only the same CellSpec instance passed to
			// setFilterOptions is highlighted. The match gets bold type and the selected state;
			// all other labels are reset.
			if (tv.getTag() == spec) {
				tv.setTypeface(Typeface.DEFAULT_BOLD);
				tv.setSelected(true);
			}
			else {
				tv.setTypeface(Typeface.DEFAULT);
				tv.setSelected(false);
			}
		}

	}

	@Override
	public final void execute() {
		// A filter update needs to be reported
		filterListener.onFilterReset();
	}
}
