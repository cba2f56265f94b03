/*
 * Maps each named sound effect to a raw audio resource ID, which SoundPlayer.play hands to
 * MediaPlayer.create.
 */
package com.allevan.android.goevent.gcframework.util;

import com.allevan.android.cruilla.R;

/**
 * Enum for sound effects.
 */
public enum SoundEffect {
    Push(R.raw.push),
    PinDrop(R.raw.pin_drop),
    PinUp(R.raw.pin_up),
    FavoritesIn(R.raw.favourites_in),
    FavoritesOut(R.raw.favourites_out),
    QuizKO(R.raw.quiz_ko),
    QuizOK(R.raw.quiz_ok),
    Toc1(R.raw.toc1),
    Toc2(R.raw.toc2),
    Toc3(R.raw.toc3)
    ;
    
    /**
     * Package-private so SoundPlayer can read it directly.
     */
    int resId;
    private SoundEffect(int resId) {
        this.resId = resId;
    }
}
