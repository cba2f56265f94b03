/*
 * List adapter for the favorites schedule that fills each small cell's right accessory with two
 * lines: the start date, and a time label computed against a stored reference time. createCell
 * adds the accessory view once for each new cell, and getView finds it again as the container's
 * first child. Column indexes are resolved from the constructor's cursor. The reference time is
 * set at construction and again by resetReferenceTime, so labels stay fixed between resets instead
 * of following the clock.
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

final class ScheduleAdapter extends ListCellAdapter {
	
	/**
	 * These indexes come from the constructor's cursor, so any cursor shown later must keep the
	 * same column layout.
	 */
	private final int dateStartColumn;
	private final int timeStartColumn;
	private final int dateEndColumn;
	private final int timeEndColumn;
	/**
	 * Text 10013, used to format hour-and-minute countdowns that are under one day.
	 */
	private final String timeFormat;
	private ScheduleFragment fragment;
	private Date referenceTime;

	public ScheduleAdapter(ScheduleFragment fragment, Context context, Cursor c, String idColumnName) {
		super(context, c, idColumnName, CellStyle.Small);
		this.fragment = fragment;
		
		// getColumnIndexOrThrow throws IllegalArgumentException if the query does not return one
		// of these columns.
		this.dateStartColumn = c.getColumnIndexOrThrow("DateStart");
		this.timeStartColumn = c.getColumnIndexOrThrow("TimeStart");
		this.dateEndColumn = c.getColumnIndexOrThrow("DateEnd");
		this.timeEndColumn = c.getColumnIndexOrThrow("TimeEnd");
		this.timeFormat = TextManager.getInstance(context).getText(10013);
		this.resetReferenceTime();
	}
	
	@Override
	protected final ListCell createCell(Context context, int layout) {
        AccessoryListCell cell = new AccessoryListCell(context, layout);
        
        AccessoryLinesView accessoryLinesView = new AccessoryLinesView(context);
        // The casts below require the container to give the added view FrameLayout params; the
        // accessory is then centered vertically with a wrap-content height.
        cell.getRightAccessoryContainer().addView(accessoryLinesView);
        ((FrameLayout.LayoutParams)accessoryLinesView.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
        ((FrameLayout.LayoutParams)accessoryLinesView.getLayoutParams()).height = FrameLayout.LayoutParams.WRAP_CONTENT;
        
		return cell;
	}
	
	public final void resetReferenceTime() {
		this.referenceTime = new Date();
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final AccessoryListCell cell = (AccessoryListCell)super.getView(position, convertView, parent);
		
		Context context = fragment.getAppContext();
		Cursor cursor = this.getCursor();
		
		// Relies on createCell having added the accessory as child 0 of the container.
		final AccessoryLinesView accessoryLinesView = (AccessoryLinesView)cell.getRightAccessoryContainer().getChildAt(0);
		String accessoryPrimaryText;
		String accessorySecondaryText;
		
		Date dateStart = DatabaseUtils.parseDate(cursor.getString(this.dateStartColumn));
		Date timeStart = DatabaseUtils.parseTime(cursor.getString(this.timeStartColumn));
		
		if (dateStart != null && timeStart != null) {
			Date dateStartAndTimeStart = DateFormatter.combine(dateStart, timeStart);
			if (dateStartAndTimeStart.after(this.referenceTime)) {
				long intervalInMillis = dateStartAndTimeStart.getTime() - this.referenceTime.getTime();
				
				// Example: a reference time of 20:00 and a start of 20:45 give 2,700,000 ms, so 45
				// is passed both as the plural count and as the format argument of text 100503.
				if (intervalInMillis < 3600000) { //If interval is less than 1 hour
					Integer timeStartInMinutes = (int)(intervalInMillis / 60000);
					accessorySecondaryText = TextManager.getInstance(context).formatTypedText(100503, timeStartInMinutes.intValue(), new Object[]{ timeStartInMinutes });
				}
				else if (intervalInMillis < 86400000) { //If interval is less than 24 hours
					// For 1 to 24 hours, the interval is written into a cleared Calendar as hours
					// and minutes and formatted with timeFormat; for example, 12,000,000 ms gives
					// hour 3 and minute 20.
					Calendar cal = Calendar.getInstance();
					cal.clear();
					cal.set(Calendar.HOUR, (int)(intervalInMillis / 3600000));
					cal.set(Calendar.MINUTE, (int)(intervalInMillis % 3600000 / 60000));
					accessorySecondaryText = DateFormatter.format(context, this.timeFormat, cal.getTime());
                }
				else { //If interval is more than 24 hours
					// More than a day ahead, the start's clock time is shown instead of a
					// countdown.
					accessorySecondaryText = (DateFormatter.format(context, DateFormatPattern.HHmm, timeStart));
				}
			}
			else //Event already started
			{
				// A missing end date or end time falls back to the start value, so an event with
				// no end counts as finished once its start has passed.
				String dateEndString = cursor.getString(this.dateEndColumn);
				Date dateEnd = TextUtils.isEmpty(dateEndString) ? dateStart : DatabaseUtils.parseDate(dateEndString);
				
				String timeEndString = cursor.getString(this.timeEndColumn);
				Date timeEnd = TextUtils.isEmpty(timeEndString) ? timeStart : DatabaseUtils.parseTime(timeEndString);
				
				Date dateEndAndTimeEnd = DateFormatter.combine(dateEnd, timeEnd);
				// Finished events show their start time, while events still running get the
				// countdown text with 0 minutes.
				if (referenceTime.after(dateEndAndTimeEnd))
				{
					accessorySecondaryText = (DateFormatter.format(context, DateFormatPattern.HHmm, timeStart));
				}
				else //Event already started but hasn't finished yet
				{
					accessorySecondaryText = TextManager.getInstance(context).formatTypedText(100503, 0, new Object[]{ 0 });
				}
			}
		}
		else if (timeStart != null) {
			accessorySecondaryText = DateFormatter.format(context, DateFormatPattern.HHmm, timeStart);
		}
		else {
			accessorySecondaryText = null;
		}
		
		if (dateStart != null) {
			accessoryPrimaryText = DateFormatter.format(context, DateFormatPattern.dMMM, dateStart);
		}
		else {
			accessoryPrimaryText = null;
		}
		
		// Null texts become empty strings, so a recycled cell never keeps an earlier row's labels.
		accessoryLinesView.setPrimaryText((accessoryPrimaryText != null ? accessoryPrimaryText : ""));
		accessoryLinesView.setSecondaryText((accessorySecondaryText != null ? accessorySecondaryText : ""));
		
		return cell;
	}

	@Override
	protected final String getIdColumn() {
		return "ObjectId";
	}

}
