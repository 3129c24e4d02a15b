package dotc.mobi.swift.browser.activity;

import android.widget.CompoundButton;

import dotc.mobi.swift.browser.R;

/**
 * Writes each advanced checkbox straight to preferences as soon as it is toggled.
 */
class AdvancedCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final AdvancedSettingsActivity activity;
    AdvancedCheckedChangeListener(AdvancedSettingsActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checkboxes with any other id are ignored and nothing is saved for them.
        switch (buttonView.getId()) {
            case R.id.cbAllowPopups:
                activity.mPreferences.setAllowPopups(isChecked);
                break;
            case R.id.cbAllowCookies:
                activity.mPreferences.setAllowCookies(isChecked);
                break;
            case R.id.cbAllowIncognitoCookies:
                activity.mPreferences.setAllowIncognitoCookies(isChecked);
                break;
            case R.id.cbRestoreTabs:
                activity.mPreferences.setRestoreTabs(isChecked);
                break;
        }
    }
}
