// Stand-in for GreenDroid's TextItemView (library not served): a TextView showing a text item's text.
package greendroid.widget.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import greendroid.widget.a.c;
import greendroid.widget.a.h;

public class TextItemView extends TextView implements a {

	public TextItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void b_() {
	}

	@Override
	public void a(c item) {
		setText(((h) item).b);
	}
}
