/*
 * Brightness dialog callback that, on click, reads the brightness stored in AppSettings and passes
 * it to the activity's changeAppBrightness; the dialog argument is ignored.
 */
package dotc.mobi.swift.browser.activity;

import dotc.mobi.swift.browser.preferences.AppSettings;
import dotc.mobi.swift.browser.view.BrightnessAlertDialog;

/*package*/ class BrightnessChangeListener implements BrightnessAlertDialog.OnSysAlertDialogClickListener {
    final SwiftBrowserActivity activity;

    /*package*/ BrightnessChangeListener(SwiftBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(BrightnessAlertDialog dialog) {
        activity.changeAppBrightness(AppSettings.getInstance().getBrightnessSize());
    }
}
