/*
 * A Runnable that calls RecommenderAnalysisFragment.finishLoading later, using the animate flag
 * fixed when the task is built.
 */
package com.allevan.android.goevent.modules.recommender;

final class DelayedUpdateTask implements Runnable {
    
    private RecommenderAnalysisFragment owner;
    private boolean                     animate;
    
    DelayedUpdateTask(final RecommenderAnalysisFragment owner, final boolean animate) {
        this.owner = owner;
        this.animate = animate;
    }
    
    @Override
    public final void run() {
        this.owner.finishLoading(this.animate);
    }
}
