/*
 * Click listener that starts an upgrade check through the upgrade helper, passing the context held
 * by the about-settings activity it was created with.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;

import dotc.mobi.swift.browser.helper.UpgradeCheckHelper;

/* package */ class AboutSettingsClickListener implements
		View.OnClickListener {

	final AboutSettingsActivity activity;

	AboutSettingsClickListener(final AboutSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UpgradeCheckHelper.checkForUpgrade(activity.mContext);
	}

}
