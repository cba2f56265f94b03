/*
 * Web view page whose HTML comes from a stored text selected by the ID argument. When no ID is
 * given it falls back to the base fragment's content.
 */
package com.allevan.android.goevent.modules.schedule;

import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.web.WebViewFragment;

import java.util.Locale;

public class HtmlFragment extends WebViewFragment {
    @Override
    protected String getContent() {
        // ListFragment passes the tapped entry's id here for every ordinary row.
        if (getArguments() != null && getArguments().containsKey("com.allevan.android.goevent.extra.ID")) {
            return TextManager.getInstance(getActivity().getApplicationContext()).getTextOfType(getArguments().getInt("com.allevan.android.goevent.extra.ID"), 4, getActivity()
                    .getApplicationContext());
        }

        return super.getContent();
    }

    @Override
    public String getMetricsName() {
        // Without arguments the tracking name is NO_ANALYTICS. With arguments but no ID, the path
        // ends in -1.
        return getArguments() == null ? "NO_ANALYTICS" : String.format(Locale.US, "/schedule/html/%s", getArguments().getInt(
                "com.allevan.android.goevent.extra.ID", -1));
    }
}
