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

/**
 * Holds the views of one quiz screen so they are looked up once and reused.
 */
final class MusicQuizViews {
	public FrameLayout questionContainer;
	public FrameLayout answerContainer;
    public FrameLayout resultContainer;

    public View headerView;
	public View footerView;

    public StatefulView statefulContainer;
    public ProgressBar progressBar;
    public CountDownProgressView countdownView;
    public TextView scoreText;
    public TextView timerText;
    public TextView hintText;
    public Button playButton;

	/**
	 * Each array has four slots, matching the four tracks MusicQuizController puts into every
	 * round.
	 */
	public AsyncImageView[] coverImages = new AsyncImageView[4];
	public TextView[] optionTexts = new TextView[4];
	public LinearLayout[] optionRows = new LinearLayout[4];
    public ImageView[] optionIcons = new ImageView[4];

    public TextView titleText;
    public TextView subtitleText;
}
