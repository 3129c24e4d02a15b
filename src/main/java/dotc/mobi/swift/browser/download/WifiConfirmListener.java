/*
 * Confirm handler for the off-Wi-Fi warning dialog. It starts the download over the current
 * connection using the parent's stored request details, and unlike the Wi-Fi path shows no
 * floating hint.
 */
package dotc.mobi.swift.browser.download;

import dotc.mobi.swift.browser.view.SysAlertDialog;

class WifiConfirmListener implements SysAlertDialog.OnSysAlertDialogClickListener {
    
    final DownloadConfirmListener parent;
    WifiConfirmListener(DownloadConfirmListener parent){
        this.parent = parent;
    }

    @Override
    public void onClick(SysAlertDialog dialog) {
        DownloadHelper.startDownload(parent.owner.activity, parent.url, parent.userAgent, parent.contentDisposition, parent.mimeType, false);           
    }

}
