/*
 * Opens the search page with empty text when a touch starts on the view. ACTION_DOWN is consumed
 * and returns true; every other action returns false and does nothing.
 */
package dotc.mobi.swift.browser.activity;

import android.view.MotionEvent;
import android.view.View;

/*package*/ class SearchTouchListener implements View.OnTouchListener {
    final SwiftBrowserActivity activity;

    /*package*/ SearchTouchListener(SwiftBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        if (MotionEvent.ACTION_DOWN == motionEvent.getAction()) {
            activity.goToSearchPage("");
            return true;
        }
        return false;
    }
}
