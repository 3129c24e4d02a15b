/*
 * Lets an upgrade check report back either a text message or the version it checked, together with
 * two flags.
 */
package mobi.ellaria.browser.upgradelibrary;

import mobi.ellaria.browserlibrary.dal.jsonbean.SystemProtocol;

public interface UpgradeCallback {
	void onMessage(String message);

	void onVersionChecked(boolean isFirstTime, boolean idSilent,
                          SystemProtocol.CheckNewVersion version);
}
