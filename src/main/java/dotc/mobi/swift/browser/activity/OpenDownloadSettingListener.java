/*
 * Click handler that starts DownloadSettingActivity from the setting package with an explicit
 * Intent on the settings activity's mContext. It logs no analytics event.
 */
package dotc.mobi.swift.browser.activity;

import android.content.Intent;
import android.view.View;

import dotc.mobi.swift.browser.activity.setting.DownloadSettingActivity;

class OpenDownloadSettingListener implements View.OnClickListener {
    final SettingsActivity activity;

    OpenDownloadSettingListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.mContext, DownloadSettingActivity.class));
    }
}
