/*
 * Passes the search box's whole text after each edit to SearchInputHandler.onTextChanged; the
 * other two callbacks do nothing.
 */
package dotc.mobi.swift.browser.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final SearchInputHandler handler;

    SearchTextWatcher(SearchInputHandler handler) {
        this.handler = handler;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs once the edit is applied, so a cleared box passes an empty string, which shows
        // Cancel.
        handler.onTextChanged(s.toString());
    }
}
