/*
 * Dialog button handler with an empty onClick, so a press has no effect beyond what the dialog
 * itself does.
 */
package dotc.mobi.swift.browser.activity;

import android.content.DialogInterface;

class NoopDialogListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;
    NoopDialogListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
