/*
 * Dialog listener that only switches the DownLoadFragment back out of delete mode, leaving
 * selection and files untouched.
 */
package dotc.mobi.swift.browser.ui.fragment;

import dotc.mobi.swift.browser.view.SysAlertDialog;

class DownLoadKeepListener implements SysAlertDialog.OnSysAlertDialogClickListener {


    final DownLoadFragment fragment;

    DownLoadKeepListener(DownLoadFragment downLoadFragment) {
        fragment = downLoadFragment;
    }
    
    @Override
    public void onClick(SysAlertDialog dialog) {
        fragment.deleteMode = false;
    }

}
