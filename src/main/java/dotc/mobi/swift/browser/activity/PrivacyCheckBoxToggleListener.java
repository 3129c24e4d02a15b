/*
 * Click handler that inverts the CheckBox passed in, whichever view was clicked. The stored
 * activity is never read by onClick.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;
import android.widget.CheckBox;

class PrivacyCheckBoxToggleListener implements View.OnClickListener {
    final PrivacySettingsActivity activity;

    final CheckBox checkBox;

    PrivacyCheckBoxToggleListener(PrivacySettingsActivity privacySettingsActivity, CheckBox checkBox) {
        activity = privacySettingsActivity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        checkBox.setChecked(!checkBox.isChecked());
    }
}
