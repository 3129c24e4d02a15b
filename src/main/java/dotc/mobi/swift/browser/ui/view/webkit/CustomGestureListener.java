/*
 * Relays long presses from a tab's GestureDetector to the browser controller, except during a
 * double tap. A double-tap event clears the flag that allows long presses, and the next show-press
 * event sets it again.
 */
package dotc.mobi.swift.browser.ui.view.webkit;

import android.view.GestureDetector;
import android.view.MotionEvent;

class CustomGestureListener extends
        GestureDetector.SimpleOnGestureListener {
    final BrowserWebView browserWebView;
    private boolean mCanTriggerLongPress = true;

    CustomGestureListener(BrowserWebView view) {
        this.browserWebView = view;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (mCanTriggerLongPress) {
            browserWebView.mBrowserController.onLongPress(e);
        }
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        mCanTriggerLongPress = false;
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        mCanTriggerLongPress = true;
    }
}
