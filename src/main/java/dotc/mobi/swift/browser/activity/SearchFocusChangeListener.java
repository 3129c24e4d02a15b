/*
 * Passes focus changes of the search box to SearchInputHandler, which hides the soft keyboard when
 * focus is lost.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;

class SearchFocusChangeListener implements View.OnFocusChangeListener {
    final SearchInputHandler handler;

    SearchFocusChangeListener(SearchInputHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        handler.onFocusChange(hasFocus);
    }
}
