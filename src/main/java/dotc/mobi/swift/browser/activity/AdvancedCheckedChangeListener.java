/*
 * Saves four advanced-settings checkboxes. Each change in checked state is routed by the box's
 * view id to the matching setter on the activity's mPreferences, and the new state is passed
 * straight through.
 */
package dotc.mobi.swift.browser.activity;

import android.widget.CompoundButton;

import dotc.mobi.swift.browser.R;

class AdvancedCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final AdvancedSettingsActivity activity;
    AdvancedCheckedChangeListener(AdvancedSettingsActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ids other than these four fall through with no effect, so a new checkbox needs its own
        // case here before its state is stored.
        switch (buttonView.getId()) {
            case R.id.cbAllowPopups:
                activity.mPreferences.setNewWindows(isChecked);
                break;
            case R.id.cbAllowCookies:
                activity.mPreferences.setCookies(isChecked);
                break;
            case R.id.cbAllowIncognitoCookies:
                activity.mPreferences.setIncognitoCookies(isChecked);
                break;
            case R.id.cbRestoreTabs:
                activity.mPreferences.setRestoreClosed(isChecked);
                break;
        }
    }
}
