/*
 * A detail item with no content that only passes the details_padding_list_cell layout to the
 * inherited a overload.
 */
package com.allevan.android.goevent.goframework.widget.detail.item;

import android.content.Context;
import android.view.ViewGroup;

import com.allevan.android.cruilla.R;

public final class PaddingItem extends greendroid.widget.a.c
{
	@Override
	public final greendroid.widget.itemview.a a(Context context, ViewGroup parent)
	{
		return a(context, R.layout.details_padding_list_cell, parent);
	}
}
