package dotc.mobi.swift.browser.ui.fragment;

import android.view.View;

import dotc.mobi.swift.browser.manager.AppManager;

/**
 * The list footer clears the search history and shows the list empty.
 */
class FooterClickListener implements View.OnClickListener {
    final SearchHistoryFragment fragment;

    FooterClickListener(SearchHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppManager.getInstance().getHistoryDb().clearAll();
        fragment.reloadData();
    }
}
