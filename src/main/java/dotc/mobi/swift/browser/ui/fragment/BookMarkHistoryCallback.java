/*
 * Two-value callback that refreshes the history fragment's list when the first value arrives. It
 * ignores the second value and never reads either argument.
 */
package dotc.mobi.swift.browser.ui.fragment;

import dotc.mobi.swift.browser.jsbridge.PairCallback;

class BookMarkHistoryCallback implements PairCallback {
    final BookMarkHistoryFragment fragment;

    BookMarkHistoryCallback(BookMarkHistoryFragment historyFragment) {
        fragment = historyFragment;
    }

    @Override
    public void onFirstValue(Object obj) {
        this.fragment.refreshList();
    }

    @Override
    public void onSecondValue(Object obj) {
    }
}
