/*
 * Stacks two text lines vertically, each inflated from the same right_accessory_line layout, and
 * hides a line whenever its text is empty so only lines with content take space.
 */
package com.allevan.android.goevent.goframework.widget.detail.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.android.cruilla.R;

public final class AccessoryLinesView extends LinearLayout {
    private TextView primaryLine;
    private TextView secondaryLine;

    public AccessoryLinesView(Context context) {
        super(context);

        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater inflater = LayoutInflater.from(context);
        
        // Inflating with this parent but attachToRoot false builds the layout's parameters for
        // this LinearLayout; addView then attaches the line.
        primaryLine = (TextView)inflater.inflate(R.layout.right_accessory_line, this, false);
        addView(primaryLine);

        secondaryLine = (TextView)inflater.inflate(R.layout.right_accessory_line, this, false);
        addView(secondaryLine);
    }

    public final void setPrimaryText(String text) {
        primaryLine.setText(text);

        // TextUtils.isEmpty is true for null as well as "", so either value hides the line as
        // GONE.
        primaryLine.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public final void setSecondaryText(String text) {
        secondaryLine.setText(text);

        secondaryLine.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
