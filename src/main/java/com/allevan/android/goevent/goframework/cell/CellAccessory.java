package com.allevan.android.goevent.goframework.cell;

/**
 * Tells which row of a list of T to show first.
 */
public interface CellAccessory<T> {
	/**
	 * @return the row, or -1 when there is none.
	 */
	public int getPosition();
}
