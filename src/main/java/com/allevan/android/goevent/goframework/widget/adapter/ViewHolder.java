/*
 * Four StringBuilders reused on every bind of a cell; nothing here clears them, so their text
 * stays until the code that fills them resets it.
 */
package com.allevan.android.goevent.goframework.widget.adapter;

/**
 * Per-cell text buffers handed to the formatters, so binding a row allocates no new builders.
 */
final class ViewHolder
{
	final StringBuilder contentColumn = new StringBuilder();
	final StringBuilder titleColumn = new StringBuilder();
	final StringBuilder subtitleColumn = new StringBuilder();
	final StringBuilder subtitle2Column = new StringBuilder();
	
	// the byte parameter only tells this constructor apart, as in CursorObserver
	ViewHolder(byte unused)
	{
	}
}
