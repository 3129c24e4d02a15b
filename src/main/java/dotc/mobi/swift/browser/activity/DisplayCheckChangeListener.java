/*
 * Checkbox listener for the display settings screen that writes each toggled option straight into
 * the activity's preferences, choosing the setting by the checkbox's view id.
 */
package dotc.mobi.swift.browser.activity;

import android.widget.CompoundButton;

import dotc.mobi.swift.browser.R;

/* package */ class DisplayCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

	final DisplaySettingsActivity activity;
	
	DisplayCheckChangeListener(final DisplaySettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.cbHideStatusBar:
			activity.mPreferences.setHideStatus(isChecked);
			break;
		case R.id.cbFullScreen:
			activity.mPreferences.setFullscreen(isChecked);
			break;
		case R.id.cbDarkTheme:
			activity.mPreferences.setDarkTheme(isChecked);
            // After the dark theme flag is saved, the activity is also restarted.
            activity.restart();
			break;
		case R.id.cbWideViewPort:
			activity.mPreferences.setWideViewport(isChecked);
			break;
		case R.id.cbOverView:
			activity.mPreferences.setOverviewMode(isChecked);
			break;
		case R.id.cbTextReflow:
			activity.mPreferences.setTextReflow(isChecked);
			break;
		// Checkboxes with any other id are ignored.
		default:
			break;
		}
	}

}
