package com.allevan.android.goevent.root.mobile;

import android.view.View;

final class BackPressClickListener implements View.OnClickListener {

	private GOMainMobileActivity activity;
	
	BackPressClickListener(GOMainMobileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// With an empty back stack, back opens the left menu instead of leaving.
		if (this.activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
			this.activity.getSlidingMenu().showMenu();
			this.activity.leftMenuFragment.onMenuShown();
		}
		else {
			// Back-stack handling is turned on before the pop. popBackStack is asynchronous, and the popup
			// is dismissed afterwards.
			this.activity.suppressBackStackHandling = false;
			this.activity.getSupportFragmentManager().popBackStack();
			this.activity.popupManager.dismissPopup();
		}
	}
	
}
