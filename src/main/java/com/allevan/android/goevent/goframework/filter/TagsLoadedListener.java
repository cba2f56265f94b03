package com.allevan.android.goevent.goframework.filter;

import com.allevan.android.goevent.goframework.data.Tag;

import java.util.ArrayList;

/**
 * Classes that want to be updated regarding the current list of available Tag objects that
 * will be fetched asynchronously should implement and register against an TagLoadTask.
 */
public interface TagsLoadedListener
{
	/**
	 * Gets called when the list of tags has been loaded.
	 *
	 * @param tags The newly loaded tags.
	 */
	public void onTagsLoaded(ArrayList<Tag> tags);
}
