package com.allevan.android.goevent.goframework.filter;

import android.content.Context;
import android.os.AsyncTask;

import com.allevan.android.goevent.goframework.data.Tag;
import com.allevan.android.goevent.goframework.data.TagManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * AsyncTask that loads available Tag objects for a certain object type, then notifies a TagsLoadedListener.
 */
public final class TagLoadTask extends AsyncTask
{
	private final TagManager dataSource;
	private final TagsLoadedListener listener;
	/**
	 * The task does not keep the context alive. If it is collected before doInBackground, the
	 * result is null.
	 */
	private final WeakReference<Context> contextRef;
	private final TagFilterQuery filter;


	public TagLoadTask(Context context, TagFilterQuery filter, TagsLoadedListener listener)
	{
		// Initialize member vars
		this.dataSource = TagManager.getInstance(context);
		this.listener = listener;
		this.contextRef = new WeakReference<Context>(context);
		this.filter = filter;
	}

	/**
	 * Returns null when the context is gone or no tags were found. Otherwise index 0 holds a null
	 * entry before the real tags.
	 */
	@Override
	protected final Object doInBackground(Object[] params)
	{
		// Result
		ArrayList<Tag> result = null;

		// Valid?
		Context context = contextRef.get();

		// Load
		if (context != null)
		{
			// Get tags
			result = dataSource.getTagsByQuery(context, filter.getTagIds(), filter.buildQuery());

			// If we have found tags
			if (result != null && result.size() > 0)
			{
				// Insert a null entry at the top.
				result.add(0, null);
			}
		}

		// Return
		return result;
	}

	/**
	 * The listener is held strongly and is called even with a null list, so it must accept null
	 * and a leading null entry.
	 */
	@Override
	protected final void onPostExecute(Object result)
	{
		// Pass to super
		super.onPostExecute(result);

		// Notify listener
		listener.onTagsLoaded((ArrayList<Tag>) result);
	}
}
