/*
 * Passes the index of the tapped dialog item straight to the activity's setProxyChoice, which
 * decides what that index means.
 */
package dotc.mobi.swift.browser.activity;

import android.content.DialogInterface;

class ProxyChoiceListener implements DialogInterface.OnClickListener {

	final SettingsActivity activity;
	
	ProxyChoiceListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int which) {
		activity.setProxyChoice(which);
    }
}
