/*
 * Sends key events from the search box to SearchInputHandler; its true for Enter stops the key
 * reaching the box.
 */
package dotc.mobi.swift.browser.activity;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {
    final SearchInputHandler handler;

    SearchKeyListener(SearchInputHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return handler.onKey(keyCode, event);
    }
}
