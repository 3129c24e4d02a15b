/*
 * Saves the password-saving switch to the activity's preferences, then logs a set_pwd_save label
 * event. The label is positive when on and negative when off, always with value 1.
 */
package dotc.mobi.swift.browser.activity;

import android.widget.CompoundButton;

import com.wellenix.events.Analytics;

class PasswordSaveCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;
    PasswordSaveCheckedListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        // Written before logging, so the preference is stored even if the analytics call throws.
        activity.mPreferences.setPasswords(isChecked);
        if (isChecked) {
            Analytics.trackLabelEvent("set_pwd_save", "positive", 1L);
        } else {
            Analytics.trackLabelEvent("set_pwd_save", "negative", 1L);
        }
    }

}
