/*
 * Holds the default event type, which is set to Disabled.
 */
package com.allevan.android.goevent.model;

public interface EventTypeSettings {

    static final EventType defaultEventType = EventType.Disabled;
    
}
