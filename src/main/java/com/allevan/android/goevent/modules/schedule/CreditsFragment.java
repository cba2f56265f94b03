/*
 * Shows the credits text as HTML, filling its format placeholders with an app text, the version
 * name, the build date and the current database version.
 */
package com.allevan.android.goevent.modules.schedule;

import android.text.TextUtils;

import com.allevan.android.goevent.goframework.data.SyncManager;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.util.AppVersionUtils;

public class CreditsFragment extends HtmlFragment {
    @Override
    public final String getMetricsName() {
        return "/schedule/credits";
    }

    @Override
    protected final String getContent() {
        final TextManager tm = TextManager.getInstance(getActivity().getApplicationContext());
        String content = null;
        // Uses the same id, 1656, that ListFragment routes to this fragment.
        final String credits = tm.getTextOfType(1656, 4, getActivity().getApplicationContext());
        // With no credits text the method returns null.
        if (TextUtils.isEmpty(credits) == false) {
            content = "<div id=\"content\">" + credits + "</div>";
            final int databaseVersion = SyncManager.getInstance(getActivity()).getCurrentDatabaseVersion();
            // The credits text acts as the format string, so its placeholders must match these
            // four arguments in order.
            content = String.format(content, tm.getText(1),
                    AppVersionUtils.getVersionName(getActivity().getApplicationContext()),
                    AppVersionUtils.getBuildDate(), databaseVersion);
        }

        return content;
    }
}
