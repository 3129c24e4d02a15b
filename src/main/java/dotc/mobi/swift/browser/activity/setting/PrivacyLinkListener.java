/*
 * Click handler for the About screen's privacy link: it logs an analytics value event and opens
 * FinalBrowserActivity with the privacy page URL and a title resource passed as extras.
 */
package dotc.mobi.swift.browser.activity.setting;

import android.content.Intent;
import android.view.View;

import com.wellenix.events.Analytics;
import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.activity.FinalBrowserActivity;
import mobi.ellaria.browserlibrary.config.AppConfig;
import mobi.ellaria.browserlibrary.config.ProtocolPage;

class PrivacyLinkListener implements View.OnClickListener {
	final AboutSettingActivity activity;

	PrivacyLinkListener(final AboutSettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Analytics.trackValueEvent("set_about", "privacy", Long.valueOf(1));
		final Intent intent = new Intent(activity, FinalBrowserActivity.class);
		// The URL is resolved at click time from the PRIVACY protocol page, using the same extra
		// keys as the agreement link.
		intent.putExtra("FINAL_BROWSER_INTENT_URL",
				AppConfig.resolveProtocolUrl(activity, ProtocolPage.PRIVACY));
		intent.putExtra("FINAL_BROWSER_INTENT_TITLE",
				activity.getResources().getText(R.string.about_set_agreement));
		activity.startActivity(intent);
	}
}
