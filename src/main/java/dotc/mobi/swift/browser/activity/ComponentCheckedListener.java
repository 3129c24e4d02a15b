/*
 * Keeps the resident notification in step with its switch. The choice is saved first, and then
 * AppManager's stats helper shows or cancels the notification, using the activity as context.
 */
package dotc.mobi.swift.browser.activity;

import android.widget.CompoundButton;

import dotc.mobi.swift.browser.manager.AppManager;

/**
 * Enable/disable the resident browser notification.
 */
class ComponentCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsActivity activity;

    ComponentCheckedListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Saved before either branch runs, so the stored flag matches the switch even if showing
        // or cancelling fails.
        activity.mPreferences.setResidentNotification(isChecked);
        if (isChecked) {
            AppManager.getInstance().getStats().showResidentNotification(activity);
        } else {
            AppManager.getInstance().getStats().cancelResidentNotification(activity);
        }
    }
}
