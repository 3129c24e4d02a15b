/*
 * Dialog confirm handler that deletes the selected downloads together with their files on disk,
 * then records an analytics event.
 */
package dotc.mobi.swift.browser.ui.fragment;

import com.wellenix.events.Analytics;

import dotc.mobi.swift.browser.view.SysAlertDialog;

class DownLoadDeleteFileListener implements SysAlertDialog.OnSysAlertDialogClickListener {


    final DownLoadFragment fragment;

    DownLoadDeleteFileListener(DownLoadFragment downLoadFragment) {
        fragment = downLoadFragment;
    }

    @Override
    public void onClick(SysAlertDialog dialog) {
        fragment.deleteMode = true;
        // True here is what separates this listener from DownLoadDeleteTaskListener, which sets
        // the same flag to false before the same call.
        fragment.deleteFiles = true;
        fragment.deleteSelected();
        Analytics.trackValueEvent("DownLoad","Delete mission&file", 1L);
    }
}
