/*
 * Fills the tile cache for one zoom level and an inclusive column and row range. doInBackground
 * checks each tile's key in the cache on the worker thread and asks the TileProvider only for
 * missing tiles. Each fetched bitmap is published to the UI thread, where onProgressUpdate stores
 * it under its key and redraws. onPostExecute then tells the view that loading is done.
 */
package com.allevan.android.goevent.gcframework.widget;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Background process that loads the tiles missing from the cache and
 * populates the cache.
 */
final class TileLoadTask extends AsyncTask<Object, Object, Object> {
    /**
     * Used only on the worker thread; progressKeyBuilder serves the UI thread, so the two threads
     * never share one builder.
     */
    private StringBuilder keyBuilder;
    private StringBuilder progressKeyBuilder;
    private TiledScrollView scrollView;
    private int maxColumn, minColumn, maxRow, minRow;
    private int zoom;

    public TileLoadTask(final int zoom, final int minColumn, final int maxColumn, final int minRow, final int maxRow,
            final TiledScrollView scrollView) {
        this.keyBuilder = new StringBuilder();
        this.progressKeyBuilder = new StringBuilder();
        this.zoom = zoom;
        this.minColumn = minColumn;
        this.minRow = minRow;
        this.maxColumn = maxColumn;
        this.maxRow = maxRow;
        this.scrollView = scrollView;
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        // Walks from the bottom-right to the top-left, with both bounds inclusive; if a minimum
        // exceeds its maximum, nothing is loaded.
        for (int row = this.maxRow; row >= this.minRow; row--) {
            for (int column = this.maxColumn; column >= this.minColumn; column--) {
                Bitmap bitmap = (Bitmap) this.scrollView.getTileCache().get(TiledScrollView.buildTileKey(this.keyBuilder, this.zoom, column, row));
                if (bitmap == null) {
                    bitmap = this.scrollView.getTileProvider().getTile(this.zoom, column, row);
                    if (bitmap != null) {
                        // A null from the provider is skipped, so that tile stays uncached and is
                        // tried again by a later task. Column and row are boxed to Integer and
                        // cast back in onProgressUpdate.
                        publishProgress(bitmap, column, row);
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected final void onProgressUpdate(final Object... values) {
        final Bitmap bitmap = (Bitmap) values[0];
        final Integer column = (Integer) values[1];
        final Integer row = (Integer) values[2];
        // The key is rebuilt here from the same zoom, column and row, so it matches the one
        // checked in doInBackground.
        this.scrollView.getTileCache().put(TiledScrollView.buildTileKey(this.progressKeyBuilder, this.zoom, column, row), bitmap);
        this.scrollView.invalidate();
    }

    @Override
    protected final void onPostExecute(final Object result) {
        // Runs on the UI thread once the whole range is walked, even when no tile needed fetching.
        this.scrollView.onTilesLoaded();
        this.scrollView.invalidate();
    }
}
