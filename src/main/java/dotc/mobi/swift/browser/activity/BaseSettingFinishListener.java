/*
 * Click listener that only finishes the settings activity it was built with, so the view it is
 * attached to closes the screen.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;

class BaseSettingFinishListener implements View.OnClickListener {
    final BaseSettingActivity activity;
    BaseSettingFinishListener(BaseSettingActivity baseSettingActivity) {
        activity = baseSettingActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
