/*
 * Asks for confirmation before a settings reset. A click builds a SysAlertDialog on the activity's
 * mContext with a warning image and localized cancel, confirm and message text, then shows it.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.view.SysAlertDialog;

class ResetSettingsClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    ResetSettingsClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Confirm goes to ResetSettingsConfirmListener, which performs the reset. Cancel goes to
        // ResetCancelListener, which does nothing. Both reach the activity through this owner.
        SysAlertDialog dialog = new SysAlertDialog(activity.mContext)
                .setImage(R.drawable.warn)
                .setCancelText(activity.mContext.getResources().getString(R.string.action_cancel))
                .setConfirmText(activity.mContext.getResources().getString(R.string.action_confirm))
                .setMessage(activity.mContext.getResources().getString(R.string.restore_browser_set))
                .setCancelClickListener(new ResetCancelListener(this))
                .setConfirmClickListener(new ResetSettingsConfirmListener(this));
        dialog.show();
    }
}
