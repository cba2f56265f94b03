// Stand-in for GreenDroid's ItemAdapter (obfuscated greendroid.widget.d, library not served): a list
// adapter over items, one view type per item class (so a recycled row always belongs to an item of
// the same class). Its one subclass, DetailItemAdapter, builds the rows. a() = getContext.
package greendroid.widget;

import android.content.Context;
import android.widget.BaseAdapter;

import greendroid.widget.a.c;

import java.util.ArrayList;
import java.util.List;

/**
 * getView is left to subclasses here, while GreenDroid's ItemAdapter creates, prepares and binds
 * each row itself through the item's view.
 */
public abstract class d extends BaseAdapter {

	private final Context context;
	private final List<c> items;
	private final List<Class<?>> types = new ArrayList<Class<?>>();

	public d(Context context, List<c> items) {
		this.context = context;
		this.items = items;
		for (c item : items) {
			if (!types.contains(item.getClass())) {
				types.add(item.getClass());
			}
		}
	}

	public Context a() {
		return context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return Math.max(1, types.size());
	}

	/** An item class added after construction gets no type, so its rows are not recycled. */
	@Override
	public int getItemViewType(int position) {
		return types.indexOf(items.get(position).getClass());
	}
}
