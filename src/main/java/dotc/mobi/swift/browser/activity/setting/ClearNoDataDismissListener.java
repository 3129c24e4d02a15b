/*
 * OK handler for the warning shown when no data kind is selected; its onClick takes no action, so
 * nothing is cleared or saved.
 */
package dotc.mobi.swift.browser.activity.setting;

import dotc.mobi.swift.browser.view.SysAlertDialog;
import dotc.mobi.swift.browser.view.SysAlertDialog.OnSysAlertDialogClickListener;

class ClearNoDataDismissListener implements OnSysAlertDialogClickListener {
	final ClearDataClickListener parent;

	ClearNoDataDismissListener(final ClearDataClickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onClick(SysAlertDialog alertView) {
	}
}
