/*
 * Dialog button handler whose click does nothing. The folder holder it stores is not read here.
 */
package dotc.mobi.swift.browser.ui.fragment;

import dotc.mobi.swift.browser.view.SysAlertDialog;
import dotc.mobi.swift.browser.view.SysAlertDialog.OnSysAlertDialogClickListener;

class DialogDismissListener implements OnSysAlertDialogClickListener {
    final BookMarkFolderHolder owner;

    DialogDismissListener(BookMarkFolderHolder folderHolder) {
        owner = folderHolder;
    }

    @Override
    public void onClick(SysAlertDialog sysAlertDialog) {
    }
}
