/*
 * Cancel handler for the reset confirmation dialog. Its onClick is empty, so cancelling changes no
 * setting, and the owner is only stored.
 */
package dotc.mobi.swift.browser.activity;

import dotc.mobi.swift.browser.view.SysAlertDialog;
import dotc.mobi.swift.browser.view.SysAlertDialog.OnSysAlertDialogClickListener;

class ResetCancelListener implements OnSysAlertDialogClickListener {

    final ResetSettingsClickListener owner;
    ResetCancelListener(ResetSettingsClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(SysAlertDialog dialog) {

    }
}
