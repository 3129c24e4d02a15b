/*
 * Cancel handler for the download confirmation dialog from DownloadStartListener; it keeps its
 * parent but does nothing on click.
 */
package dotc.mobi.swift.browser.download;

import dotc.mobi.swift.browser.view.SysAlertDialog;

class DownloadCancelListener implements SysAlertDialog.OnSysAlertDialogClickListener {

    final DownloadStartListener parent;
    DownloadCancelListener(DownloadStartListener parent){
        this.parent = parent;
    }
    @Override
    public void onClick(SysAlertDialog dialog) {

    }

}
