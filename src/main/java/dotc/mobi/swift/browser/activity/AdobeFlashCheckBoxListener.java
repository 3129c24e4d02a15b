/*
 * Handles clicks on the Flash setting checkbox in SettingsActivity. Below API level 19 a click
 * flips the box's checked state. From 19 upward it shows a warning dialog with the title_warning
 * and dialog_adobe_dead strings instead.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;
import android.widget.CheckBox;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.helper.BitmapProcessor;

/*package*/ class AdobeFlashCheckBoxListener implements CheckBox.OnClickListener {
    final SettingsActivity activity;
    final CheckBox checkBox;

    /*package*/ AdobeFlashCheckBoxListener(SettingsActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        if (BaseSettingActivity.API < 19) {
            checkBox.setChecked(!checkBox.isChecked());
        } else {
            // On this branch the checkbox is never changed, so its checked state stays as it was
            // before the click.
            BitmapProcessor.showAlertDialog(activity.mContext,
                    activity.getResources().getString(R.string.title_warning),
                    activity.getResources().getString(R.string.dialog_adobe_dead));
        }
    }
}
