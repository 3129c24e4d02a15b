/*
 * Click handler for making this app the default browser: it logs a set event and asks
 * DefaultBrowserUtils to request the default. It then checks which package is now the default and
 * opens a help page if it is not this app.
 */
package dotc.mobi.swift.browser.activity.setting;

import android.text.TextUtils;
import android.view.View;

import com.wellenix.events.Analytics;
import dotc.mobi.swift.browser.helper.DefaultBrowserUtils;
import mobi.ellaria.browserlibrary.config.AppConfig;
import mobi.ellaria.browserlibrary.config.ProtocolPage;

import org.obroto.alog.ALog;

class SetDefaultBrowserClickListener implements android.view.View.OnClickListener {
	final DefaultBrowserSettingActivity activity;

	SetDefaultBrowserClickListener(DefaultBrowserSettingActivity activity) {
		super();       
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Analytics.trackValueEvent("set_default_browser",
				"set", 1L);
		DefaultBrowserUtils.requestSetDefault(activity);
		String defaultBrowserPkg = DefaultBrowserUtils.getDefaultBrowserPackage(activity);
		ALog.d("BR_DefaultBrowserSettingActivity", 2, "default br pkg:"
				+ defaultBrowserPkg);
		// 若非默认br，进入编辑，设置
		if (TextUtils.isEmpty(defaultBrowserPkg)
				|| !(defaultBrowserPkg.equalsIgnoreCase(activity.getPackageName()))) {
			// Example: an empty result or another browser's package opens the URL resolved for
			// DEFAULTSET. A package that matches this app's own, ignoring case, skips the page.
			DefaultBrowserUtils.openUrl(activity, AppConfig.resolveProtocolUrl(activity, ProtocolPage.DEFAULTSET));
		}
	}

}
