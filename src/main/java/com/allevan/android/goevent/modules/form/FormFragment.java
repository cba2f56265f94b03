package com.allevan.android.goevent.modules.form;

import com.allevan.android.goevent.goframework.data.ConfigManager;
import com.allevan.android.goevent.goframework.web.WebViewFragment;

/**
 * The "form" feature: the festival's web form (contest, participation), whose address is the
 * "form_url" configuration value unless a URL argument is given.
 */
public class FormFragment extends WebViewFragment {

    @Override
    protected String getUrl() {
        String url = super.getUrl();
        return url != null ? url : ConfigManager.fromContext(getActivity()).getString("form_url");
    }

    @Override
    public String getMetricsName() {
        return "/form";
    }
}
