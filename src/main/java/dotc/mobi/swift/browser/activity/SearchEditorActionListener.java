/*
 * Forwards IME actions from the search box to SearchInputHandler; its answer tells the editor
 * whether Go, Search or Done was consumed.
 */
package dotc.mobi.swift.browser.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchInputHandler handler;

    SearchEditorActionListener(SearchInputHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return handler.onEditorAction(actionId);
    }
}
