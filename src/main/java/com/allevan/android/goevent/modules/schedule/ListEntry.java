/*
 * Immutable value: all three fields are set once in the constructor and only read through getters,
 * and the header may be null.
 */
package com.allevan.android.goevent.modules.schedule;

/**
 * One row of the info list: its section header (or null), its title and the text id it opens.
 */
final class ListEntry {
    private final String header;
    private final String text;
    private final int id;

    ListEntry(final String header, final String text, final int id) {
        this.header = header;
        this.text = text;
        this.id = id;
    }

    public String getHeader() {
        return header;
    }

    public String getText() {
        return text;
    }

    public int getId() {
        return id;
    }
}
