/*
 * Formats each favorite show row into a small list cell whose right accessory shows the start date
 * and a time line relative to a reference clock. The clock is captured at construction and by
 * resetClock, so all rows bound after one reset compare against the same instant. The time line is
 * a countdown in minutes under an hour, a duration under a day, and the start time otherwise.
 * Shows already started display a zero countdown until their end has passed.
 */
package com.allevan.android.goevent.root.mobile;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.allevan.android.goevent.gcframework.database.DatabaseUtils;
import com.allevan.android.goevent.gcframework.util.DateFormatPattern;
import com.allevan.android.goevent.gcframework.util.DateFormatter;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.widget.AccessoryListCell;
import com.allevan.android.goevent.goframework.widget.CellStyle;
import com.allevan.android.goevent.goframework.widget.ListCell;
import com.allevan.android.goevent.goframework.widget.adapter.ListCellAdapter;
import com.allevan.android.goevent.goframework.widget.detail.itemview.AccessoryLinesView;

import java.util.Calendar;
import java.util.Date;

final class ShowCursorAdapter extends ListCellAdapter {

	/*
	 * Data
	 */

	private Date creationTime;

	/**
	 * Column indexes are resolved once; getColumnIndexOrThrow makes construction fail if the
	 * cursor lacks any of the four columns.
	 */
	private final int dateStartColumn;
	private final int timeStartColumn;
	private final int dateEndColumn;
	private final int timeEndColumn;

	/**
	 * Format pattern from text 10013, used for gaps between one hour and one day.
	 */
	private final String timeFormat;

	private ShowListFragment showList;

	public ShowCursorAdapter(final ShowListFragment showList, final Context context, final Cursor c, final String idColumnName) {
		super(context, c, idColumnName, CellStyle.Small);

		this.showList = showList;

		this.dateStartColumn = c.getColumnIndexOrThrow("DateStart");
		this.timeStartColumn = c.getColumnIndexOrThrow("TimeStart");
		this.dateEndColumn = c.getColumnIndexOrThrow("DateEnd");
		this.timeEndColumn = c.getColumnIndexOrThrow("TimeEnd");

		this.timeFormat = TextManager.getInstance(context).getText(10013);

		this.resetClock();
	}

	/*
	 * Cell creation
	 */

	@Override
	protected final ListCell createCell(final Context context, final int styleType) {
		// The accessory lines view becomes child 0 of the right accessory container, which getView
		// relies on when it reads that child back.
		final AccessoryListCell cell = new AccessoryListCell(context, styleType);
		final AccessoryLinesView accessoryLines = new AccessoryLinesView(context);
		final FrameLayout subtitleSpace = cell.getRightAccessoryContainer();
		subtitleSpace.addView(accessoryLines);
		final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) accessoryLines.getLayoutParams();
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
		return cell;
	}

	/*
	 * Data reset
	 */
	public final void resetClock() {
		this.creationTime = new Date();
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		final AccessoryListCell cell = (AccessoryListCell) super.getView(position, convertView, parent);
		final Context context = this.showList.getAppContext();
		final Cursor c = this.getCursor();

		final AccessoryLinesView accessoryLines = (AccessoryLinesView) cell.getRightAccessoryContainer().getChildAt(0);

		final Date dateStart = DatabaseUtils.parseDate(c.getString(this.dateStartColumn));
		final Date timeStart = DatabaseUtils.parseTime(c.getString(this.timeStartColumn));

		// Build time string
		String timeString = null;
		if (dateStart != null && timeStart != null) {
			final Date dateTimeStart = DateFormatter.combine(dateStart, timeStart);
			// A start equal to the reference time counts as already started.
			if (dateTimeStart.after(this.creationTime)) {
				// Future show
				final long delta = dateTimeStart.getTime() - this.creationTime.getTime();
				// Example: a 2,700,000 ms gap gives 45 minutes, passed as both arguments of text
				// 100503.
				if (delta < 3600000) {
					// < 1h
					final int minutes = (int) (delta / 60000);
					timeString = TextManager.getInstance(context).formatTypedText(100503, minutes, minutes);
				} else if (delta < 86400000) {
					// Between 1h and 1d
					final Calendar cal = Calendar.getInstance();
					// Clearing first leaves only the hour and minute fields set, so the formatted
					// value is the remaining duration; 9,000,000 ms gives hour 2 and minute 30.
					cal.clear();
					cal.set(Calendar.HOUR, (int) (delta / 3600000));
					cal.set(Calendar.MINUTE, (int) ((delta % 3600000) / 60000));
					timeString = DateFormatter.format(context, this.timeFormat, cal.getTime());
				} else {
					// Between 1d and infinity
					timeString = DateFormatter.format(context, DateFormatPattern.HHmm, timeStart);
				}
			} else {
				// Current show
				// Determine if we're in the middle of the show
				final String dateEndString = c.getString(this.dateEndColumn);
				// A missing end date or end time falls back to the start value, so a show with no
				// end lasts no time at all.
				final Date dateEnd = TextUtils.isEmpty(dateEndString) ? dateStart : DatabaseUtils.parseDate(dateEndString);
				final String timeEndString = c.getString(this.timeEndColumn);
				final Date time = TextUtils.isEmpty(timeEndString) ? timeStart : DatabaseUtils.parseTime(timeEndString);
				final Date dateTimeEnd = DateFormatter.combine(dateEnd, time);
				// After the end the start time is shown; up to the end, text 100503 with 0 minutes
				// marks the show as running.
				if (this.creationTime.after(dateTimeEnd)) {
					// Not current actually; past event
					timeString = DateFormatter.format(context, DateFormatPattern.HHmm, timeStart);
				} else {
					// It's happening
					timeString = TextManager.getInstance(context).formatTypedText(100503, 0, 0);
				}
			}
		} else if (timeStart != null) {
			// Without a start date only the start time can be shown.
			timeString = DateFormatter.format(context, DateFormatPattern.HHmm, timeStart);
		}

		String dateString = null;
		if (dateStart != null) {
			dateString = DateFormatter.format(context, DateFormatPattern.dMMM, dateStart);
		}

		// Null values become empty strings so a recycled cell never keeps text from an earlier
		// row.
		accessoryLines.setPrimaryText(dateString == null ? "" : dateString);
		accessoryLines.setSecondaryText(timeString == null ? "" : timeString);

		return cell;
	}

	@Override
	protected final String getIdColumn() {
		return "ObjectId";
	}

}
