/*
 * Confirm handler for the reset-success dialog. Its onClick is empty, so pressing OK triggers no
 * extra work, and the owner is only stored.
 */
package dotc.mobi.swift.browser.activity;

import dotc.mobi.swift.browser.view.SysAlertDialog;
import dotc.mobi.swift.browser.view.SysAlertDialog.OnSysAlertDialogClickListener;

class ResetSuccessDismissListener implements OnSysAlertDialogClickListener {
    final ResetSettingsConfirmListener owner;
    ResetSuccessDismissListener(ResetSettingsConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(SysAlertDialog dialog) {

    }
}
