/*
 * Renders each Venue as a ListCell, reusing cells and their CellTag buffers across rows. In title
 * sort mode, it draws a letter section header whenever a row's first character differs from the
 * previous row's. In distance sort mode, it puts the distance label before the subtitle and marks
 * that prefix with a bold span. The fragment's current sortMode decides which of these apply.
 */
package com.allevan.android.goevent.modules.base.schedule.venue;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.util.MultiFormatBarcodeReader;
import com.allevan.android.goevent.goframework.data.ImageLoader;
import com.allevan.android.goevent.goframework.widget.CellStyle;
import com.allevan.android.goevent.goframework.widget.ListCell;

import java.util.List;

public final class VenueAdapter extends ArrayAdapter<Venue> {

    private VenuesFragment fragment;

    public VenueAdapter (VenuesFragment fragment, Context context, List items) {
        super(context, 0, items);
        this.fragment = fragment;
    }

    @Override
    public final View getView (int position, View view, ViewGroup parent) {
        final Context context = getContext();
        final ListCell cell;
        final CellTag tag;

        // A new cell is styled once and given a CellTag. A recycled cell keeps both, so the tag
        // cast relies on every cell having been created here.
        if (view == null) {
            cell = new ListCell(context, R.style.Goevent_Widget_ListCell);
            cell.setCellStyle(CellStyle.Small);
            cell.setTagBarSelected(true);
            tag = new CellTag();
            cell.setTag(tag);
        } else {
            cell = (ListCell)view;
            tag = (CellTag)cell.getTag();
        }

        final Venue venue = getItem(position);
        // Both start as '.', which is not in the allowed set. An empty previous title therefore
        // ends up under '#' just as an empty current title does.
        final char[] current = {'.'};
        final char[] previous = {'.'};
        boolean drawHeader = false;

        // Headers depend on neighbouring rows, so they are only correct when the list is in title
        // order.
        if (fragment.sortMode == VenuesFragment.SORT_TITLE) {
            if (!TextUtils.isEmpty(venue.title))
                current[0] = MultiFormatBarcodeReader.removeAccent(venue.title.charAt(0));
            else
                current[0] = '#';

            // Anything outside A-Z goes under '#'.
            if ("ABCDEFGHIJKLMNOPQRSTUVWXYZ#".indexOf(current[0]) < 0)
                current[0] = '#';

            // The first row always gets a header.
            if (position == 0)
                drawHeader = true;
            else if (position > 0) {
                final Venue previousVenue = getItem(position - 1);

                if (!TextUtils.isEmpty(previousVenue.title))
                    previous[0] = MultiFormatBarcodeReader.removeAccent(previousVenue.title.charAt(0));

                // Anything outside A-Z goes under '#'.
                if ("ABCDEFGHIJKLMNOPQRSTUVWXYZ#".indexOf(previous[0]) < 0)
                    previous[0] = '#';

                // For example, a previous row 'B' and current row 'C' gives header "C". Two
                // consecutive '#' rows share a single header.
                drawHeader = !new String(previous).equals(new String(current));
            }

            if (drawHeader)
                cell.setHeader(new String(current));
            else
                cell.setHeader(null);
        } else
            cell.setHeader(null);

        cell.setTitle(venue.title);
        // The venue id and photo suffix are passed unchanged to the image loader.
        ImageLoader.from(context).loadThumbnail(cell.getImageView(), 4, venue.id, venue.photoSuffix);

        // The buffer belongs to a recycled cell, so it must be emptied before reuse.
        tag.text.setLength(0);
        int textStart = 0;

        if (fragment.sortMode == VenuesFragment.SORT_DISTANCE && !TextUtils.isEmpty(venue.distanceLabel)) {
            tag.text.append(venue.distanceLabel);
            tag.text.append(" ");
            // textStart becomes the prefix length including the space. For example, "2.5 km "
            // gives 7.
            textStart += tag.text.length();
        }

        if (!TextUtils.isEmpty(venue.subtitle))
            tag.text.append(venue.subtitle);

        if (tag.text.length() > 0) {
            SpannableString span = com.google.android.gcm.a.a(context, 2, tag.text);
            // The bold range covers offsets 1 to 1 + textStart. With no distance prefix, textStart
            // is 0 and the range is empty.
            span.setSpan(new StyleSpan(Typeface.BOLD), 1, 1 + textStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            cell.setSubtitle(span);
        } else
            cell.setSubtitle(null);

        cell.setTagBarColor(venue.tags);

        return cell;
    }

}
