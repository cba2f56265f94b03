// Stand-in for ActionBarSherlock's SherlockMapActivity, which lives in ABS's maps plug-in (not in
// ActionBarSherlock 4.4.0, and built on the Google Maps v1 MapActivity, neither served by any
// registry): a plain activity with the ActionBarSherlock onOptionsItemSelected that the project's
// GCMapActivity overrides. No class extends GCMapActivity, so no map screen runs on it.
package com.actionbarsherlock.app;

import android.app.Activity;

import com.actionbarsherlock.view.MenuItem;

public abstract class SherlockMapActivity extends Activity {

	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}
}
