/*
 * Cancel handler for the clear-data confirmation dialog; its onClick does nothing, so choosing
 * cancel leaves every stored data kind and preference as it was.
 */
package dotc.mobi.swift.browser.activity.setting;

import dotc.mobi.swift.browser.view.SysAlertDialog;
import dotc.mobi.swift.browser.view.SysAlertDialog.OnSysAlertDialogClickListener;

class ClearCancelListener implements OnSysAlertDialogClickListener {
	final ClearDataClickListener parent;

	ClearCancelListener(final ClearDataClickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onClick(SysAlertDialog alertView) {
	}
}
