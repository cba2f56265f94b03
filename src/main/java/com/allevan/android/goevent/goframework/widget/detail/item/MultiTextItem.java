/*
 * A two-column detail row in which texts, flags and weights are two-slot arrays: slot 0 holds the
 * primary side and slot 1 the secondary side. Instead of passing a layout resource, the item
 * builds its own DetailCellItemView. Its tag holds either a launch request or arbitrary data.
 */
package com.allevan.android.goevent.goframework.widget.detail.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.allevan.android.goevent.goframework.widget.CellStyle;
import com.allevan.android.goevent.goframework.widget.detail.itemview.DetailCellItemView;
import com.allevan.android.goevent.model.FragmentLaunch;

public final class MultiTextItem extends greendroid.widget.a.c
{
	private CharSequence[] texts = new CharSequence[2];
	/**
	 * Flags stay 0 until the setters mark slot 0 with 1 or slot 1 with 2. Nothing here clears
	 * them.
	 */
	private int[] flags = new int[2];
	/**
	 * The weights are fixed at 1:1, and no setter changes them.
	 */
	private int[] weights = new int[] { 1, 1 };
	
	public String primaryUrl;
	public String secondaryUrl;
	public int primaryStyle;
	public int secondaryStyle;
	public int secondaryIcon;
	
	public final CharSequence getPrimaryText()
	{
		return texts[0];
	}
	
	public final void setPrimaryText(CharSequence myPrimaryText)
	{
		texts[0] = myPrimaryText;
	}
	
	public final boolean hasPrimaryText()
	{
		return !TextUtils.isEmpty(texts[0]);
	}
	
	public final void setPrimaryFlag()
	{
		flags[0] = 1;
	}
	
	public final int getPrimaryFlag()
	{
		return flags[0];
	}
	
	public final int getPrimaryWeight()
	{
		return weights[0];
	}
	
	public final CharSequence getSecondaryText()
	{
		return texts[1];
	}
	
	public final boolean hasSecondaryText()
	{
		return !TextUtils.isEmpty(texts[1]);
	}
	
	public final void setSecondaryText(CharSequence mySecondaryText)
	{
		texts[1] = mySecondaryText;
	}
	
	public final void setSecondaryFlag()
	{
		flags[1] = 2;
	}
	
	public final int getSecondaryFlag()
	{
		return flags[1];
	}
	
	public final int getSecondaryWeight()
	{
		return weights[1];
	}
	
	/**
	 * The request is the item's tag, which the detail list opens on a tap.
	 */
	public final void setDetailRequest(FragmentLaunch request)
	{
		// setData writes the same tag, so whichever of the two is called last wins.
		setTag(request);
	}
	
	public final void setData(Object data)
	{
		setTag(data);
	}
	
	public final Object getData()
	{
		return k();
	}
	
	@Override
	public final greendroid.widget.itemview.a a(Context context, ViewGroup parent)
	{
		DetailCellItemView itemView = new DetailCellItemView(context);
		itemView.setTagBarSelected(true);
		// The cell size is decided once, when the view is created. If the secondary text is null
		// or empty at that moment, the cell gets the Small style, so set the texts before the view
		// is built.
		if (TextUtils.isEmpty(texts[1])) itemView.setCellStyle(CellStyle.Small);
		return itemView;
	}
}
