package dotc.mobi.swift.browser.activity;

import android.content.DialogInterface;

class FlashDialogCancelListener implements DialogInterface.OnCancelListener {

	final SettingsActivity activity;
	
	FlashDialogCancelListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Cancelling stores mode 0, the same value as unchecking the switch.
	 */
	@Override
    public void onCancel(DialogInterface dialog) {
        // If the user presses the back button or if they touch outside the dialog, disable Flash
		activity.mPreferences.setEnableFlash(0);
    }
}
