package com.allevan.android.goevent.goframework.widget.detail.item;

import android.content.Context;
import android.view.ViewGroup;

import com.allevan.android.cruilla.R;

public final class PhotoCreditItem extends DescriptionItem
{
	public PhotoCreditItem(String name)
	{
		super("\u00A9 " + name);
	}
	
	@Override
	public final greendroid.widget.itemview.a a(Context context, ViewGroup parent)
	{
		return a(context, R.layout.details_photo_credit_list_item, parent) ;
	}
}
