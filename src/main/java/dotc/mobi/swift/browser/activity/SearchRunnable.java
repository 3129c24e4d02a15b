/*
 * Carries one lowercased query from SuggestionFilter and hops it onto the main looper, where
 * SearchPostRunnable starts the suggestion load.
 */
package dotc.mobi.swift.browser.activity;

import android.os.Handler;
import android.os.Looper;

class SearchRunnable implements Runnable {
    final SuggestionFilter filter;
    final String query;

    SearchRunnable(SuggestionFilter filter, String query) {
        this.filter = filter;
        this.query = query;
    }

    @Override
    public void run() {
        // A Handler bound to the main looper makes the post land on the UI thread, wherever this
        // run method executes.
        Handler mMainHandler = new Handler(Looper.getMainLooper());
        mMainHandler.post(new SearchPostRunnable(this));
    }
}
