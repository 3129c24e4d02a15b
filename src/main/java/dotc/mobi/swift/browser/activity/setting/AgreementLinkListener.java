/*
 * Click handler for the About screen's agreement link: it logs an analytics value event, then
 * opens FinalBrowserActivity with the agreement page URL and a title passed as intent extras.
 */
package dotc.mobi.swift.browser.activity.setting;

import android.content.Intent;
import android.view.View;

import com.wellenix.events.Analytics;
import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.activity.FinalBrowserActivity;
import mobi.ellaria.browserlibrary.config.AppConfig;
import mobi.ellaria.browserlibrary.config.ProtocolPage;

class AgreementLinkListener implements View.OnClickListener {
	final AboutSettingActivity activity;

	AgreementLinkListener(final AboutSettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Analytics.trackValueEvent("set_about", "agreement", Long.valueOf(1));
		final Intent intent = new Intent(activity, FinalBrowserActivity.class);
		// The URL is resolved at click time from the AGREEMENT protocol page, and the extra keys
		// must match the ones the receiving activity looks up.
		intent.putExtra("FINAL_BROWSER_INTENT_URL",
				AppConfig.resolveProtocolUrl(activity, ProtocolPage.AGREEMENT));
		intent.putExtra("FINAL_BROWSER_INTENT_TITLE",
				activity.getResources().getText(R.string.about_set_privacy));
		activity.startActivity(intent);
	}
}
