// Stand-in for GreenDroid's ItemView (obfuscated greendroid.widget.itemview.a, library not served):
// the view of one item. b_() = prepareItemView (once, after creation), a(c) = setObject (binds).
package greendroid.widget.itemview;

import greendroid.widget.a.c;

public interface a {
	void b_();

	void a(c item);
}
