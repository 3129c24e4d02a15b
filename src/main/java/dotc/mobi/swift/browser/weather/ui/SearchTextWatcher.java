/*
 * Runs a search with the whole current text after every edit, deletions and clearing included, so
 * an emptied box sends an empty string; the two other callbacks do nothing.
 */
package dotc.mobi.swift.browser.weather.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands each change of the search box to LocationActivity.doSearch.
 */
class SearchTextWatcher implements TextWatcher {
    private final LocationActivity activity;

    SearchTextWatcher(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.doSearch(s.toString());
    }
}
