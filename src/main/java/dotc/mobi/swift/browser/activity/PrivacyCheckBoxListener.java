/*
 * Flips the given privacy settings checkbox on each click by setting the opposite of its current
 * checked state; the view passed to onClick is not consulted.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;
import android.widget.CheckBox;

/*package*/ class PrivacyCheckBoxListener implements CheckBox.OnClickListener {
    final SettingsActivity activity;
    final CheckBox checkBox;

    /*package*/ PrivacyCheckBoxListener(SettingsActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        checkBox.setChecked(!checkBox.isChecked());
    }
}
