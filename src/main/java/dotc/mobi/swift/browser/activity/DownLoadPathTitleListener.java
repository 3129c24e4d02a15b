/*
 * Configures the top bar of the download path picker. Only the left button is shown, and it closes
 * the picker. The title comes from the choose-storage-path string, and the right callback does
 * nothing because both right controls are hidden.
 */
package dotc.mobi.swift.browser.activity;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.jsbridge.TopbarCallback;

class DownLoadPathTitleListener implements TopbarCallback {
    final DownLoadPathSelectActivity activity;

    DownLoadPathTitleListener(DownLoadPathSelectActivity activity) {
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
        return (activity.getResources().getString(R.string.choose_store_path));
    }
}
