/*
 * Carries out the reset once the user confirms. It cancels the weather notification if enabled,
 * clears the resource loader, and redraws the settings screen. It then shows the resident
 * notification again, logs set_reset, and opens a success dialog.
 */
package dotc.mobi.swift.browser.activity;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.helper.AppNotificationUtils;
import dotc.mobi.swift.browser.manager.AppManager;
import dotc.mobi.swift.browser.view.SysAlertDialog;
import dotc.mobi.swift.browser.view.SysAlertDialog.OnSysAlertDialogClickListener;

import com.wellenix.events.Analytics;

class ResetSettingsConfirmListener implements OnSysAlertDialogClickListener {
    final ResetSettingsClickListener owner;

    ResetSettingsConfirmListener(ResetSettingsClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(SysAlertDialog dialog) {
        AppNotificationUtils.cancelWeatherIfEnabled(owner.activity.mPreferences, owner.activity.mContext);
        AppManager.getInstance().getResourceLoader().clearAll();
        // Runs after clearAll so the redrawn screen shows the reset values rather than the old
        // ones.
        owner.activity.refreshView();
        AppManager.getInstance().getStats().showResidentNotification(owner.activity.mContext);
        Analytics.trackValueEvent("set_reset", "confirm", 1L);
        // The success dialog's confirm handler has an empty body, so OK triggers no further work
        // of its own.
        SysAlertDialog successDialog = new SysAlertDialog(owner.activity.mContext)
                .setMessage(owner.activity.mContext.getResources().getString(R.string.set_success))
                .setImage(R.drawable.ok)
                .setConfirmText(owner.activity.mContext.getResources().getString(R.string.ok))
                .setConfirmClickListener(new ResetSuccessDismissListener(this));
        successDialog.show();
    }
}
