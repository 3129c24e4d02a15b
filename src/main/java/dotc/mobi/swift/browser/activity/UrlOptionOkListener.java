package dotc.mobi.swift.browser.activity;

import android.content.DialogInterface;

/**
 * Button listener for an AdvancedSettingsActivity dialog. onClick ignores the dialog and button
 * index and changes no state.
 */
class UrlOptionOkListener implements DialogInterface.OnClickListener {

	final AdvancedSettingsActivity activity;

	UrlOptionOkListener(AdvancedSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
	}
}
