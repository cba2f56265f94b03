/*
 * Binds rows of an RSS item cursor to ListCell views. newView builds and styles an empty cell, and
 * bindView fills it from the cursor's current row with a title, a subtitle, a short date, an image
 * URL and a colored tag bar. The owning fragment supplies the resources for the two bar colors and
 * the context used to format dates.
 */
package com.allevan.android.goevent.modules.rssfeed;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.database.DatabaseUtils;
import com.allevan.android.goevent.gcframework.util.DateFormatPattern;
import com.allevan.android.goevent.gcframework.util.DateFormatter;
import com.allevan.android.goevent.goframework.widget.ListCell;
import com.allevan.android.goevent.goframework.widget.CellStyle;

import java.util.Date;

final class RssFeedAdapter extends CursorAdapter {
    private final int importantColor;
    private final int plainColor;
    private RssFeedFragment owner;

    public RssFeedAdapter(RssFeedFragment owner, Context context) {
        // The adapter starts with no cursor and with auto-requery off, so it shows no rows until a
        // cursor is swapped in from outside.
        super(context, null, false);
        this.owner = owner;
        Resources resources = owner.getResources();
        importantColor = resources.getColor(R.color.news_important);
        plainColor = resources.getColor(android.R.color.transparent);
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        ListCell listCell = (ListCell)view;
        listCell.setTitle(cursor.getString(1));
        listCell.setSubtitle(cursor.getString(2));

        // If column 8 does not parse to a date, the second subtitle is set to null.
        Date date = DatabaseUtils.parseDateTime(cursor.getString(8));
        listCell.setSubtitle2(date != null ? DateFormatter.format(owner.getAppContext(), DateFormatPattern.dMMM, date) : null);

        listCell.getImageView().setUrl(cursor.getString(3));

        // Column 9 works as a flag: 0 gives the transparent bar, and any other value gives the
        // important color.
        listCell.setTagBarColor(cursor.getInt(9) == 0 ? plainColor : importantColor);
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        ListCell listCell = new ListCell(context);
        listCell.setCellStyle(CellStyle.Adaptative);
        listCell.setDefaultImage();
        listCell.setSubtitleMaxLines(5);
        // These settings are made once per created cell, so bindView only has to set the per-row
        // content.
        listCell.setTagBarSelected(true);
        return listCell;
    }
}
