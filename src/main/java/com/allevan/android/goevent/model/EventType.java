/*
 * Enumerates three event kinds, with Disabled first at ordinal zero.
 */
package com.allevan.android.goevent.model;

public enum EventType {

    Disabled, ArtistEvent, Show;

}
