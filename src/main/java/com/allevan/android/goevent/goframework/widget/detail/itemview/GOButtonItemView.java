/*
 * Shows a ShareItem as a single button whose text, optional left icon and click listener all come
 * from the item. The button is found in b_, so b_ must run before a binds an item.
 */
package com.allevan.android.goevent.goframework.widget.detail.itemview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.widget.detail.item.ShareItem;

import greendroid.widget.a.c;
import greendroid.widget.itemview.a;

public class GOButtonItemView extends FrameLayout implements a {
    private Button button;

    public GOButtonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GOButtonItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void b_() {
        button = (Button)findViewById(R.id.button);
    }

    @Override
    public final void a(c item) {
        ShareItem shareItem = (ShareItem)item;
        
        button.setText(shareItem.getText());
        
        // An icon resource of 0 gives a null drawable, which also clears any icon left from an
        // earlier bind.
        Drawable drawable = shareItem.getIconRes() != 0 ? getResources().getDrawable(shareItem.getIconRes()) : null;
        button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        
        // The listener is replaced on each bind, so a click goes to the listener of the most
        // recently bound item.
        button.setOnClickListener(shareItem.getListener());
    }
}
