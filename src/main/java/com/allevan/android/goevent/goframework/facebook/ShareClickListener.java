/*
 * Share button handler: copies the typed message into the post parameters under "message" and
 * starts a login whose ShareSessionCallback posts them.
 */
package com.allevan.android.goevent.goframework.facebook;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.allevan.android.cruilla.R;

final class ShareClickListener implements View.OnClickListener {
	final ShareFragment fragment;
	final Bundle args;
	
	private FacebookSessionManager helper;
	
	ShareClickListener(ShareFragment fragment, Bundle args, FacebookSessionManager helper) {
		this.fragment = fragment;
		this.args = args;
		this.helper = helper;
	}
		
	@Override
	public final void onClick(View view) {	
		EditText messageBox = (EditText) fragment.getView().findViewById(R.id.facebook_message_value);
		// args is the fragment's "ARGS" bundle, which becomes the request parameters in postFeed;
		// each click overwrites the previous message.
		args.putString("message", messageBox.getText().toString());
		helper.login(fragment.getActivity(), new ShareSessionCallback(this, helper));
	}
}
