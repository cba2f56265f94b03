/*
 * Runs HtmlUtils.buildHtml on an AsyncTask worker thread and hands the finished page to the
 * listener on the main thread, skipping delivery when no listener was given.
 */
package com.allevan.android.goevent.gcframework.util;

import android.content.Context;
import android.os.AsyncTask;

final class HtmlLoaderTask extends AsyncTask {

    private Context context;
    private String html;
    private OnHtmlLoadedListener listener;

    @Override
    protected String doInBackground(Object... params) {
        return HtmlUtils.buildHtml(context, html);
    }

    @Override
    protected void onPostExecute(Object o) {
        // The raw AsyncTask type passes the String from doInBackground as an Object, so it is cast
        // back here.
        String html = (String) o;
        super.onPostExecute(html);
        if (listener != null) {
            listener.onResult(html);
        }
    }

    public HtmlLoaderTask(Context context, String html, OnHtmlLoadedListener listener) {
        this.context = context;
        this.html = html;
        this.listener = listener;
    }
}
