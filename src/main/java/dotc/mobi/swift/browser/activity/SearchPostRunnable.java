/*
 * Runs on the main thread and starts a SuggestionLoadTask for the SearchRunnable's query, feeding
 * results into that filter's adapter.
 */
package dotc.mobi.swift.browser.activity;

class SearchPostRunnable implements Runnable {
    final SearchRunnable runnable;

    SearchPostRunnable(SearchRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        new SuggestionLoadTask(runnable.filter.adapter).execute(runnable.query);
    }
}
