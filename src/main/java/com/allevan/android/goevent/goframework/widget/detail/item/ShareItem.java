/*
 * A button-style detail row that holds a caption and a click listener for binding code to read.
 * The icon is always detail_button_share_android; callers can't set it.
 */
package com.allevan.android.goevent.goframework.widget.detail.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.cruilla.R;

public final class ShareItem extends greendroid.widget.a.c
{

	private String text;
	private int iconRes;
	private View.OnClickListener listener;

	public ShareItem(String myText, View.OnClickListener myListener)
	{
		text = myText;
		iconRes = R.drawable.detail_button_share_android;
		listener = myListener;
	}
	
	@Override
	public final greendroid.widget.itemview.a a(Context context, ViewGroup parent)
	{
		return a(context, R.layout.details_button_list_item, parent);
	}
	
	public final String getText()
	{
		return text;
	}
	
	public final int getIconRes()
	{
		return iconRes;
	}
	
	public final View.OnClickListener getListener()
	{
		return listener;
	}
}
