/*
 * Holds the music quiz screen's widgets in public fields so other code can read and update them
 * directly; it has no behavior of its own. The four-element arrays run in parallel, so answer slot
 * i uses artistImages[i], artistNames[i], answerLayouts[i] and answerResults[i].
 */
package com.allevan.android.goevent.modules.musicquiz;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allevan.android.goevent.gcframework.widget.StatefulView;

import greendroid.widget.AsyncImageView;

final class MusicQuizViews {
	public FrameLayout root;
	public FrameLayout startLayout;
    public FrameLayout scorePanel;

    public View gameScreen;
	public View scoreScreen;

    public StatefulView statefulView;
    public ProgressBar progress;
    public CountDownProgressView countdown;
    public TextView totalScore;
    public TextView questionCount;
    public TextView roundPoints;
    public Button nextButton;

	/**
	 * Four slots match the four tracks MusicQuizController.startRound picks for each round.
	 */
	public AsyncImageView[] artistImages = new AsyncImageView[4];
	public TextView[] artistNames = new TextView[4];
	public LinearLayout[] answerLayouts = new LinearLayout[4];
    public ImageView[] answerResults = new ImageView[4];

    public TextView topText;
    public TextView bottomText;
}
