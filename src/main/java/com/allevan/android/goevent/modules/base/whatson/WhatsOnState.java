/*
 * Names four states: loading, showing upcoming shows, showing the next show, and after the event.
 */
package com.allevan.android.goevent.modules.base.whatson;

enum WhatsOnState {
    LOADING,
    DATA_UPCOMING_SHOWS,
    DATA_NEXT_SHOW,
    AFTER_EVENT
}
