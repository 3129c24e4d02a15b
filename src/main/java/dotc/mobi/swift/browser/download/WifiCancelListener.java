/*
 * Cancel handler for the off-Wi-Fi warning dialog; it keeps its parent but does nothing, so no
 * download starts.
 */
package dotc.mobi.swift.browser.download;

import dotc.mobi.swift.browser.view.SysAlertDialog;

class WifiCancelListener implements SysAlertDialog.OnSysAlertDialogClickListener {

    final DownloadConfirmListener parent;
    WifiCancelListener(DownloadConfirmListener parent){
        this.parent = parent;
    }

    @Override
    public void onClick(SysAlertDialog dialog) {

    }

}
