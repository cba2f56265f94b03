/*
 * Counts play time: unless the board is PAUSED, each run adds the ms since lastTick to
 * elapsedTime, recomputes the score, notifies the listener and reposts itself. While paused it
 * stops reposting, so startTimer must restart the chain.
 */
package com.allevan.android.goevent.modules.puzzle;

final class TimerTick implements Runnable {
	private TaquinBoardView board;

	TimerTick(final TaquinBoardView board) {
		this.board = board;
	}

	@Override
	public final void run() {
		if (!this.board.states.contains(BoardState.PAUSED)) {
			long now = System.currentTimeMillis();
			long msDuration = now - this.board.lastTick;
			this.board.lastTick = System.currentTimeMillis();
			this.board.elapsedTime += msDuration;
			this.board.score = TaquinBoardView.computeScore(
					this.board.moves, this.board.elapsedTime);

			if (this.board.listener.get() != null) {
				this.board.listener.get().onTimeChanged(this.board.elapsedTime / 1000);
				this.board.listener.get().onScoreChanged(this.board.score);
			}
			// A 700 ms gap gives a 300 ms delay; a 1200 ms gap gives 800 ms.
			if (msDuration < 1000) {
				this.board.handler.postDelayed(this.board.timerTask, 1000 - msDuration);
			} else {
				this.board.handler.postDelayed(this.board.timerTask, 2000 - msDuration);
			}
		}
	}
}
