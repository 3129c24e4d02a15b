/*
 * Switch handler that saves whether browsing data is emptied on exit, using the checked state as
 * it is.
 */
package dotc.mobi.swift.browser.activity.setting;

import android.widget.CompoundButton;

class EmptyDataCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	final EmptyDataActivity activity;

	EmptyDataCheckListener(EmptyDataActivity activity) {
		super();       
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.mPreferences.setEmptyDataOnExit(isChecked);
	}

}
