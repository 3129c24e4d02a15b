/*
 * Dialog listener with an empty body; a plain AlertDialog button dismisses the dialog after the
 * click anyway, so dismissal is the only effect.
 */
package dotc.mobi.swift.browser.activity;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final AdvancedSettingsActivity activity;
    EmptyDialogClickListener(AdvancedSettingsActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // nothing to do
    }
}
