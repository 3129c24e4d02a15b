package dotc.mobi.swift.browser.activity;

import android.view.View;

/**
 * Opens the custom user agent dialog of the settings hub.
 */
class UserAgentPickerListener implements View.OnClickListener {
    final SettingsActivity activity;

    UserAgentPickerListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.agentPicker();
    }
}
