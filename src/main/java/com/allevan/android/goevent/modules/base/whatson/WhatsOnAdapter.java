/*
 * Adapts WhatsOnItem entries into ListCell rows. Three localized strings are fetched once in the
 * constructor and reused for every row's subtitle. getView recycles cells and chooses one of three
 * subtitle forms from the item's date and next-show fields. It also loads the thumbnail, sets the
 * optional second subtitle and applies the tag bar color.
 */
package com.allevan.android.goevent.modules.base.whatson;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.util.DateFormatPattern;
import com.allevan.android.goevent.gcframework.util.DateFormatter;
import com.allevan.android.goevent.goframework.data.ImageLoader;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.widget.CellStyle;
import com.allevan.android.goevent.goframework.widget.ListCell;

import java.util.List;
import java.util.Locale;

public final class WhatsOnAdapter extends ArrayAdapter<WhatsOnItem> {

	private String upcomingFormat;
	private String nextShowFormat;
	private String defaultLabel;

	public WhatsOnAdapter(Context context, List<WhatsOnItem> items) {
		super(context, 0, items);
		nextShowFormat = TextManager.getInstance(context).getText(50207);
		upcomingFormat = TextManager.getInstance(context).getText(50208);
		defaultLabel = TextManager.getInstance(context).getText(50209);
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		final Context context = getContext();
		final ListCell listCell;
		// Only new cells get the style, cell size and tag bar setting; a recycled cell already
		// carries them.
		if (convertView == null) {
			listCell = new ListCell(context, R.style.Goevent_Widget_ListCell_Whatson);
			listCell.setCellStyle(CellStyle.Large);
			listCell.setTagBarSelected(true);
		} else {
			listCell = (ListCell) convertView;
		}
		WhatsOnItem item = getItem(position);
		listCell.setTitle(item.title);
		StringBuilder subtitle = new StringBuilder();

		// A positive date gives "date, upcoming(startTime)". Otherwise, an item without a next
		// show gets the default label alone, and one with a next show gets "default,
		// next(nextShowTime)".
		if (DateFormatter.millis(item.date) > 0) {
			DateFormatPattern pattern = DateFormatPattern.HHmm;
			String showTimeString = String.format(Locale.US, upcomingFormat, DateFormatter.format(context, pattern, item.startTime));
			String date = DateFormatter.format(context, item.date);
			subtitle.append(String.format(Locale.US, "%s, %s", date, showTimeString));
		} else if (!item.hasNextShow) {
			subtitle.append(defaultLabel);
		} else {
			DateFormatPattern pattern = DateFormatPattern.HHmm;
			String showTimeString = String.format(Locale.US, nextShowFormat, DateFormatter.format(context, pattern, item.nextShowTime));
			subtitle.append(String.format(Locale.US, "%s, %s", defaultLabel, showTimeString));
		}
		listCell.setSubtitle(com.google.android.gcm.a.a(context, 1, subtitle));
		ImageLoader.from(context).loadThumbnail(listCell.getImageView(), item.imageWidth, item.imageHeight, item.imageUrl);

		StringBuilder smallText = new StringBuilder();
		smallText.append(item.subtitle2);
		// When subtitle2 is empty, the second subtitle is cleared so a recycled cell does not keep
		// the text of the row it showed before.
		if (smallText.length() > 0) {
			SpannableString spannableString = com.google.android.gcm.a.a(context, 2, smallText);
			spannableString.setSpan(new StyleSpan(Typeface.BOLD), 1, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			listCell.setSubtitle2(spannableString);
		} else {
			listCell.setSubtitle2(null);
		}

		// Set on every bind, since a recycled cell still holds the previous item's color.
		listCell.setTagBarColor(item.tagColor);
		return listCell;
	}

}
