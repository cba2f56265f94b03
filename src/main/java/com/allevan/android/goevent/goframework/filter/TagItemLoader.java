/*
 * Maps a tag column value to Tag objects of one tag type, looking each parsed id up in TagManager
 * and dropping any id it cannot find.
 */
package com.allevan.android.goevent.goframework.filter;

import android.content.Context;
import android.text.TextUtils;

import com.allevan.android.goevent.goframework.data.Tag;
import com.allevan.android.goevent.goframework.data.TagManager;

import java.util.ArrayList;

public final class TagItemLoader
{
	private ArrayList<Tag> tags = new ArrayList<Tag>();

	private int tagType;


	public TagItemLoader(int tagType)
	{
		super();
		this.tagType = tagType;
	}


	public synchronized ArrayList<Tag> loadTags(Context context, String columnValue)
	{
		// Every call clears and refills the same list object, which it then returns.
		tags.clear();

		if (!TextUtils.isEmpty(columnValue))
		{
			TagManager manager = TagManager.getInstance(context);
			// parseTagIds drops the first comma-split piece, so ",3,7" yields ids 3 and 7.
			for (int tagId : TagSqlUtils.parseTagIds(columnValue))
			{
				Tag tag = manager.getTag(tagType, tagId);
				if (tag != null)
				{
					tags.add(tag);
				}
			}
		}

		return tags;
	}
}
