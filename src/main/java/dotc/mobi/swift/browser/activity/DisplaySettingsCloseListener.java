/*
 * Click listener that finishes the display settings activity it was created with, closing that
 * screen.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;

/* package */ class DisplaySettingsCloseListener implements
		View.OnClickListener {

	final DisplaySettingsActivity activity;
	
	DisplaySettingsCloseListener(final DisplaySettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
