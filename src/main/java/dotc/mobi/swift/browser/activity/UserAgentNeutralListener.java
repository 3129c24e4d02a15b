/*
 * OK-button handler for the user-agent dialog. It does nothing, because picks are applied on tap.
 */
package dotc.mobi.swift.browser.activity;

import android.content.DialogInterface;

class UserAgentNeutralListener implements DialogInterface.OnClickListener {
    final UserAgentClickListener parent;

    UserAgentNeutralListener(UserAgentClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}
