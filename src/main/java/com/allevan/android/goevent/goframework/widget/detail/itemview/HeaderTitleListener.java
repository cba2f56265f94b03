/*
 * Restyles a header title once from the ellipsizing view's state callback, then unregisters
 * itself. Expanded titles get 4 lines in the smaller appearance; others keep their limit with the
 * normal appearance.
 */
package com.allevan.android.goevent.goframework.widget.detail.itemview;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.widget.SwitchListener;

final class HeaderTitleListener implements SwitchListener {
    private GODetailHeaderItemView header;

    HeaderTitleListener(GODetailHeaderItemView header) {
        this.header = header;
    }

    @Override
    public final void onStateChanged(boolean expanded) {
        if (expanded) {
            header.titleView.setMaxLines(4);
            header.titleView.setTextAppearance(header.titleView.getContext(), R.style.TextAppearance_Details_HeaderTitle_Small);
        } else {
            header.titleView.setTextAppearance(header.titleView.getContext(), R.style.TextAppearance_Details_HeaderTitle);
        }
        // Removing itself means later state changes do not flip the appearance again.
        header.titleView.removeEllipsizeListener(this);
    }
}
