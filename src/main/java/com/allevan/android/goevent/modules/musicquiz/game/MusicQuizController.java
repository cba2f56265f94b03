/*
 * Runs the music quiz rounds on top of the shared AudioController. startRound moves four tracks
 * with distinct titles from remainingTracks into playlist, wraps them in a TrackSelection and
 * plays one of them. PlaybackReceiver reads and writes the package-private fields (round, paused,
 * buffering, listener, sessionId) and calls playNextTrack to move through the round. submitAnswer
 * scores a round once and adds the result to the running score, and reset returns every played
 * track to the pool. setListener has to be called before answers or playback events arrive,
 * because listener is dereferenced directly.
 */
package com.allevan.android.goevent.modules.musicquiz.game;

import android.content.BroadcastReceiver;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.goframework.data.AudioController;
import com.allevan.android.goevent.modules.musicquiz.QuizListener;
import com.allevan.android.goevent.modules.musicquiz.QuizRound;

import java.util.ArrayList;
import java.util.Random;

public class MusicQuizController {
    /**
     * Seconds of playback allowed per track; PlaybackReceiver divides progress by 1000 and
     * compares the result with this value.
     */
    static final int SUBMISSION_TIME = 30;

    static {
        MusicQuizController.class.getName();
    }

    Random random = new Random();

    private int score = 0;
    int sessionId;

    /**
     * Tracks already used in earlier rounds; they go back into remainingTracks when the pool runs
     * low or on reset.
     */
    private ArrayList<GOAudioTrackItem> playlist = new ArrayList<GOAudioTrackItem>();
    /**
     * Titles chosen in the current round, cleared at each startRound, so the four options never
     * share a title.
     */
    private ArrayList<String> usedTitles = new ArrayList<String>();
    /**
     * The list passed to the constructor itself, not a copy, so the removals and additions below
     * also change the caller's list.
     */
    private final ArrayList<GOAudioTrackItem> remainingTracks;

    QuizListener listener;

	TrackSelection round;

    private AudioController audioService;
	boolean paused = false;
    boolean buffering = false;

    private final BroadcastReceiver playbackReceiver = new PlaybackReceiver(this);

    public MusicQuizController(ArrayList<GOAudioTrackItem> tracks, int sessionId) {
        remainingTracks = tracks;
        audioService = AudioController.getInstance();
        this.sessionId = sessionId;
    }

    public final boolean isSessionActive() {
        // Active only while the track AudioController is playing carries this quiz's session id.
        return audioService.getCurrentTrack() != null && audioService.getCurrentTrack().getId() == sessionId;
    }

    public final void startRound() throws Exception {
        // Below 8 remaining, played tracks are recycled; for example, 6 remaining plus 12 played
        // gives 18 to choose from.
        if (remainingTracks.size() < 8) {
            remainingTracks.addAll(playlist);
            playlist.clear();
        }

        // Even with 4 or more tracks, pickTrack can still throw when duplicate titles leave too
        // few distinct ones.
        if (remainingTracks.size() < 4) {
            throw new Exception("Too few tracks");
        }

        usedTitles.clear();
        GOAudioTrackItem[] tracks = new GOAudioTrackItem[4];

        for (int i = 0; i < 4; ++i) {
            tracks[i] = pickTrack(remainingTracks, playlist, usedTitles);
        }

        round = new TrackSelection(tracks);
        // Starts the round by playing whichever of the four tracks the selection draws first.
        playTrack(round.pickNextTrack(random));
    }

    /**
     * Filters source down to tracks whose title is not yet used, picks one uniformly, moves it
     * from source to destination and records its title; throws once every remaining title is
     * taken.
     */
    private GOAudioTrackItem pickTrack(ArrayList<GOAudioTrackItem> source, ArrayList<GOAudioTrackItem> destination, ArrayList<String> usedTitles) throws Exception {
        ArrayList<GOAudioTrackItem> validTracks = new ArrayList<GOAudioTrackItem>();

        for (GOAudioTrackItem track : source) {
            if (usedTitles.contains(track.getTitle())) continue;
            validTracks.add(track);
        }

        if (validTracks.size() <= 0) throw new Exception("No more tracks available");

        GOAudioTrackItem track = validTracks.get(
                random.nextInt(validTracks.size())
        );

        source.remove(track);
        destination.add(track);
        usedTitles.add(track.getTitle());

        return track;
    }

    /**
     * Synchronized with reset. Only the first answer counts: a later call returns the same round
     * without adding to the score again.
     */
    public final synchronized QuizRound submitAnswer(int index, int elapsed) {
        TrackSelection round = this.round;

		if (!round.isAnswered()) {
            round.answer(index, elapsed);
            stopPlayback();
            score += round.getScore();
            listener.onQuizStarted();
		}

        return round;
    }

    public final QuizRound getRound() {
        return round;
    }

    public final int getScore() {
        return score;
    }

	public final void setListener(QuizListener listener) {
		this.listener = listener;
	}

    public final void notifyListener() {
        listener.onQuizStarted();
    }

    /**
     * Moves all played tracks back to the pool and drops the round and the score, so the next
     * startRound begins fresh.
     */
    public final synchronized void reset() {
        remainingTracks.addAll(playlist);
        playlist.clear();
        round = null;
        score = 0;
    }

	public final BroadcastReceiver getReceiver() {
        return playbackReceiver;
    }

    public final void pause() {
        // The flag is set before pausing, so the stop status that follows is not reported as the
        // end of the quiz.
        paused = true;
        audioService.pause();
    }

    public final void resume() {
        audioService.togglePlayPause();
        paused = false;
    }

    public final void stopPlayback() {
        // Pauses instead of stopping, which keeps the AudioController session in place.
        audioService.pause();
    }

    public final void stopPlayback(SherlockFragmentActivity context) {
        audioService.stopPlayback(context);
    }

    /**
     * Called by PlaybackReceiver; when there is no round or every track has been played, the
     * listener gets onQuizRestarted instead.
     */
    final void playNextTrack() {
        if (round != null) {
            GOAudioTrackItem track = round.pickNextTrack(random);

            if (track != null) {
                playTrack(track);
                return;
            }
        }
        listener.onQuizRestarted();
    }

    private void playTrack(GOAudioTrackItem track) {
        audioService.playTrack(track, null, true);
    }
}
