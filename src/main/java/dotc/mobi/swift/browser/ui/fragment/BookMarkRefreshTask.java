/*
 * Posted after a bookmark load; it asks the fragment to rebuild its adapter from the list the load
 * task stored.
 */
package dotc.mobi.swift.browser.ui.fragment;

class BookMarkRefreshTask implements Runnable {
    final BookMarkLoadTask loader;

    BookMarkRefreshTask(BookMarkLoadTask loadTask) {
        loader = loadTask;
    }

    @Override
    public void run() {
        loader.fragment.updateAdapter();
    }
}
