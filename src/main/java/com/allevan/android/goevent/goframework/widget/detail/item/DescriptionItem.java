/*
 * A detail-list text item that removes one enclosing <p>…</p> pair from its text before handing
 * the text to the superclass.
 */
package com.allevan.android.goevent.goframework.widget.detail.item;

import android.content.Context;
import android.view.ViewGroup;

import com.allevan.android.cruilla.R;

public class DescriptionItem extends greendroid.widget.a.a
{
	public DescriptionItem()
	{
		this(null);
	}
	
	public DescriptionItem(String text)
	{
		super(stripParagraphTags(text));
	}
	
	@Override
	public greendroid.widget.itemview.a a(Context context, ViewGroup parent)
	{
		return a(context, R.layout.details_description_list_item, parent);
	}
	
	protected static String stripParagraphTags(String description)
	{
		if (description != null)
		{
			// Only a string that is fully wrapped gets unwrapped: " <p>Hi</p> " becomes "Hi". Any
			// other input comes back untrimmed, and null passes through.
			String s = description.trim();
			if (s.startsWith("<p>") && s.endsWith("</p>")) description = s.substring(3, s.length() - 4);
		}
		
		return description;
	}
}
