/*
 * Asks the user to confirm clearing history with an AlertDialog that has yes and no buttons. Yes
 * goes to PrivacyHistoryDialogOkListener, which starts a thread running PrivacyClearHistoryTask.
 * That task reaches back through this listener's activity field to call clearHistory. No does
 * nothing.
 */
package dotc.mobi.swift.browser.activity;

import android.app.AlertDialog;
import android.view.View;

import dotc.mobi.swift.browser.R;

class PrivacyClearHistoryClickListener implements View.OnClickListener {
    final PrivacySettingsActivity activity;

    PrivacyClearHistoryClickListener(PrivacySettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(activity.getResources().getString(R.string.title_clear_history));
        dialog.setMessage(activity.getResources().getString(R.string.dialog_history))
                .setPositiveButton(activity.getResources().getString(R.string.action_yes),
                        new PrivacyHistoryDialogOkListener(this))
                .setNegativeButton(activity.getResources().getString(R.string.action_no),
                        new PrivacyHistoryDialogCancelListener(this))
                .show();
    }
}
