/*
 * Shows the share targets in a dialog. ShareTargets supplies the ordered list and each target's
 * label, icon, name and intent; the adapter draws each row from it, and a pick tracks the share
 * and then starts the target's intent. Entries and filters have to be added before create, which
 * takes the list once.
 */
package com.allevan.android.goevent.goframework.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.data.AnalyticsTracker;

import java.util.List;

/**
 * A dialog listing the targets of a share. The picked one is started and the share is tracked under
 * its label and the path of the screen.
 */
public class ShareChooser {
	private final ShareTargets targets;
	private final String label;
	private final String metricsPath;

	/**
	 * Builds its own ShareTargets from the share intent; entries and filters added later go into
	 * it.
	 */
	public ShareChooser(Context context, Intent shareIntent, String label, String metricsPath) {
		this(new ShareTargets(context, shareIntent), label, metricsPath);
	}

	ShareChooser(ShareTargets targets, String label, String metricsPath) {
		this.targets = targets;
		this.label = label;
		this.metricsPath = metricsPath;
	}

	/**
	 * Adds an entry of the app, listed before the apps.
	 */
	public void addIntent(FacebookShareData entry) {
		targets.addTargets(entry);
	}

	public void addFilter(PackageFilter filter) {
		targets.addFilter(filter);
	}

	public AlertDialog create(final Activity activity) {
		// The adapter and the click handler share this list, so which indexes both the same way;
		// targets added after this call are not shown.
		final List<Object> list = targets.list();
		ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(activity, R.layout.go_share_item, list) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses a recycled row when one is given; the cast requires the layout's root to
				// be a TextView.
				TextView row = (TextView) (convertView != null ? convertView : LayoutInflater.from(activity).inflate(R.layout.go_share_item, parent, false));
				Object target = getItem(position);
				row.setText(targets.getLabel(target));
				// The icon sits to the left of the label at its intrinsic size.
				row.setCompoundDrawablesWithIntrinsicBounds(targets.getIcon(target), null, null, null);
				return row;
			}
		};
		return new AlertDialog.Builder(activity).setAdapter(adapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Object target = list.get(which);
				// The share is tracked before the target starts, under the entry's title or the
				// app's package name.
				AnalyticsTracker.get(activity).trackSocial(targets.getName(target), label, metricsPath);
				activity.startActivity(targets.getIntent(target));
			}
		}).create();
	}
}
