/*
 * Brightness dialog callback that saves the activity's currProgress into AppSettings on click; it
 * only stores the value, so any later AppSettings read, such as BrightnessChangeListener's, sees
 * it.
 */
package dotc.mobi.swift.browser.activity;

import dotc.mobi.swift.browser.preferences.AppSettings;
import dotc.mobi.swift.browser.view.BrightnessAlertDialog;

/*package*/ class BrightnessConfirmListener implements BrightnessAlertDialog.OnSysAlertDialogClickListener {
    final SwiftBrowserActivity activity;

    /*package*/ BrightnessConfirmListener(SwiftBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(BrightnessAlertDialog dialog) {
        AppSettings.getInstance().setBrightnessSize(activity.currProgress);
    }
}
