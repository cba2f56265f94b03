/*
 * Builds a timeline screen. onCreateView inflates a layout holding a frame and a StatefulView,
 * then asks the subclass for its timeline data. Depending on that data it either sets a state code
 * on the StatefulView, or creates a TimelineCurrentTimeView, binds the subclass's column header,
 * row header and cell adapters to it, and adds it to the frame. The subclass hooks run in that
 * order inside onCreateView, so the adapter factories can rely on loadTimelineData having run
 * first. The lifecycle callbacks forward visibility to the timeline view only when one was
 * created.
 */
package com.allevan.android.goevent.modules.timeline;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.GoeventFragment;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.modules.timeline.adapter.CellAdapter;
import com.allevan.android.goevent.modules.timeline.adapter.HeaderAdapter;

public abstract class AbstractTimelineFragment 
	extends GoeventFragment {
	
    /**
     * Stays null when the data is missing, empty or not displayable, so every later use checks it
     * before calling it.
     */
    protected TimelineView timelineView;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.timeline_layout, container, false);

        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.layout);
        StatefulView statefulView = (StatefulView) view.findViewById(R.id.stateful_view);

        // Both texts and both images are set before any state is chosen, so whichever state
        // follows already has its content.
        statefulView.setEmptyText(TextManager.getInstance(this.getActivity()).getText(50700));
        statefulView.setErrorText(TextManager.getInstance(this.getActivity()).getText(112));
        statefulView.setEmptyImage(R.drawable.design_general_empty);
        statefulView.setErrorImage(R.drawable.design_general_empty);

        TimelineData timelineData = this.loadTimelineData();
        if (timelineData == null) {
            // A null result and counts that disagree both lead to state code 668; an empty result
            // gets 667 instead.
            statefulView.setState(668);
        }
        else if (timelineData.isEmpty()) {
            statefulView.setState(667);
        }
        else {
            // Data is shown only when the day count equals the total count: 3 and 3 builds the
            // timeline view, while 3 and 4 falls back to state 668.
            boolean displayable = !timelineData.isEmpty() && timelineData.getDayCount() == timelineData.getTotalCount();
            if (!displayable) {
                statefulView.setState(668);
            }
            else {
                this.timelineView = new TimelineCurrentTimeView(this.getActivity());
                this.timelineView.bindAdapters(this.createColumnHeaders(), this.createRowHeaders(), this.createCellAdapter());
                // The close button ends the hosting activity instead of only removing this
                // fragment.
                this.timelineView.setCloseListener(new CloseClickListener(this));

                FrameLayout.LayoutParams timelineLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                frameLayout.addView(this.timelineView, timelineLayoutParams);
            }
        }

        return view;
    }
    
    @Override
    public void onStop() {
        super.onStop();
        // Hiding is reported on stop and showing on resume, so the view sees a matching pair
        // across each background and foreground cycle.
        if (this.timelineView != null) {
            this.timelineView.onHidden();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.timelineView != null) {
            this.timelineView.onShown();
        }
    }

    protected abstract TimelineData loadTimelineData();
    
    protected abstract HeaderAdapter createColumnHeaders();

    protected abstract HeaderAdapter createRowHeaders();

    protected abstract CellAdapter createCellAdapter();
    
}
