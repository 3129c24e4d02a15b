/*
 * Application subclass that, at process start, stores a static application context and instance,
 * then runs synchronous setup: an AppManager, the global image loader with its disk cache, a
 * silent upgrade start, theme asset copying, a download report and a weather alarm. After that it
 * hands initTask to AsyncExecutor for background work. The static getters return null until
 * onCreate has run. Crash reporting setup depends on the flavor number given to initCrashByFlavor,
 * and the config receiver is registered on request and unregistered in onTerminate.
 */
package dotc.mobi.swift.browser.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.support.multidex.MultiDexApplication;
import android.support.v4.content.LocalBroadcastManager;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.bugly.crashreport.CrashReport;

import com.wellenix.tracker.AvazuTracker;
import com.async.AsyncExecutor;

import dotc.mobi.swift.browser.constant.Constants;
import dotc.mobi.swift.browser.helper.FileUtils;
import dotc.mobi.swift.browser.manager.AlarmHelper;
import dotc.mobi.swift.browser.manager.AppManager;
import dotc.mobi.swift.browser.receiver.ConfigChangeReceiver;

import java.io.File;
import java.io.IOException;

import mobi.ellaria.browser.upgradelibrary.UpgradeManager;
import mobi.ellaria.browser.upgradelibrary.UpgradeService;

import org.common.AppContext;
import org.obroto.alog.ALog;

public class BrowserApp extends MultiDexApplication {

    /**
     * Set in onCreate, so getInstance returns null before that.
     */
    private static BrowserApp instance;
    private AppManager appComponents = null;
    /**
     * Assigned in onCreate before initComponents, which passes it on for theme asset copying and
     * the download report.
     */
    static Context appContext;
    /**
     * Built at field initialization with this app and run on a background thread at the end of
     * onCreate.
     */
    private final Runnable initTask = new BrowserStartRunnable(this);
    /**
     * A single receiver object kept for the app's life, so the same instance is registered and
     * later unregistered.
     */
    private ConfigChangeReceiver configReceiver = new ConfigChangeReceiver();

    public static BrowserApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        System.currentTimeMillis();
        // Must be stored before initComponents below, which reads the static appContext.
        appContext = getApplicationContext();
        AppContext.init(appContext);
        instance = this;
        initComponents();
        AlarmHelper.startWeatherAlarm(this);
        // Heavier startup work runs off the main thread, after the synchronous setup above is
        // done.
        AsyncExecutor.execute(initTask);
    }

    /**
     * Flavor 0 starts crash reporting in debug mode. Flavors 1 and 2 use their own app ids with
     * debug off, install CrashHandler and switch ALog to release mode. Any other number sets up
     * nothing.
     */
    void initCrashByFlavor(int flavorNumber) {
        switch (flavorNumber) {
            case 0: //dev
                CrashReport.initCrashReport(this, Constants.ThirdKey.BUGLY_APP_ID_DEV, true);
                break;
            case 1: //realese apk
                CrashReport.initCrashReport(this, Constants.ThirdKey.BUGLY_APP_ID_APK, false);
                installCrashHandler();
                ALog.setRelease(true);
                break;
            case 2: //gp
                CrashReport.initCrashReport(this, Constants.ThirdKey.BUGLY_APP_ID_GP, false);
                installCrashHandler();
                ALog.setRelease(true);
                break;
        }
    }

    private void initComponents() {
        appComponents = new AppManager(this);
        initImageLoader(this);
        UpgradeService.startSilentUpgrade(this);
        FileUtils.copyThemeAssets(appContext);
        AvazuTracker.reportAppDownload(appContext);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        unregisterConfigReceiver();
        UpgradeManager.getInstance(this).unregisterReceivers();
    }

    /**
     * Registered through LocalBroadcastManager, so configReceiver only gets these six actions
     * when they are broadcast locally in this process.
     */
    public void registerConfigReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("dotc.mobi.swift.browser.APP_CONFIG_CHANGE");
        filter.addAction("dotc.mobi.swift.browser.APP_CONF_FILE_CHANGE");
        filter.addAction("dotc.mobi.swift.browser.NAV_HOME_CONFIG_CHANGE");
        filter.addAction("dotc.mobi.swift.browser.ADD_URL_CONFIG_CHANGE");
        filter.addAction("dotc.mobi.swift.browser.WEATHER_DATA_CHANGE");
        filter.addAction("dotc.mobi.swift.browser.HOME_CONFIG_FILE_CHANGE");
        LocalBroadcastManager.getInstance(this).registerReceiver(configReceiver, filter);
    }

    public void unregisterConfigReceiver() {
        // the receiver is registered with LocalBroadcastManager, so it is unregistered there too
        LocalBroadcastManager.getInstance(this).unregisterReceiver(configReceiver);
    }

    private void installCrashHandler() {
        // Records the id of the calling thread for CrashHandler, which then becomes the
        // process-wide default handler for uncaught exceptions on every thread.
        final long mainThreadId = Thread.currentThread().getId();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, mainThreadId));
    }

    public static void initImageLoader(Context context) {
        // The cache lives in swiftBrowser/Cache under the app's own cache directory.
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, "swiftBrowser/Cache");
        // Priority is NORM_PRIORITY - 2 = 5 - 2 = 3, below normal threads, and LIFO loads the most
        // recently requested image first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(10)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .diskCacheSize(500 * 1024 * 1024)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCacheFileCount(200)
                .diskCache(createDiskCache(cacheDir))
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Builds an LRU cache with no reserve directory, hash-code file names and limits of 500 * 1024
     * * 1024 = 524,288,000 bytes and 200 files. An IOException while opening it yields null
     * instead of propagating.
     */
    private static DiskCache createDiskCache(File cacheDir) {
        try {
            return new LruDiskCache(cacheDir, null, new HashCodeFileNameGenerator(), 500 * 1024 * 1024, 200);
        } catch (IOException e) {
            return null;
        }
    }


}
