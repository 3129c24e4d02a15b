/*
 * Top bar setup for AddNavActivity. The title comes from the lbl_add_nav string, and only the left
 * button shows; it finishes the activity. The right button and right text are hidden, so onRight
 * is never reached from a visible control.
 */
package dotc.mobi.swift.browser.activity;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.jsbridge.TopbarCallback;

class NavTitleBarCallback implements TopbarCallback {
    final AddNavActivity activity;

    NavTitleBarCallback(AddNavActivity navActivity) {
        activity = navActivity;
    }

    @Override
    public String getTitle() {
        return activity.getResources().getString(R.string.lbl_add_nav);
    }

    @Override
    public void onLeft() {
        activity.finish();
    }

    @Override
    public void onRight() {

    }

    @Override
    public boolean isShowLeftButton() {
        return true;
    }

    @Override
    public boolean isShowRightButton() {
        return false;
    }

    @Override
    public boolean isShowRightText() {
        return false;
    }
}
