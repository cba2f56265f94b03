package com.allevan.android.goevent.modules.base.social.facebook;

import com.allevan.android.goevent.modules.facebook.FacebookCheckinFragment;

/**
 * The Facebook screen of the social tabs: the Facebook feed that the feed callbacks of
 * modules/facebook load for FacebookCheckinFragment (the home feed posts with a place).
 */
public class FacebookFragment extends FacebookCheckinFragment {
}
