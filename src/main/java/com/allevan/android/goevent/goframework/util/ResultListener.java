/*
 * Callback for CursorTask results; the list is exactly what buildItems returned, raw-typed and
 * unchecked.
 */
package com.allevan.android.goevent.goframework.util;

import java.util.List;

/**
 * Receives the items a {@link CursorTask} built, on the main thread.
 */
public interface ResultListener {
	void onDataLoaded(List list);
}
