package dotc.mobi.swift.browser.activity;

import android.view.View;

/**
 * Click listener that finishes the AdvancedSettingsActivity it holds, which closes that screen on
 * tap.
 */
class AdvancedCloseListener implements View.OnClickListener {

	final AdvancedSettingsActivity activity;

	AdvancedCloseListener(AdvancedSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
