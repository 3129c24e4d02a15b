/*
 * Dialog confirm handler that deletes the selected download tasks but keeps their files, then
 * records an analytics event.
 */
package dotc.mobi.swift.browser.ui.fragment;

import com.wellenix.events.Analytics;

import dotc.mobi.swift.browser.view.SysAlertDialog;

class DownLoadDeleteTaskListener implements SysAlertDialog.OnSysAlertDialogClickListener {

    final DownLoadFragment fragment;

    DownLoadDeleteTaskListener(DownLoadFragment downloadfragment) {
        fragment = downloadfragment;
    }
    
    @Override
    public void onClick(SysAlertDialog dialog) {
        fragment.deleteMode = true;
        // False keeps the downloaded files; DownLoadDeleteFileListener runs the same steps with
        // true to remove them as well.
        fragment.deleteFiles = false;
        fragment.deleteSelected();
        Analytics.trackValueEvent("DownLoad","Delete mission", 1L);
    }

}
