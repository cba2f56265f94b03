/*
 * Adds tracking to link taps in text views: on a finger lift it finds the URLSpan under the touch
 * and passes its URL to AnalyticsTracker.openLink, then hands the event to LinkMovementMethod.
 * getInstance lazily creates one shared instance.
 */
package com.allevan.android.goevent.goframework.widget.detail.itemview;

import android.text.Layout;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.allevan.android.goevent.goframework.data.AnalyticsTracker;

public final class UrlLinkMovementMethod extends LinkMovementMethod {
    private static UrlLinkMovementMethod instance;

    public static UrlLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new UrlLinkMovementMethod();
        }

        return instance;
    }

    @Override    
    public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Subtracting padding and adding scroll maps view coordinates into layout space; x=50
            // with 10 left padding and no scroll gives 40.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);

            // Only the first span at the offset is used, and a null or empty URL is skipped.
            if (link.length != 0) {
                String url = link[0].getURL();
                if (!TextUtils.isEmpty(url)) {
                    AnalyticsTracker.openLink(widget.getContext(), url);
                }
            }
        }

        // Every event is passed on, so the span's own click handling and the return value come
        // from LinkMovementMethod.
        return super.onTouchEvent(widget, buffer, event);
    }
}
