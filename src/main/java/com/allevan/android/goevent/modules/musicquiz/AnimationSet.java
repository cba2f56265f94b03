/*
 * Plain holder with one package-visible field per animation; it builds nothing itself, so every
 * field is null until the quiz screen assigns it.
 */
package com.allevan.android.goevent.modules.musicquiz;

import android.view.animation.Animation;

/**
 * The animations of the quiz screen, built once in onCreateView.
 */
final class AnimationSet {
	Animation bottomTextSlide;
	Animation topTextSlide;
	Animation answerZoomIn;
	Animation answerZoomOut;
	Animation pointsBlink;
	Animation slideUp;
	Animation answersIn;
	Animation answersOut;
}
