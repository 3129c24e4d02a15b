/*
 * Click listener for display settings rows: each toggle row flips its checkbox, and two other rows
 * open the text size picker or the theme settings screen.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;

import dotc.mobi.swift.browser.R;

/* package */ class DisplayRowClickListener implements View.OnClickListener {

	final DisplaySettingsActivity activity;
	
	DisplayRowClickListener(final DisplaySettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rHideStatusBar:
			// setChecked with the inverted state notifies any change listener attached to the
			// checkbox, so tapping the row acts like tapping the box itself; the rows below work
			// the same way.
			activity.cbHideStatusBar.setChecked(
					activity.cbHideStatusBar.isChecked() ? false : true);
			break;
		case R.id.rFullScreen:
			activity.cbFullScreen.setChecked(
					activity.cbFullScreen.isChecked() ? false : true);
			break;
		case R.id.rDarkTheme:
			activity.cbDarkTheme.setChecked(
					activity.cbDarkTheme.isChecked() ? false : true);
			break;
		case R.id.rWideViewPort:
			activity.cbWideViewPort.setChecked(
					activity.cbWideViewPort.isChecked() ? false : true);
			break;
		case R.id.rOverView:
			activity.cbOverView.setChecked(
					activity.cbOverView.isChecked() ? false : true);
			break;
		case R.id.rTextReflow:
			activity.cbTextReflow.setChecked(
					activity.cbTextReflow.isChecked() ? false : true);
			break;
		case R.id.rTextSize:
			activity.textSizePicker();
			break;
		case R.id.rThemes:
			// The true flag is passed through to the theme screen's start method.
			ThemeSettingsActivity.start(activity, true);
			break;
		default:
			break;
		}
	}

}
