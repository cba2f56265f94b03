/*
 * Screen for composing a Facebook feed post. createIntent builds an intent for a modal
 * one-fragment activity carrying the post fields. onCreateView shows those fields, prefills the
 * message, opens the session with a ProfileCallback and wires the share and cancel buttons. The
 * package-level fields shareTask, profileTask and progressDialog are shared with the listener and
 * callback classes, which start, cancel or finish the requests and show or dismiss the dialog. The
 * instance is retained so running tasks survive activity recreation.
 */
package com.allevan.android.goevent.goframework.facebook;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.RequestAsyncTask;
import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.util.MultiFormatBarcodeReader;
import com.allevan.android.goevent.goframework.GOOneFragmentActivity;
import com.allevan.android.goevent.goframework.GoeventFragment;
import com.allevan.android.goevent.goframework.data.TextManager;

import greendroid.widget.AsyncImageView;

import java.util.Arrays;
import java.util.List;

public class ShareFragment extends GoeventFragment {

	ProgressDialog progressDialog;
	RequestAsyncTask shareTask;
	RequestAsyncTask profileTask;
	
	/**
	 * Permission requested before posting to the feed.
	 */
	final static List<String> publishPermissions = Arrays.asList("publish_actions");
	
	public static final Intent createIntent(Context context, CharSequence name, CharSequence caption, String link,
			String imagePath, String message) {
		
		Bundle args = new Bundle();
		// args is filled after this call: the post fields go in a nested bundle under "ARGS", and
		// the default message sits beside it.
		Intent facebookIntent = android.support.v4.content.GoeventUtils.createModalFragmentActivity(context, GOOneFragmentActivity.class,
				ShareFragment.class, args, R.style.Theme_Facebook);
		
		// Argument passing
		Bundle fargs = new Bundle();
		
		// Setting up arguments
		if (!TextUtils.isEmpty(name)) {
			fargs.putString("name", name.toString());
		}
		
		if (!TextUtils.isEmpty(caption)) {
			// Captions are converted from HTML to plain text before they are shown and posted.
			fargs.putString("caption", MultiFormatBarcodeReader.htmlToText(caption.toString()));
		}	
		if (!TextUtils.isEmpty(link)) {
			fargs.putString("link", link);
		}
		// Paths that are blank after trimming are skipped.
		if (imagePath != null) {
			final String imagePathTrimmed = imagePath.trim();
			if (!TextUtils.isEmpty(imagePathTrimmed)) {
				fargs.putString("picture", imagePath);
			}
		}
		args.putBundle("ARGS", fargs);
		
		// Pass along the message to populate the default
		if (!TextUtils.isEmpty(message)) {
			args.putString("com.allevan.android.goevent.extra.ARGS_MESSAGE", message);
		}
		
		return facebookIntent;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRetainInstance(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.facebook_share, container, false);
		getSherlockActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	    // These fields later serve as request parameters, with "message" added on click.
	    Bundle args = getArguments().getBundle("ARGS");
		
		final FacebookSessionManager sessionHelper = FacebookSessionManager.getInstance(getActivity());
		String name = args.getString("name");
		String caption = args.getString("caption");
		String description = args.getString("description");
		String picture = args.getString("picture");
		
		TextView title = (TextView) view.findViewById(R.id.facebook_title);
		if (!TextUtils.isEmpty(name)) {
			title.setVisibility(View.VISIBLE);
			title.setText(name);
		}
		
		TextView tcaption = (TextView) view.findViewById(R.id.facebook_caption);
		if (!TextUtils.isEmpty(caption)) {
			tcaption.setVisibility(View.VISIBLE);
			tcaption.setText(caption);
		}
		
		TextView tdescription = (TextView) view.findViewById(R.id.facebook_description);
		if (!TextUtils.isEmpty(description)) {
			tdescription.setVisibility(View.VISIBLE);
			tdescription.setText(description);
		}
		
		AsyncImageView imageView = (AsyncImageView) view.findViewById(R.id.facebook_image);
		if (!TextUtils.isEmpty(picture)) {
			imageView.setVisibility(View.VISIBLE);
			imageView.setUrl(picture);
		}
		
		{
			// The message is prefilled from its separate extra, and the user may edit it before
			// sharing.
			String defaultMessage = getArguments().getString("com.allevan.android.goevent.extra.ARGS_MESSAGE");
			EditText messageBox = (EditText) view.findViewById(R.id.facebook_message_value);
			messageBox.setText(defaultMessage);
		}
		
    	TextManager textManager = TextManager.getInstance(getActivity().getApplicationContext());
    	
    	Button shareButton = (Button) view.findViewById(R.id.facebook_share);
		shareButton.setText(textManager.getText(100));
		shareButton.setOnClickListener(new ShareClickListener(this, args, sessionHelper));
		// Opened with false as the second argument; ProfileCallback fills the profile picture once
		// the session reports a login.
		sessionHelper.openSession(getActivity(), false, new ProfileCallback(this, sessionHelper, view));
		
		Button cancelButton = (Button) view.findViewById(R.id.facebook_cancel);
		cancelButton.setText(textManager.getText(101));
		cancelButton.setOnClickListener(new CancelClickListener(this));

		// Each view gets a new dialog; CancelListener cancels the share task when the user cancels
		// the dialog.
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage(TextManager.getInstance(getActivity().getApplicationContext()).getText(121));
		progressDialog.setOnCancelListener(new CancelListener(this));

		// After recreation with the retained instance, a post still in flight shows its dialog
		// again.
		if (shareTask != null && !shareTask.isCancelled()) {
			progressDialog.show();
		}
		
		return view;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The dialog belongs to the old view's activity; dismissing and nulling it lets callbacks
		// skip it until a new view creates another.
		if (this.progressDialog != null && this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
		this.progressDialog = null;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent extras) {
		super.onActivityResult(requestCode, resultCode, extras);
		FacebookSessionManager.getInstance(getActivity());
		// Forwards every activity result to the session manager's static handler.
		FacebookSessionManager.onActivityResult(getActivity(), requestCode, resultCode, extras);
	}
	
	@Override
	public final String getMetricsName() {
		return "/social/facebook/share";
	}
	
}
