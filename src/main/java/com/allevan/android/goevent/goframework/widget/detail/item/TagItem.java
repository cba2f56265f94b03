/*
 * A label-and-count pair for a detail row that uses the details_tag_list_item layout. Both values
 * are fixed by the constructor and read through getters.
 */
package com.allevan.android.goevent.goframework.widget.detail.item;

import android.content.Context;
import android.view.ViewGroup;

import com.allevan.android.cruilla.R;

public final class TagItem extends greendroid.widget.a.c
{

	private String label;
	private int count;

	public TagItem(String myLabel, int myCount)
	{
		label = myLabel;
		count = myCount;
	}
	
	@Override
	public final greendroid.widget.itemview.a a(Context context, ViewGroup parent)
	{
		return a(context, R.layout.details_tag_list_item, parent);
	}
	
	public final int getCount()
	{
		return count;
	}
	
	public final String getLabel()
	{
		return label;
	}
}
