package com.allevan.android.goevent.gcframework.widget;

import android.graphics.Bitmap;

/**
 * Interface that abstract source of information to a TiledScrollView.
 */
public interface TileProvider {

    /**
     * Gets the number of horizontal tiles for a given zoom level.
     */
    public int getTileColumns(int zoom);

    /**
     * Gets the tile located at the specified row and column using the specified
     * zoom level.
     */
    public Bitmap getTile(int zoom, int column, int row);

    /**
     * Gets the number of vertical tiles for a given zoom level.
     */
    public int getTileRows(int zoom);

    /**
     * Gets the content pixel width.
     */
    public int getContentWidth();

    /**
     * Gets the content pixel width when zoom level is zoom.
     */
    public int getZoomedWidth(int zoom);

    /**
     * Gets the content pixel height.
     */
    public int getContentHeight();

    /**
     * Gets the content pixel height when zoom level is zoom.
     */
    public int getZoomedHeight(int zoom);

    /**
     * Gets the number of zoom levels.
     */
    public int getZoomLevels();
}
