// Stand-in for GreenDroid's Item (obfuscated greendroid.widget.a.c, library not served): one row of
// an item list, which builds its own item view. a(Context, ViewGroup) = newView,
// a(Context, int, ViewGroup) = createCellFromXml, k() = getTag.
package greendroid.widget.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class c {

	private Object tag;

	public abstract greendroid.widget.itemview.a a(Context context, ViewGroup parent);

	/** Inflates the layout, whose root must be an item view, without attaching it to the parent. */
	protected static greendroid.widget.itemview.a a(Context context, int layoutId, ViewGroup parent) {
		return (greendroid.widget.itemview.a) LayoutInflater.from(context).inflate(layoutId, parent, false);
	}

	public Object k() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}
}
