/*
 * Shows or hides the browser's action bar from vertical drags on a tab's web view, and feeds every
 * event to the tab's gesture detector. mLocation is the reference height. It is set on down and
 * moved to the current height whenever the bar is hidden or shown, so each threshold is measured
 * from the last change.
 */
package dotc.mobi.swift.browser.ui.view.webkit;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import org.obroto.alog.ALog;

class WebViewTouchListener implements View.OnTouchListener {
    float mLocation;
    float mStartLocation;
    int mAction;
    float mY;
    final BrowserWebView browserWebView;

    WebViewTouchListener(BrowserWebView view) {
        this.browserWebView = view;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Focus is taken on any touch, before the drag is measured.
        if (v != null && !v.hasFocus()) {
            v.requestFocus();
        }
        mAction = event.getAction();
        mY = event.getRawY();
        if (mAction == MotionEvent.ACTION_DOWN) {
            mLocation = mY;
            mStartLocation = mY;
        } else if (mAction == MotionEvent.ACTION_MOVE) {
            if (mY - mLocation > BrowserWebView.SCROLL_DOWN_THRESHOLD) {
                // the action bar is shown again only on ACTION_UP
            } else if (mY - mLocation < -BrowserWebView.SCROLL_UP_THRESHOLD) {
                ALog.d("toucheaction:", 2, mY - mLocation + "");
                browserWebView.mBrowserController.hideActionBar();
                mLocation = mY;
            }
        } else if (mAction == MotionEvent.ACTION_UP) {
            // Example at density 3: a drag from y 500 to 850 is +350, past 300px, so the bar is
            // shown on release; a drag from 500 to 470 is -30, not below -30, so nothing changes.
            if (mY - mLocation > BrowserWebView.SCROLL_DOWN_THRESHOLD) {
                browserWebView.mBrowserController.showActionBar();
                ALog.d("toucheaction:", 2, mY - mLocation + "");
                if (browserWebView.mWebView.getScrollY() != 0) {
                }

                mLocation = mY;
            } else if (mY - mLocation < -BrowserWebView.SCROLL_UP_THRESHOLD) {
                ALog.d("toucheaction:", 2, mY - mLocation + "");
                browserWebView.mBrowserController.hideActionBar();
                mLocation = mY;
            }
            mStartLocation = 0;
        }
        browserWebView.mGestureDetector.onTouchEvent(event);
        // Returns false so the web view still handles the touch itself.
        return false;
    }
}
