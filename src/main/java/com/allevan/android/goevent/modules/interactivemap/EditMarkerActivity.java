/*
 * Screen for editing one map marker's title and description. It is started with the marker id,
 * title and description as intent extras and answers its caller through the activity result. The
 * cancel, validate and delete listeners call finishWithResult with 0, 1 or 2; that code is stored,
 * and finish() turns it into RESULT_OK with the edited title and description, -2 for a delete, or
 * RESULT_CANCELED. The two focus listeners read titleField and descriptionField directly to manage
 * placeholder text.
 */
package com.allevan.android.goevent.modules.interactivemap;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.GOFragmentActivity;
import com.allevan.android.goevent.goframework.data.TextManager;

import java.util.Locale;

public class EditMarkerActivity extends GOFragmentActivity {

	/**
	 * Taken from the MARKER_ID extra, with -1 when the extra is absent. finish() puts it in every
	 * result, whatever the code.
	 */
	private long markerId;
	
	// 0: cancelled, 1: validated, 2: deleted
	private int resultCode = 1;
	
	private OnClickListener cancelListener = new CancelClickListener(this);
	private OnClickListener validateListener = new ValidateClickListener(this);
	private OnClickListener deleteListener = new DeleteClickListener(this);
	
	EditText titleField;
	EditText descriptionField;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String title = getIntent().getStringExtra("com.allevan.android.goevent.extra.MARKER_TITLE");
		if (!TextUtils.isEmpty(title)) {
			setTitle(title);
		}
		
		// A missing or negative id finishes at once. Calling finish does not return from onCreate,
		// so the views below are still set up; the cancel path in finish() never reads them.
		markerId = getIntent().getLongExtra("com.allevan.android.goevent.extra.MARKER_ID", -1);
		if (markerId < 0) {
			finishWithResult(0);
		}
	
		TextManager textManager = TextManager.getInstance(this);
				
		setContentView(R.layout.interactivemap_edit_marker);
		((TextView) findViewById(R.id.title_label)).setText(textManager.getText(103));
		titleField = (EditText) findViewById(R.id.title);
		// The title label and hint both use text 104's sibling, text 103. TitleFocusListener fills
		// an empty title with text 102703 instead.
		titleField.setHint(textManager.getText(103));
		titleField.setText(title);
		titleField.setOnFocusChangeListener(new TitleFocusListener(this, textManager));
		
		((TextView) findViewById(R.id.description_label)).setText(textManager.getText(104));
    	descriptionField = (EditText) findViewById(R.id.description);
    	descriptionField.setHint(textManager.getText(104));
    	descriptionField.setText(getIntent().getStringExtra("com.allevan.android.goevent.extra.MARKER_DESCRIPTION"));
    	descriptionField.setOnFocusChangeListener(new DescriptionFocusListener(this, textManager));
    	
    	Button validate = (Button) findViewById(R.id.btn_validate);
    	validate.setText(textManager.getText(100));
    	validate.setOnClickListener(validateListener);
    	
    	Button cancel = (Button) findViewById(R.id.btn_cancel);
    	cancel.setText(textManager.getText(101));
    	cancel.setOnClickListener(cancelListener);
    	
    	Button delete = (Button) findViewById(R.id.btn_delete);
    	delete.setText(textManager.getText(102));
    	delete.setOnClickListener(deleteListener);
	}
	
	/**
	 * Stores the code (0 cancel, 1 validate, 2 delete) so that finish() can read it and choose the
	 * result.
	 */
	final void finishWithResult(int resultCode) {
		this.resultCode = resultCode;
		finish();
	}

	@Override
	public void finish() {
		Intent data = new Intent();
		data.putExtra("com.allevan.android.goevent.extra.MARKER_ID", markerId);
		
		switch(resultCode) {
		case 1:
			String title = titleField.getText().toString();
			// An empty title is replaced by text 102703, the same string TitleFocusListener uses
			// as its placeholder. An empty field and the placeholder therefore give the same
			// title.
			if (TextUtils.isEmpty(title)) {
				title = TextManager.getInstance(this).getText(102703);
			}
			data.putExtra("com.allevan.android.goevent.extra.MARKER_TITLE", title);
			data.putExtra("com.allevan.android.goevent.extra.MARKER_DESCRIPTION", descriptionField.getText().toString());
			
			setResult(RESULT_OK, data);
			break;
			
		case 2:
			// -2 is a custom code for deletion, distinct from RESULT_OK (-1) and RESULT_CANCELED
			// (0).
			setResult(-2, data);
			break;
			
		default:
			setResult(RESULT_CANCELED, data);
			break;
		}
		
		super.finish();
	}

	@Override
	public String getMetricsViewName() {
		String analyticsViewName = "NO_ANALYTICS";

		// Without a MAP_ID extra the name stays NO_ANALYTICS. With map id 7 it becomes
		// /map/interactive/7/marker.
		if (getIntent() != null && getIntent().hasExtra("com.allevan.android.goevent.extra.MAP_ID")) {
			int mapId = getIntent().getIntExtra("com.allevan.android.goevent.extra.MAP_ID", -1);

			analyticsViewName = String.format(Locale.US, "/map/interactive/%d/marker", mapId);
		}
		
		return analyticsViewName;
	}

}
