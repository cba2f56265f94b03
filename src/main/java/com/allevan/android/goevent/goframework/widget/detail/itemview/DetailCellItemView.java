/*
 * Binds a MultiTextItem into a styled list cell: a title, two subtitles with their own line
 * limits, a tag bar colour and a loaded thumbnail. Both subtitles follow one rule: missing text
 * clears it, a nonzero flag sends the text through com.google.android.gcm.a.a with the context
 * first, and a zero flag uses the text as is.
 */
package com.allevan.android.goevent.goframework.widget.detail.itemview;

import android.content.Context;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.data.ImageLoader;
import com.allevan.android.goevent.goframework.widget.ListCell;
import com.allevan.android.goevent.goframework.widget.detail.item.MultiTextItem;

import greendroid.widget.a.c;
import greendroid.widget.itemview.a;

public final class DetailCellItemView extends ListCell implements a {
    public DetailCellItemView(Context context) {
        super(context, R.style.Goevent_Widget_ListCell);
    }

    /**
     * Empty because binding uses only ListCell accessors such as getImageView, so there are no
     * child views to look up.
     */
    @Override
    public final void b_() {
    }

    @Override
    public final void a(c item) {
        // The cast throws ClassCastException for any other item type, so this view must only be
        // given MultiTextItem instances.
        MultiTextItem messageItem = (MultiTextItem) item;
        setTitle(messageItem.secondaryUrl);

        if (messageItem.hasPrimaryText()) {
            if (messageItem.getPrimaryFlag() != 0) {
                setSubtitle(com.google.android.gcm.a.a(getContext(), messageItem.getPrimaryFlag(), new StringBuilder(messageItem.getPrimaryText())));
            } else {
                setSubtitle(messageItem.getPrimaryText());
            }
        } else {
            // Null is set rather than skipping the call so a rebound cell does not keep the
            // previous item's subtitle.
            setSubtitle(null);
        }
        // The line limit is applied even when the subtitle has just been cleared.
        setSubtitleMaxLines(messageItem.getPrimaryWeight());

        if (messageItem.hasSecondaryText()) {
            if (messageItem.getSecondaryFlag() != 0) {
                setSubtitle2(com.google.android.gcm.a.a(getContext(), messageItem.getSecondaryFlag(), new StringBuilder(messageItem.getSecondaryText())));
            } else {
                setSubtitle2(messageItem.getSecondaryText());
            }
        } else {
            setSubtitle2(null);
        }
        setSubtitle2MaxLines(messageItem.getSecondaryWeight());

        // secondaryIcon gives the tag bar colour and secondaryUrl the title. The thumbnail is
        // loaded from primaryStyle, secondaryStyle and primaryUrl.
        setTagBarColor(messageItem.secondaryIcon);

        ImageLoader.from(getContext()).loadThumbnail(getImageView(),
                messageItem.primaryStyle, messageItem.secondaryStyle,
                messageItem.primaryUrl);
    }
}
