/*
 * Opens the help page in the in-app browser when the About screen's help entry is tapped, after
 * logging an analytics event. The URL comes from the app config's protocol resolution and the
 * title from a string resource, and both are passed as intent extras.
 */
package dotc.mobi.swift.browser.activity;

import android.content.Intent;
import android.view.View;

import com.wellenix.events.Analytics;

import dotc.mobi.swift.browser.R;
import mobi.ellaria.browserlibrary.config.AppConfig;
import mobi.ellaria.browserlibrary.config.ProtocolPage;

class AboutHelpClickListener implements View.OnClickListener {
    final AboutSettingsActivity activity;

    AboutHelpClickListener(AboutSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Analytics.trackValueEvent("set_about",
                "help", Long.valueOf(1));
        Intent intent = new Intent(activity, FinalBrowserActivity.class);
        // The extra keys are plain string literals, so whatever reads this intent has to use
        // exactly these spellings.
        intent.putExtra("FINAL_BROWSER_INTENT_URL", AppConfig.resolveProtocolUrl(activity, ProtocolPage.HELP));
        intent.putExtra("FINAL_BROWSER_INTENT_TITLE",
                activity.getResources().getText(R.string.about_help));
        activity.startActivity(intent);
    }
}
