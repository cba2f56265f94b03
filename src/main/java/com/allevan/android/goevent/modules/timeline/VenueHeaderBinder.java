/*
 * Venue row header binder that adds alternating background colors by row index to the plain text
 * binding.
 */
package com.allevan.android.goevent.modules.timeline;

import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.cruilla.R;

public final class VenueHeaderBinder extends TextHeaderBinder {

    @Override
    public final void bindCell(Integer index, Object item, View header, ViewGroup parent) {
        super.bindCell(index, item, header, parent);

        // Even indexes get the even color, while an index of -1 gives -1 % 2 = -1 and so the odd
        // color. The index must be non-null because it is unboxed.
        header.setBackgroundResource(index % 2 == 0 ? R.color.timeline_venue_header_background_even : R.color.timeline_venue_header_background_odd);
    }
}
