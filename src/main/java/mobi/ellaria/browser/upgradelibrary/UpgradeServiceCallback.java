/*
 * Background version-check callback. It logs and tracks each check result, and when a newer
 * version exists it passes the show flag and the version to UpgradeService.upgradeWithVersion.
 */
package mobi.ellaria.browser.upgradelibrary;

import mobi.ellaria.browserlibrary.dal.jsonbean.SystemProtocol;

import org.obroto.alog.ALog;

import com.wellenix.events.Analytics;

class UpgradeServiceCallback implements UpgradeCallback {
    
    final UpgradeService service;
    
    UpgradeServiceCallback(UpgradeService service) {
        this.service = service;
    }

    @Override
    public void onVersionChecked(boolean hasNewVersion, boolean show, SystemProtocol.CheckNewVersion checkVersion) {
        // Counted as a success even when no newer version is found; only onMessage records a
        // failure.
        Analytics.trackEvent("CheckVersionResult", "success");
        if (hasNewVersion) {
            ALog.d("Upgrade.UpgradeService", 4, "checkVersion 有新版本");
            Analytics.trackEvent("CheckVersionHasNewVersion", "background");
            service.upgradeWithVersion(show, checkVersion);
        } else {
            ALog.d("Upgrade.UpgradeService", 4, "checkVersion 没有新版本");
        }
    }

    @Override
    public void onMessage(String message) {
        // The error is logged and tracked but not retried here.
        ALog.e("Upgrade.UpgradeService", 4, "checkVersion error:" + message);
        Analytics.trackEvent("CheckVersionResult", "fail");
    }

}
