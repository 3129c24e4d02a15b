/*
 * Configures the top bar of the in-app browser screen. Only the left button shows, and it finishes
 * the activity. The title is read from the activity's mTitle each time the bar asks for it.
 */
package dotc.mobi.swift.browser.activity;

import dotc.mobi.swift.browser.jsbridge.TopbarCallback;

class FinalBrowserTitleListener implements TopbarCallback {
    final FinalBrowserActivity activity;

    FinalBrowserTitleListener(FinalBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isShowRightText() {
        return false;
    }

    @Override
    public boolean isShowRightButton() {
        return false;
    }

    @Override
    public boolean isShowLeftButton() {
        return true;
    }

    @Override
    public void onRight() {
    }

    @Override
    public void onLeft() {
        activity.finish();
    }

    @Override
    public String getTitle() {
        return (activity.mTitle);
    }
}
