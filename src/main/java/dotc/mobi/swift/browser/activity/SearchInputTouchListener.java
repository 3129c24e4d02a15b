package dotc.mobi.swift.browser.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Not consumed, so the box still takes focus and places the cursor.
 */
class SearchInputTouchListener implements View.OnTouchListener {
    final SearchInputHandler handler;

    SearchInputTouchListener(SearchInputHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) handler.onTouch();
        return false;
    }
}
