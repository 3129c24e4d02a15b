/*
 * Opens the proxy choice picker by calling SettingsActivity.proxyChoicePicker for any click,
 * whichever view was clicked.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;

/*package*/ class ProxyChoiceClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    /*package*/ ProxyChoiceClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.proxyChoicePicker();
    }
}
