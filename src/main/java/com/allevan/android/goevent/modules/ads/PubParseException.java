/*
 * Checked exception carrying only a message and no cause; the fixed serialVersionUID keeps its
 * serialized form stable.
 */
package com.allevan.android.goevent.modules.ads;

/**
 * Thrown when the pubs XML cannot be read or holds an unexpected value.
 */
public final class PubParseException extends Exception {

    private static final long serialVersionUID = 1L;

    public PubParseException(final String message) {
        super(message);
    }
}
