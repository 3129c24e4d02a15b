/*
 * Confirm handler for the clear-data dialog: it reads each clear flag from the owning
 * EmptyDataActivity's preferences, wipes only the kinds whose flag is set, then shows the done
 * toast.
 */
package dotc.mobi.swift.browser.activity.setting;

import dotc.mobi.swift.browser.helper.DefaultBrowserUtils;
import dotc.mobi.swift.browser.manager.AppManager;
import dotc.mobi.swift.browser.view.SysAlertDialog;
import dotc.mobi.swift.browser.view.SysAlertDialog.OnSysAlertDialogClickListener;

class ClearConfirmListener implements OnSysAlertDialogClickListener {
	final ClearDataClickListener parent;

	ClearConfirmListener(final ClearDataClickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onClick(SysAlertDialog alertView) {
		if (parent.activity.mPreferences.isClearCache()) {
			DefaultBrowserUtils.clearCache(parent.activity);
		}
		// Cookies are cleared both in the app's cookie cache and through DefaultBrowserUtils; the
		// account and password flag further down runs the same two calls.
		if (parent.activity.mPreferences.isClearCookies()) {
			AppManager.getInstance().getCookieCache().clearCookies();
			DefaultBrowserUtils.clearCookies(parent.activity);
		}
		if (parent.activity.mPreferences.isClearHistory()) {
			DefaultBrowserUtils.clearHistory(parent.activity);
			AppManager.getInstance().getHistoryStore().clearAll();
		}
		if (parent.activity.mPreferences.isClearLocation()) {
			DefaultBrowserUtils.clearLocation(parent.activity);
		}
		if (parent.activity.mPreferences.isClearTabForm()) {
			AppManager.getInstance().getCookieCache().clearCookies();
			DefaultBrowserUtils.clearCookies(parent.activity);
		}
		// The toast sits outside the flag checks, so it is shown even when every flag is false.
		parent.activity.showToast();
	}
}
