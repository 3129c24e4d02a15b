/*
 * Touch handler that calls changeEngineViewStyle on each ACTION_DOWN and returns true for every
 * event. Because it returns true, the view consumes all touches and its own onTouchEvent never
 * runs.
 */
package dotc.mobi.swift.browser.activity;

import android.view.MotionEvent;
import android.view.View;

class SearchPageTouchListener implements View.OnTouchListener {
    final SearchPageActivity activity;

    SearchPageTouchListener(SearchPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.changeEngineViewStyle();
        }
        return true;
    }
}
