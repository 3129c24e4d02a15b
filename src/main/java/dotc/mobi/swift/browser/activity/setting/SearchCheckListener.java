/*
 * Runs whenever the quick search box changes, including changes made by SearchRowClickListener
 * through setCbState.
 */
package dotc.mobi.swift.browser.activity.setting;

import android.widget.CompoundButton;
import dotc.mobi.swift.browser.manager.AppManager;

/**
 * Saves the quick search state and shows or cancels the resident notification to match.
 */
class SearchCheckListener implements CompoundButton.OnCheckedChangeListener {
	final QuickAccessActivity activity;

	SearchCheckListener(final QuickAccessActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.mPreferences.setQuickAccessSearch(isChecked);
		// Updating the cached flag lets the next row click flip from the current state; without it
		// a second row click would set the box to the same value again.
		activity.isSearchcChecked = isChecked;
		if (isChecked) {
			AppManager.getInstance().getStats().showResidentNotification(activity);
		} else {
			AppManager.getInstance().getStats().cancelResidentNotification(activity);
		}
	}
}
