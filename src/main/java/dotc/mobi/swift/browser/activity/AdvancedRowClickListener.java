/*
 * Handles taps on advanced-settings rows. The four toggle rows flip their matching checkbox on the
 * activity, and the rendering and URL-bar rows open the activity's picker dialogs.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;

import dotc.mobi.swift.browser.R;

class AdvancedRowClickListener implements View.OnClickListener {

    final AdvancedSettingsActivity activity;
    AdvancedRowClickListener(AdvancedSettingsActivity advancedSettingsActivity) {
        activity = advancedSettingsActivity;
    }

    @Override
    public void onClick(View v) {
        // View ids that are not listed here are ignored.
        switch (v.getId()) {
            case R.id.rAllowPopups:
                // Calling setChecked with the inverted state fires the box's registered
                // OnCheckedChangeListener, so a row tap goes through the same listener as a tap on
                // the box itself.
                activity.cbAllowPopups.setChecked(!activity.cbAllowPopups.isChecked());
                break;
            case R.id.rAllowCookies:
                activity.cbAllowCookies.setChecked(!activity.cbAllowCookies.isChecked());
                break;
            case R.id.rAllowIncognitoCookies:
                activity.cbAllowIncognitoCookies.setChecked(!activity.cbAllowIncognitoCookies.isChecked());
                break;
            case R.id.rRestoreTabs:
                activity.cbRestoreTabs.setChecked(!activity.cbRestoreTabs.isChecked());
                break;
            case R.id.layoutRendering:
                activity.renderPicker();
                break;
            case R.id.rUrlBarContents:
                activity.urlBoxPicker();
                break;
        }
    }
}
