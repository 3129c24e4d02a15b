/*
 * Dialog click listener for the display settings screen whose onClick has no effect, so a click
 * only does what the dialog does by default.
 */
package dotc.mobi.swift.browser.activity;

import android.content.DialogInterface;

/* package */ class DialogNoopListener implements DialogInterface.OnClickListener {

	final DisplaySettingsActivity activity;

	DialogNoopListener(final DisplaySettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// simply noop
	}
}
