/*
 * Handles a click on one rotation row: it stores the row's position as the rotation mode,
 * re-checks the radio buttons, applies the orientation and logs the position as a label.
 */
package dotc.mobi.swift.browser.activity.setting;

import android.view.View;

import com.wellenix.events.Analytics;

class RotationItemClickListener implements View.OnClickListener {
	final RotationSettingActivity activity;
	final int position;

	RotationItemClickListener(final RotationSettingActivity activity, final int position) {
		super();
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		activity.mPreferences.setRotationMode(position);
		activity.init();
		activity.setOrientation();
		Analytics.trackLabelEvent("set_browser_rolation", "" + position, Long.valueOf(1));
	}
}
