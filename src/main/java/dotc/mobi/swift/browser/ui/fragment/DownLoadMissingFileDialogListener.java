/*
 * Confirm listener for the missing-file warning raised by DownLoadItemClickListener; it keeps that
 * listener but changes no state when pressed.
 */
package dotc.mobi.swift.browser.ui.fragment;

import dotc.mobi.swift.browser.view.SysAlertDialog;

class DownLoadMissingFileDialogListener implements SysAlertDialog.OnSysAlertDialogClickListener {

    final DownLoadItemClickListener parent;

    DownLoadMissingFileDialogListener(DownLoadItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(SysAlertDialog dialog) {
    }
}
