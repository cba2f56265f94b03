/*
 * Enumerates the board flags; the constant order sets the iteration order of an EnumSet.
 */
package com.allevan.android.goevent.modules.puzzle;

/**
 * Flags of the board, held together in an EnumSet.
 */
public enum BoardState {
	SOLVED, UNSOLVED, WIN, PAUSED, ANIMATING
}
