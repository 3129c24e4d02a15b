/*
 * Handles touches on the owning pager's search field. A touch on the right-hand icon refreshes or
 * stops once the finger lifts; any other lift opens the search page with the current tab's URL,
 * else the typed text, else an empty query.
 */
package dotc.mobi.swift.browser.ui.view.webkit;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

public class TouchListener implements View.OnTouchListener {

    final BrowserViewPager owner;

    public TouchListener(BrowserViewPager browserViewPager) {
        owner = browserViewPager;
    }

    /**
     * Every touch is consumed. Outside the icon area, openSearchPage runs only on ACTION_UP.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // index 2 is the right compound drawable
        final boolean isClearIcon = owner.mSearch.getCompoundDrawables()[2] != null
                && event.getX() > owner.mSearch.getWidth() - owner.mSearch.getPaddingRight() - owner.mIcon.getIntrinsicWidth();
        // The icon zone is an icon-wide strip just inside the right padding, and it counts only
        // while a right drawable is set.
        if (isClearIcon) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                owner.refreshOrStop();
            }
        } else if (event.getAction() != MotionEvent.ACTION_UP) {
            // Down and move events outside the icon are consumed without any action.
            return true;
        } else if (owner.mSearch!=null && !TextUtils.isEmpty(owner.mSearch.getText())) {
            if (owner.mCurrentView != null && !TextUtils.isEmpty(owner.mCurrentView.getCurrentUrl())) {
                owner.mDelegate.openSearchPage(owner.mCurrentView.getCurrentUrl());
            } else {
                owner.mDelegate.openSearchPage(owner.mSearch.getText().toString());
            }
        } else {
            owner.mDelegate.openSearchPage("");
        }

        return true;
    }
}
