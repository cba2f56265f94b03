/*
 * One quiz round over a fixed array of tracks. selectedIndexes[0] holds the track currently being
 * played, selectedIndexes[1] holds the answered index, and playedMask has bit i set for each track
 * already played. A correct answer scores 40 plus twice the elapsed value; for example, elapsed 10
 * gives 60.
 */
package com.allevan.android.goevent.modules.musicquiz.game;

import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.modules.musicquiz.QuizRound;

import java.util.Random;

final class TrackSelection implements QuizRound {
	/**
	 * Both slots start at -1, so no track is marked played before the first pick.
	 */
	private int[] selectedIndexes = { -1, -1 };
	private int playedMask = 0;
	private int elapsedSeconds = 0;
	private boolean finished = false;
	private boolean answered = false;

	private final GOAudioTrackItem[] tracks;
	private final int trackCount;

	public TrackSelection(GOAudioTrackItem[] items) {
		tracks = items;
		trackCount = tracks.length;
	}

	@Override
	public final GOAudioTrackItem getTrack(int index) {
		return (index < 0 || index >= trackCount) ? null : tracks[index];
	}

	public final void answer(int index, int elapsed) {
        if (!answered) {
            answered = true;
            selectedIndexes[1] = index;
            elapsedSeconds = elapsed;
        }
	}

	@Override
	public final boolean isAnswered() {
		return answered;
	}

	@Override
	public final int getScore() {
		// Reading the score also sets answered, so answer calls made afterwards are ignored.
		answered = true;
		return selectedIndexes[1] == selectedIndexes[0] ? (40 + 2 * elapsedSeconds) : 0;
	}

	public final GOAudioTrackItem pickNextTrack(Random rand) {
		if (finished) return null;
		// The track that was just playing is marked played before the next one is drawn.
		if (selectedIndexes[0] != -1) playedMask |= 1 << selectedIndexes[0];

		int count = 0;
		int tmp = playedMask;

		// Each pass clears the lowest set bit, so count ends as the number of tracks already
		// played.
		while (tmp != 0) {
			tmp &= tmp - 1;
			count++;
		}

		if (count == trackCount) return null;
		pickRandomIndex(selectedIndexes, 0, trackCount, playedMask, rand);
		return tracks[selectedIndexes[0]];
	}

	// Picks a random index among those whose bit is not yet set in playedMask
	private static final void pickRandomIndex(int[] selection, int index, int count, int playedMask, Random rand) {
		// r is drawn among the unplayed tracks and then pushed past played bits. With count 4 and
		// mask 0b0010, r=1 passes i=0, hits the set bit at i=1 and becomes 2, then stops at i=3,
		// so index 2 is chosen.
		int r = rand.nextInt(count - Integer.bitCount(playedMask));

		for (int i = 0; i < count; i++) {
			if (r < i) break;
			if ((playedMask & (1 << i)) != 0) r++;
		}

		selection[index] = r;
	}

	@Override
	public final int[] getSelectedIndexes() {
		// Returns a copy, so callers cannot change the round's stored indexes.
		return new int[] { selectedIndexes[0], selectedIndexes[1] };
	}

	public final void finish() {
		this.finished = true;
	}

	public final boolean isFinished() {
		return finished;
	}
}
