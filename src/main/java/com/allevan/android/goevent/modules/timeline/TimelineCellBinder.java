/*
 * Binds a show to its timeline cell: the cell view receives the TimelineCellData, and the child
 * with id tag_view is painted in the show's tag color.
 */
package com.allevan.android.goevent.modules.timeline;

import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.modules.timeline.adapter.TimelineCellData;

public final class TimelineCellBinder implements CellBinder<Object> {

    @Override
    public final void bindCell(Object index, Object item, View view, ViewGroup parent) {
    	TimelineCellData data = (TimelineCellData) item;
    	// The view must be a ContinuousContentCell and the item a TimelineCellData, or these casts
    	// throw ClassCastException.
    	ContinuousContentCell content = (ContinuousContentCell)view;
    	content.setData(data);
    	
    	View tagView = content.findViewById(R.id.tag_view);
    	tagView.setBackgroundColor(data.color);
    }

    @Override
    public final void recycleCell(View cell) {
        ((ContinuousContentCell)cell).bindViews();
    }
}
