// Stand-in for GreenDroid's DescriptionItemView (library not served): the multi-line text view of a
// description item.
package greendroid.widget.itemview;

import android.content.Context;
import android.util.AttributeSet;

public class DescriptionItemView extends TextItemView {

	public DescriptionItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
