/*
 * Top bar callback for the download detail screen: the title is the activity's type name, only the
 * left button is shown, and it closes the screen.
 */
package dotc.mobi.swift.browser.activity;

import dotc.mobi.swift.browser.jsbridge.TopbarCallback;

class DownloadDetailTopbar implements TopbarCallback {

    final DownLoadDetailActivity activity;

    DownloadDetailTopbar(final DownLoadDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getTitle() {
        return activity.mTypeName;
    }

    @Override
    public void onLeft() {
        activity.finish();
    }

    /**
     * The right button is hidden, and its handler does nothing.
     */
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
