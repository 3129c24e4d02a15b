/*
 * Closes the given LocationActivity on click; LocationActivity attaches it to its cancel button.
 */
package dotc.mobi.swift.browser.weather.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final LocationActivity activity;
    CancelClickListener(LocationActivity weatherActivity) {
        this.activity = weatherActivity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
