/*
 * A description item shown with the title layout; its text gets the same <p> stripping as
 * DescriptionItem.
 */
package com.allevan.android.goevent.goframework.widget.detail.item;

import android.content.Context;
import android.view.ViewGroup;

import com.allevan.android.cruilla.R;

public final class TitleItem extends DescriptionItem
{
	public TitleItem(String text)
	{
		super(text);
	}
	
	@Override
	public final greendroid.widget.itemview.a a(Context context, ViewGroup parent)
	{
		return a(context, R.layout.details_title_list_item, parent);
	}
}
