/*
 * Shows a TagItem as a coloured bar beside a label; b_ finds both child views, so it must run
 * before a.
 */
package com.allevan.android.goevent.goframework.widget.detail.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.widget.detail.item.TagItem;

import greendroid.widget.a.c;
import greendroid.widget.itemview.a;

public class GOTagItemView extends LinearLayout implements a {
	private View tagColorView;
	private TextView textView;

	public GOTagItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void b_() {
		tagColorView = findViewById(R.id.tag);
		textView = (TextView) findViewById(R.id.text);
	}

	@Override
	public final void a(c item) {
		TagItem tagItem = (TagItem) item;
        // The item's getCount value is used directly as the ARGB colour for the bar's background.
        tagColorView.setBackgroundColor(tagItem.getCount());
		textView.setText(tagItem.getLabel());
	}
}
