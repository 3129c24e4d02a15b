/*
 * Dialog choice listener that stores the picked text size.
 */
package dotc.mobi.swift.browser.activity;

import android.content.DialogInterface;

/* package */ class DisplayChoiceListener implements
		DialogInterface.OnClickListener {

	final DisplaySettingsActivity activity;

	DisplayChoiceListener(final DisplaySettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// Item indexes start at 0 while sizes start at 1, so the first item stores 1 and the third
		// stores 3.
		activity.mPreferences.setTextSize(arg1 + 1);
	}

}
