/*
 * Read-only contract for one quiz question: the tracks by index, whether an answer was given, the
 * round's score, and the played and answered indexes.
 */
package com.allevan.android.goevent.modules.musicquiz;

import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;

/**
 * One question of the quiz: four tracks, the index of the one played and the index answered.
 */
public interface QuizRound {

	public GOAudioTrackItem getTrack(int index);

	public boolean isAnswered();

	public int getScore();

	/**
	 * [0] is the index of the played track, [1] the index answered (-1 when none).
	 */
	public int[] getSelectedIndexes();

}
