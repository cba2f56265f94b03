package com.allevan.android.goevent.gcframework.util;

/**
 * Interface to relay the results of an HTML generation task.
 */
public interface OnHtmlLoadedListener {
    /**
     * Relay the result.
     * @param result the HTML result
     */
    void onResult(String result);
}
