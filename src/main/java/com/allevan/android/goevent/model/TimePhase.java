package com.allevan.android.goevent.model;

/**
 * Represents the state of the event (before, during or after).
 */
public enum TimePhase {

    /**
     * Unknown uses Integer.MIN_VALUE, so comparing by offset puts it first, and negating or
     * subtracting it overflows.
     */
    Before(-1), During(0), After(1), Unknown(Integer.MIN_VALUE);

    private final int offset;

    TimePhase(final int offset) {
        this.offset = offset;
    }

    public final int getOffset() {
        return offset;
    }
    
}
