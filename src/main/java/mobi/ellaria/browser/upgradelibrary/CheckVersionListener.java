/*
 * Receives the result of a version check and decides whether a newer version exists and whether a
 * dialog should be shown. When the version is newer, it stores it through the manager and on its
 * field. It then reports both flags and the version to the UpgradeCallback. Errors pass straight
 * through as a message.
 */
package mobi.ellaria.browser.upgradelibrary;

import mobi.ellaria.browserlibrary.biz.Callback;
import mobi.ellaria.browserlibrary.dal.jsonbean.SystemProtocol;

import org.obroto.alog.ALog;

import com.wellenix.events.Analytics;

class CheckVersionListener implements Callback<SystemProtocol.CheckNewVersion> {
	final UpgradeManager manager;
	final UpgradeCallback callback;
	
	CheckVersionListener(UpgradeManager manager, UpgradeCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onSuccess(SystemProtocol.CheckNewVersion version) {
		// A null result is dropped: neither callback method is called.
		if (version != null) {
			boolean hasNewVersion = manager.isNewerVersion(version);
			boolean showDialog = false;
			if (hasNewVersion) {
				Analytics.trackEvent("CheckVersionHasNewVersion", "foreground");
				int n = 0;
				// Read before the save and field update below, so n holds the previously known
				// version, not the one just received.
				SystemProtocol.CheckNewVersion cachedVersion = manager.getCachedVersion();
				if (cachedVersion != null) {
					// Versions are parsed as decimal integers, and a non-numeric string throws
					// NumberFormatException here.
					n = Integer.valueOf(cachedVersion.version);
				}
				int m = Integer.valueOf(version.version);
				manager.saveVersion(version);
				manager.cachedVersion = version;
				// The dialog is wanted only the first time a given newer version is seen: with 12
				// cached and 13 received it shows, but a later check returning 13 again compares
				// 13 < 13 and does not.
				if (cachedVersion == null || n < m) {
					showDialog = true;
				}
			} else {
				ALog.d("Upgrade.UpgradeManager", 4, "当前版本已经是最新版本了");
			}
			callback.onVersionChecked(hasNewVersion, showDialog, version);
		}
	}

	@Override
	public void onError(String msg) {
		callback.onMessage(msg);
	}

}
