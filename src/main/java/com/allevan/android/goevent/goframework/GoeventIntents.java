package com.allevan.android.goevent.goframework;

import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.os.Bundle;
import android.support.v4.content.GoeventUtils;

import com.allevan.android.goevent.model.FragmentLaunch;
import com.allevan.android.goevent.model.TabRegistry;

public final class GoeventIntents {

	/**
	 * URIs under the schedule authority with exactly one segment after artists/, events/ or
	 * venues/ map to 0x400, 0x500 or 0x600; anything else gives NO_MATCH.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	
	static {
		//Setup URI for generic stuff
		uriMatcher.addURI("com.allevan.android.cruilla.schedule", "artists/*", 0x400);
		uriMatcher.addURI("com.allevan.android.cruilla.schedule", "events/*", 0x500);
		uriMatcher.addURI("com.allevan.android.cruilla.schedule", "venues/*", 0x600);
	}
	
	/**
	 * Build an intent opening the detail of the given content.
	 * @param context The context.
	 * @param goeventType The entity type.
	 * @param goeventId The entity ID.
	 * @return The detail intent.
	 */
	public static Intent createDetailIntent(Context context, int goeventType, int goeventId) {
		// Uses the same ID and type extra keys as createDetailRequest, so either path yields the
		// same fragment arguments.
		Bundle b = new Bundle();
		b.putInt("com.allevan.android.goevent.extra.GOEVENT_ID", goeventId);
		b.putInt("com.allevan.android.goevent.extra.GOEVENT_TYPE", goeventType);
		return GoeventUtils.createModalFragmentActivity(context, TabRegistry.fragmentForTab(goeventType), b);
	}

	/**
	 * Build a launch qualifier from the given modal content.
	 * @param goeventType Id of ContentType
	 * @param goeventId Id of goevent
	 * @return The launch entity
	 */
	public static FragmentLaunch createDetailRequest(int goeventType, int goeventId) {
		// Returns null when no fragment is registered for the type, so callers must check.
		Class<? extends GoeventFragment> fragmentClass = TabRegistry.fragmentForTab(goeventType);
		if(fragmentClass != null) {
			Bundle b = new Bundle();
			b.putInt("com.allevan.android.goevent.extra.GOEVENT_ID", goeventId);
			b.putInt("com.allevan.android.goevent.extra.GOEVENT_TYPE", goeventType);
			return new FragmentLaunch(fragmentClass, b);
		} else {
			return null;
		}
	}

}
