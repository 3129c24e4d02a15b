/*
 * Click handler that opens AboutSettingActivity through an explicit intent. The stored
 * AboutSettingsActivity serves both as the intent's context and as the activity that starts it.
 */
package dotc.mobi.swift.browser.activity;

import android.content.Intent;
import android.view.View;

import dotc.mobi.swift.browser.activity.setting.AboutSettingActivity;

class AboutSettingsOpenListener implements View.OnClickListener {
    final AboutSettingsActivity activity;

    AboutSettingsOpenListener(AboutSettingsActivity aboutSettingsActivity) {
        activity = aboutSettingsActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AboutSettingActivity.class);
        activity.startActivity(intent);
    }
}
