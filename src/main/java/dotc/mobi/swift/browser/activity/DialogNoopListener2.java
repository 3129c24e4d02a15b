package dotc.mobi.swift.browser.activity;

import android.content.DialogInterface;

/**
 * Clicking runs no code here; only the dialog's own handling applies.
 */
class DialogNoopListener2 implements DialogInterface.OnClickListener {

	final AdvancedSettingsActivity activity;

	DialogNoopListener2(AdvancedSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
	}
}
