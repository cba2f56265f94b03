/*
 * Base fragment activity that joins GCFragmentActivity with the GoeventHost interface and adds no
 * members.
 */
package com.allevan.android.goevent.goframework;

import com.allevan.android.goevent.gcframework.GCFragmentActivity;

public abstract class GOFragmentActivity extends GCFragmentActivity implements GoeventHost {

}
