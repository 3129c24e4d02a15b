/*
 * Finishes the general settings activity when the view it is attached to is clicked.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;

class GeneralSettingsBackListener implements View.OnClickListener {
    final GeneralSettingsActivity activity;

    GeneralSettingsBackListener(GeneralSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
