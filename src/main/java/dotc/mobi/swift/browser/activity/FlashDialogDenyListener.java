/*
 * Dialog button handler that stores Flash mode 1 in the activity's preferences on every press,
 * whatever the button index.
 */
package dotc.mobi.swift.browser.activity;

import android.content.DialogInterface;

class FlashDialogDenyListener implements DialogInterface.OnClickListener {

	final SettingsActivity activity;
	
	FlashDialogDenyListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int which) {
		activity.mPreferences.setEnableFlash(1);
    }
}
