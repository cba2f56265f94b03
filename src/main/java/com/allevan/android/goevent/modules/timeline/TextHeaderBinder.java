/*
 * Writes a header's title into its text view, or clears the text for a spacer.
 */
package com.allevan.android.goevent.modules.timeline;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allevan.android.cruilla.R;

public class TextHeaderBinder implements CellBinder<Integer> {

    @Override
    public void bindCell(Integer index, Object item, View header, ViewGroup parent) {

        // The header is either the TextView itself or a layout containing one with id text.
        TextView text = header instanceof TextView ? (TextView) header : (TextView) header.findViewById(R.id.text);

        if (item instanceof TimelineHeader) {
            TimelineHeader timelineHeader = (TimelineHeader) item;
            text.setText(timelineHeader.title);
        }
        else if (item instanceof TimelineSpacer) {
            text.setText(null);
        }
    }

    @Override
    public final void recycleCell(View header) {

    }

}
