/*
 * Binds recommender result rows to small ListCell views. Each row gets a title, a referenced-by
 * subtitle for matches that aren't perfect, a thumbnail from Type, _id and PhotoSuffix, and a
 * section header where a match group starts. Header counts come from ResultsFragment's
 * perfectMatchCount and referencedCount, which that fragment sets before swapping a cursor in.
 */
package com.allevan.android.goevent.modules.recommender;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.GoeventUtils;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.goevent.goframework.data.ImageLoader;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.widget.CellStyle;
import com.allevan.android.goevent.goframework.widget.ListCell;

final class ResultsAdapter
        extends CursorAdapter {

    private ResultsFragment fragment;
    
    private String          referencePrefix;
    
    public ResultsAdapter(final ResultsFragment fragment, final Context context) {
        // Starts with no cursor and no auto-requery; ResultsFragment supplies the cursor.
        super(context, null, false);
        
        this.fragment = fragment;
        this.referencePrefix = TextManager.getInstance(context).getText(104601);
    }
    
    @Override
    public final void bindView(final View view, final Context context, final Cursor cursor) {
        final ListCell cell = (ListCell) view;
        
        cell.setTitle(GoeventUtils.getString(cursor, "Title"));
        final int perfectMatch = GoeventUtils.getInt(cursor, "PerfectMatch");
        // Only rows with PerfectMatch 0 can have a subtitle. A ReferencedBy of "A" gives the
        // prefix text followed by "A", and an empty or missing value leaves the subtitle null.
        if (perfectMatch == 0) {
            final String reference = GoeventUtils.getString(cursor, "ReferencedBy");
            final String subtitle;
            if (!TextUtils.isEmpty(reference)) {
                subtitle = this.referencePrefix + reference;
            } else {
                subtitle = null;
            }
            cell.setSubtitle(subtitle);
        } else {
            cell.setSubtitle(null);
        }
        
        final int type = GoeventUtils.getInt(cursor, "Type");
        final int id = GoeventUtils.getInt(cursor, "_id");
        final String photoSuffix = GoeventUtils.getString(cursor, "PhotoSuffix");
        
        ImageLoader.from(context).loadThumbnail(cell.getImageView(), type, id, photoSuffix);
        
        // A section header is shown on the first row and wherever the match kind changes
        final boolean show;
        // Headers rely on the provider grouping rows by PerfectMatch; for example, values 1, 1, 0,
        // 0 put headers only on rows 0 and 2.
        if (cursor.getPosition() == 0) {
            show = true;
        } else {
            final int currentRank = GoeventUtils.getInt(cursor, "PerfectMatch");
            // The cursor steps back one row to compare, then forward again, so it is back on the
            // row being bound before the method returns.
            cursor.moveToPrevious();
            final int previousRank = GoeventUtils.getInt(cursor, "PerfectMatch");
            show = (currentRank != previousRank);
            cursor.moveToNext();
        }
        if (show) {
            if (perfectMatch == 0) {
                cell.setHeader(TextManager.getInstance(this.fragment.getAppContext()).formatTypedText(20022, this.fragment.referencedCount, this.fragment.referencedCount));
            } else {
                cell.setHeader(TextManager.getInstance(this.fragment.getAppContext()).formatTypedText(20021, this.fragment.perfectMatchCount, this.fragment.perfectMatchCount));
            }
        } else {
            // Set explicitly because a recycled cell may still show a header from an earlier row.
            cell.setHeader("");
        }
    }

    @Override
    public final View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
        final ListCell cell = new ListCell(context);
        cell.setCellStyle(CellStyle.Small);
        
        return cell;
    }
}
