/*
 * Confirm-button listener for the user agent dialog. Its onClick takes no action; the choice is
 * saved by the radio listener as each item is checked.
 */
package dotc.mobi.swift.browser.activity.setting;

import dotc.mobi.swift.browser.view.SysAlertDialog;

class UserAgentDialogConfirmListener implements SysAlertDialog.OnSysAlertDialogClickListener {
    final UserAgentClickListener parent;

    UserAgentDialogConfirmListener(UserAgentClickListener parent) {
        super();       
        this.parent = parent;
    }

    @Override
    public void onClick(SysAlertDialog dialog) {
    }
}
