package dotc.mobi.swift.browser.activity;

import android.view.View;

/**
 * The list footer clears the search history, and the history page shows it empty.
 */
class FooterClickListener implements View.OnClickListener {
    final SearchPageActivity activity;

    FooterClickListener(SearchPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mSearchHistoryDb.clearAll();
        if (activity.mSearchHistoryFragment != null) activity.mSearchHistoryFragment.reloadData();
    }
}
