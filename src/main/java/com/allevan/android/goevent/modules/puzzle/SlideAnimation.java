/*
 * Slides a batch of tiles one cell by a fixed pixel offset over 200 ms. Tile.slideTowardBlank adds
 * the tiles and starts the animation on the board. applyTransformation offsets each tile's drawn
 * position from its unchanged grid cell. The board is registered as the listener, and at the end
 * it calls finishSlide to commit the new cells and clear the batch, so the same instance can run
 * again.
 */
package com.allevan.android.goevent.modules.puzzle;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.allevan.android.goevent.gcframework.util.SoundPlayer;

import java.util.ArrayList;

final class SlideAnimation extends Animation {
    private ArrayList<Tile> tiles;
    private TaquinBoardView board;
    private float dy;
    private float dx;

    public SlideAnimation(final TaquinBoardView board, final float dx, final float dy) {
        tiles = new ArrayList<Tile>();
        
        this.board = board;
        // The board receives the start and end callbacks, which set ANIMATING and trigger
        // finishSlide.
        setAnimationListener(board);
        
        this.dx = dx;
        this.dy = dy;
        
        setDuration(200);
        setInterpolator(new AccelerateInterpolator());
    }

    public final void finishSlide() {
        // play a randomly selected sound when finishing slide
        int si = (int)(Math.random() * TaquinBoardView.SOUNDS.length);
        SoundPlayer.play(board.getContext(), TaquinBoardView.SOUNDS[si]);

        // vibrate
        if (board.vibrator != null) {
            board.vibrator.vibrate(16);
        }

        // update model
        int tileShiftX = 0;
        int tileShiftY = 0;
        // Only one of dx and dy is nonzero, so its sign picks a one-cell shift; moveLeft, with a
        // dx of minus tileWidth, gives a column shift of -1.
        if (dx < 0) {
            tileShiftX = -1;
        } else if (dx > 0) {
            tileShiftX = 1;
        } else if (dy < 0) {
            tileShiftY = -1;
        } else if (dy > 0) {
            tileShiftY = 1;
        }

        for (final Tile tile : tiles) {
            // update model (tile)
            tile.col += tileShiftX;
            tile.row += tileShiftY;

            // update x & y
            tile.x = tile.col * tile.board.tileWidth;
            tile.y = tile.row * tile.board.tileHeight;

            // update model (board)
            board.tiles[tile.col][tile.row] = tile;
        }

        // The blank was moved to the tapped tile's cell when the slide began, and no tile moves
        // into that cell, so it is cleared here.
        board.tiles[board.blank.col][board.blank.row] = null;

        this.reset();

        board.invalidate(); // refresh now

        // reset for future animations
        tiles.clear();
    }

    public final void addTile(final Tile tile) {
        tiles.add(tile);
    }

    @Override
    protected final void applyTransformation(final float interpolatedTime,
                                             final Transformation transformation) {
        for (final Tile t : tiles) {
            if (t != null) {
                if (dx != 0) {
                    t.x = t.getPixelX() + dx * interpolatedTime;
                } else if (dy != 0) {
                    t.y = t.getPixelY() + dy * interpolatedTime;
                }
            }
        }
        board.invalidate();
    }

    /**
     * Get the number of tiles pulled in this slide.
     *
     * @return Tile count
     */
    public final int getTileCount() {
        return tiles.size();
    }

}
