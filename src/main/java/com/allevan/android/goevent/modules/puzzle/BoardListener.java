/*
 * Receives board events: solved, move count, elapsed seconds and score.
 */
package com.allevan.android.goevent.modules.puzzle;

public interface BoardListener {

    void onSolved();

    void onMoveChanged(final int moves);

    void onTimeChanged(final long seconds);

    void onScoreChanged(final long score);
}
