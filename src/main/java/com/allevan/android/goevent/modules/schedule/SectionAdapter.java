/*
 * Renders ListFragment's entries as compact ListCells, showing a section header only on the row
 * where that section starts.
 */
package com.allevan.android.goevent.modules.schedule;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.allevan.android.goevent.goframework.widget.CellStyle;
import com.allevan.android.goevent.goframework.widget.ListCell;

import java.util.List;

final class SectionAdapter extends ArrayAdapter<ListEntry> {
    public SectionAdapter(final Context context, final List<ListEntry> data) {
        // Resource id 0 is never used for inflation because getView builds its own cells.
        super(context, 0, data);
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        final Context context = getContext();
        ListCell cell = (ListCell) convertView;
        // Reuses recycled cells. The style is set only when a cell is created.
        if (null == cell) {
            cell = new ListCell(context);
            cell.setCellStyle(CellStyle.ExtraSmall);
        }

        final ListEntry rowData = getItem(position);

        boolean showHeader = false;
        // The first row always passes its own header to the cell, even when that header is null.
        if (position == 0)
            showHeader = true;
        else {
            final ListEntry previousRowData = getItem(position - 1);
            // A header is shown only when it is non-null and differs from the previous row's
            // header. For example, headers A, A, B are shown at rows 0 and 2.
            if (rowData.getHeader() != null && !rowData.getHeader().equals(previousRowData.getHeader()))
                showHeader = true;
        }

        // The header is always set, null included, so a recycled cell never keeps the header of
        // the row it showed before.
        cell.setHeader(showHeader ? rowData.getHeader() : null);
        cell.setTitle(rowData.getText());

        return cell;
    }
}
