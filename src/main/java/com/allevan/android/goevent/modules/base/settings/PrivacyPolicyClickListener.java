/*
 * Opens the text fetched from TextManager as a web address when the preference is clicked, and
 * logs it to analytics first.
 */
package com.allevan.android.goevent.modules.base.settings;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.support.v4.content.GoeventUtils;
import android.widget.Toast;

import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.goframework.data.TextManager;

import java.util.Locale;

final class PrivacyPolicyClickListener implements Preference.OnPreferenceClickListener {

    private SettingsListActivity    activity;

    PrivacyPolicyClickListener(SettingsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        TextManager textManager = TextManager.getInstance(this.activity.getApplicationContext());

        String url = textManager.getText(104917);

        // The action path is "/external/" plus the URL-encoded address, and it is logged even if
        // no app can open the link.
        AnalyticsTracker.get(this.activity).trackAction(String.format(Locale.US, "/external/%s", AnalyticsTracker.urlEncode(url)));

        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(browserIntent);
        } catch (Exception e) {
            // Any exception from parsing or starting the view intent, such as no app handling it,
            // shows a short toast instead of crashing.
            GoeventUtils.showShortToast(this.activity.getApplicationContext(), textManager.getText(112), Toast.LENGTH_SHORT);
        }
        return true;
    }
}
