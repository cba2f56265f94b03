/*
 * Reacts to the tag filter being built by setting up the list view, then either restoring the date
 * picker from the fragment's cached dates or loading show dates afresh.
 */
package com.allevan.android.goevent.modules.base.schedule.shows;

import android.view.View;

import com.allevan.android.goevent.goframework.data.LoadShowDatesTask;
import com.allevan.android.goevent.goframework.filter.FilterBuiltListener;
import com.allevan.android.goevent.goframework.filter.StringTransformer;
import com.allevan.android.goevent.goframework.filter.TagFilterQuery;

final class ScheduleUpdateListener implements FilterBuiltListener {

    private View             view;
    private ScheduleFragment fragment;

    ScheduleUpdateListener(ScheduleFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onFilterBuilt(TagFilterQuery query) {
        fragment.setupView(view, query, true, fragment.adapter, true);

        // An existing adapter means a retained instance that already has data, so the dates are
        // not reloaded.
        if (fragment.adapter != null) {
            fragment.datePicker.setDates(fragment.shows, fragment, fragment.selectedDate);
        } else {
            // The filter must also be a StringTransformer or this cast fails; results return to
            // the fragment's onShowDatesLoaded.
            new LoadShowDatesTask(view.getContext(), (StringTransformer) fragment.getFilter(), fragment).execute();
        }


    }

}
