/*
 * Runs app startup work in a fixed order: it sets and reads the app mode, sets up crash reporting,
 * analytics and tracking, and initialises helpers and preferences. It then records the first
 * install time, registers the config receiver, starts the background service with an app-start
 * action, and may show a resident notification.
 */
package dotc.mobi.swift.browser.activity;

import com.wellenix.events.Analytics;
import com.wellenix.tracker.AppsFlyerTracker;

import dotc.mobi.swift.browser.alarm.sevice.BackgroudWorkService;
import dotc.mobi.swift.browser.helper.AppInitHelper;
import dotc.mobi.swift.browser.manager.AppManager;
import mobi.ellaria.browserlibrary.config.door.AppModeManager;
import org.common.io.PrefUtils;

/* package */ class BrowserStartRunnable implements Runnable {

    final BrowserApp app;

    BrowserStartRunnable(final BrowserApp app) {
        this.app = app;
    }

    @Override
    public void run() {
        // The mode is set to 2 and then read back, so the crash and analytics setup below both
        // receive the manager's current mode.
        AppModeManager.getInstance().setMode(2);
        int appMode = AppModeManager.getInstance().getMode();
        app.initCrashByFlavor(appMode);
        Analytics.init(BrowserApp.appContext, appMode);
        AppsFlyerTracker.initTracking(BrowserApp.appContext, "YOUR_TRACKER_KEY");

        AppInitHelper.init(BrowserApp.appContext);
        // 初始化通用参数
        PrefUtils.init(app);

        // 记录app安装时间
        long installTime = PrefUtils.getLong(app, "app_install_time", 0L);
        // The install time is written only while the stored value is still 0, so later starts keep
        // the first timestamp.
        if (installTime == 0L) {
            PrefUtils.putLong(app, "app_install_time", System.currentTimeMillis());
        }
        app.registerConfigReceiver();
        BackgroudWorkService.startAction(app, "mobi.ellaria.browser.service.action.ACTION_APP_START");
        // The resident notification is shown only when the resource loader enables it.
        if (AppManager.getInstance().getResourceLoader().isResidentNotification()) {
            AppManager.getInstance().getStats().showResidentNotification(app);
        }
    }

}
