/*
 * Holds the data for a header row: title, icon resource, icon padding and subtitle. The values are
 * set once in the constructor, read through getters and paired with the details_header_list_item
 * layout.
 */
package com.allevan.android.goevent.goframework.widget.detail.item;

import android.content.Context;
import android.view.ViewGroup;

import com.allevan.android.cruilla.R;

public final class HeaderItem extends greendroid.widget.a.c
{
	private CharSequence title;
	private int iconRes;
	private String subtitle;
	private int padding;

	/**
	 * The third argument is the value that getPadding returns.
	 */
	public HeaderItem(CharSequence myTitle, int myIcon, int myIconPadding, String mySubtitle)
	{
		title = myTitle;
		iconRes = myIcon;
		padding = myIconPadding;
		subtitle = mySubtitle;
	}
	
	@Override
	public final greendroid.widget.itemview.a a(Context context, ViewGroup parent)
	{
		return a(context, R.layout.details_header_list_item, parent);
	}
	
	public final CharSequence getTitle()
	{
		return title;
	}
	
	public final int getIconRes()
	{
		return iconRes;
	}
	
	public final String getSubtitle()
	{
		return subtitle;
	}

	public final int getPadding()
	{
		return padding;
	}
}
