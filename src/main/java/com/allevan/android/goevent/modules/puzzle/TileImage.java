/*
 * Pairs a tile bitmap with its number and home cell. Ordering by number lets restoreState sort the
 * image list so number n sits at index n - 1.
 */
package com.allevan.android.goevent.modules.puzzle;

import android.graphics.Bitmap;

final class TileImage implements Comparable {
	/**
	 * 1 to 15 for tiles and 16 for the blank; 0 in saved orders means empty.
	 */
	public int number;
	public Bitmap image;
	public int col;
	public int row;
	
    @Override
    public final int compareTo(final Object o) {
    	TileImage compared = (TileImage) o;
        return number - compared.number;
    }

    public TileImage(final Bitmap image, final int col, final int row, final int number) {
        this.col = col;
        this.row = row;
        this.image = image;
        this.number = number;
    }

    public final int getWidth() {
        return image.getWidth();
    }

    public final int getHeight() {
        return image.getHeight();
    }
}
