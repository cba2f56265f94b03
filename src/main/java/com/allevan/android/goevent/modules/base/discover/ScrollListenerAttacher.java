/*
 * Posted by HeaderLoadTask after the selection jump, it makes the fragment the grid's scroll
 * listener again.
 */
package com.allevan.android.goevent.modules.base.discover;

final class ScrollListenerAttacher implements Runnable {
    private HeaderLoadTask task;
    ScrollListenerAttacher(HeaderLoadTask task){
        this.task = task;
    }
    public final void run() {
        task.fragment.gridView.setOnScrollListener(task.fragment);
    }
}
