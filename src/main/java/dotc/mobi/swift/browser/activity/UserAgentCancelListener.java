/*
 * Logs when the user-agent dialog is cancelled. No stored choice is reverted, because picks are
 * saved as soon as they are tapped.
 */
package dotc.mobi.swift.browser.activity;

import android.content.DialogInterface;
import android.util.Log;

class UserAgentCancelListener implements DialogInterface.OnCancelListener {
    final UserAgentClickListener parent;

    UserAgentCancelListener(UserAgentClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Log.i("Cancelled", "");
    }
}
