/*
 * Dialog click listener bound to a DownLoadFragment whose click changes no fragment state, so
 * dismissing leaves selection and flags as they were.
 */
package dotc.mobi.swift.browser.ui.fragment;

import dotc.mobi.swift.browser.view.SysAlertDialog;

class DownLoadDismissListener implements SysAlertDialog.OnSysAlertDialogClickListener {


    final DownLoadFragment fragment;

    DownLoadDismissListener(DownLoadFragment downLoadFragment) {
        fragment = downLoadFragment;
    }

    @Override
    public void onClick(SysAlertDialog dialog) {
    }

}
