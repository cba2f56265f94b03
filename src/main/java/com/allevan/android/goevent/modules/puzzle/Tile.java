/*
 * One puzzle piece, holding its grid cell, its drawn pixel position and the image whose home cell
 * defines where it belongs. slideTowardBlank handles a tap: when the tile shares a row or column
 * with the blank, it queues every tile between them, plus itself, into the matching
 * SlideAnimation. It then moves the blank to its own cell at once, starts the animation and
 * updates moves and score. The tiles' new cells are written later by finishSlide.
 */
package com.allevan.android.goevent.modules.puzzle;

import android.graphics.Canvas;
import android.graphics.Paint;

final class Tile {
	TaquinBoardView board;
    TileImage tileImage;
    int col;
    int row;
    /**
     * Drawn position in pixels; at rest it equals the cell times the tile size, and it moves
     * between cells during a slide.
     */
    float x;
    float y;

    public Tile(final TaquinBoardView board, final TileImage tile, final int col, final int row) {
        this.board = board;
        this.tileImage = tile;
        this.col = col;
        this.row = row;
        this.x = tile.getWidth() * col;
        this.y = tile.getHeight() * row;
    }
    
    public final void setTileImage(final TileImage tileImage) {
        this.tileImage = tileImage;
    }

    /**
     * Resting pixel position from the grid cell, which stays at the old cell during a slide and
     * serves as the animation's origin.
     */
    public final float getPixelX() {
        return col * tileImage.getWidth();
    }

    public final float getPixelY() {
        return row * tileImage.getHeight();
    }

    public final void draw(final Canvas canvas, Paint paint) {
        canvas.drawBitmap(tileImage.image, x, y, paint);
    }

    public final void drawFinal(final Canvas canvas, Paint paint) {
        canvas.drawBitmap(tileImage.image, x, y, paint);
    }

    /**
     * True when the tile sits in its image's home cell; the board counts as solved when every grid
     * tile passes.
     */
    public final boolean isInPlace() {
        return col == tileImage.col && row == tileImage.row;
    }

    public final Direction slideTowardBlank() {
        Direction direction;
        
        // A tile at column 1, row 2 with the blank at column 3, row 2 slides RIGHT; a tile in
        // neither the blank's row nor its column gets NONE, and nothing changes.
        if (col < board.blank.col && row == board.blank.row) {
            direction = Direction.RIGHT;
        } else if (col > board.blank.col && row == board.blank.row) {
            direction = Direction.LEFT;
        } else if (row < board.blank.row && col == board.blank.col) {
            direction = Direction.DOWN;
        } else if (row > board.blank.row && col == board.blank.col) {
            direction = Direction.UP;
        } else {
            direction = Direction.NONE;
        }

        switch (direction) {
            case LEFT:
                // pull all tiles in between left
                for (int i = col - 1; i > 0 && i > board.blank.col; i--) {
                    board.moveLeft.addTile(board.tiles[i][row]);
                }

                // The blank takes the tapped cell now; finishSlide clears that grid cell later.
                board.blank.col = col;
                board.blank.row = row;

                // shift this tile left
                board.moveLeft.addTile(this);
                board.startAnimation(board.moveLeft);
                
                // Read before the slide ends, while the batch still holds its tiles.
                board.moves += board.moveLeft.getTileCount();
                if (board.listener.get() != null) {
                	board.listener.get().onMoveChanged(board.moves);
                }
                
                // The score is only raised here: a recomputed 940 against a stored 950 leaves 950
                // and reports nothing.
                final long scoreLeft = TaquinBoardView.computeScore(board.moves, board.elapsedTime);
                if (scoreLeft > board.score) {
                	board.score = scoreLeft;
                	if (board.listener.get() != null) {
                    	board.listener.get().onScoreChanged(board.score);
                    }
                }
                
                break;

            case UP:
                // pull all tiles in between up
                for (int i = row - 1; i > 0 && i > board.blank.row; i--) {
                    board.moveUp.addTile(board.tiles[col][i]);
                }

                board.blank.col = col;
                board.blank.row = row;

                // shift this tile up
                board.moveUp.addTile(this);
                board.startAnimation(board.moveUp);
                
                board.moves += board.moveUp.getTileCount();
                if (board.listener.get() != null) {
                	board.listener.get().onMoveChanged(board.moves);
                }
                
                final long scoreUp = TaquinBoardView.computeScore(board.moves, board.elapsedTime);
                if (scoreUp > board.score) {
                	board.score = scoreUp;
                	if (board.listener.get() != null) {
                    	board.listener.get().onScoreChanged(board.score);
                    }
                }
                break;

            case RIGHT:
                // pull all tiles in between right
                for (int i = col + 1; i < board.columns && i < board.blank.col; i++) {
                    board.moveRight.addTile(board.tiles[i][row]);
                }

                board.blank.col = col;
                board.blank.row = row;

                // shift this tile right
                board.moveRight.addTile(this);
                board.startAnimation(board.moveRight);
                
                board.moves += board.moveRight.getTileCount();
                if (board.listener.get() != null) {
                	board.listener.get().onMoveChanged(board.moves);
                }
                
                final long scoreRight = TaquinBoardView.computeScore(board.moves, board.elapsedTime);
                if (scoreRight > board.score) {
                	board.score = scoreRight;
                	if (board.listener.get() != null) {
                    	board.listener.get().onScoreChanged(board.score);
                    }
                }
                break;

            case DOWN:
                // pull all tiles in between down
                for (int i = row + 1; i < board.rows && i < board.blank.row; i++) {
                    board.moveDown.addTile(board.tiles[col][i]);
                }

                board.blank.col = col;
                board.blank.row = row;

                // shift this tile down
                board.moveDown.addTile(this);
                board.startAnimation(board.moveDown);
                
                board.moves += board.moveDown.getTileCount();
                if (board.listener.get() != null) {
                	board.listener.get().onMoveChanged(board.moves);
                }
                
                final long scoreDown = TaquinBoardView.computeScore(board.moves, board.elapsedTime);
                if (scoreDown > board.score) {
                	board.score = scoreDown;
                	if (board.listener.get() != null) {
                    	board.listener.get().onScoreChanged(board.score);
                    }
                }
                break;

            default:
                break;
        }
        
        // NONE means no animation was started.
        return direction;
    }
}
