/*
 * Holds the default location mode, which is set to Disabled.
 */
package com.allevan.android.goevent.model;

public interface LocationSettings {

    static final LocationMode defaultLocationMode = LocationMode.Disabled;
    
}
