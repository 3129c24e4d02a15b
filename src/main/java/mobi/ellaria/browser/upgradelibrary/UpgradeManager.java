/*
 * Coordinates app upgrades: server version data is cached as JSON in the internal file version.cfg
 * and compared with the installed version code to decide whether an upgrade is ready. Reminders
 * are scheduled through AlarmManager broadcasts that the receivers registered in the constructor
 * handle; config level 3 drives timed notifications and level 4 adds overlay dialogs. Downloads go
 * through the system DownloadManager with the task id persisted in UpgradeSettings, and
 * finishDownload checks the md5 before copying the APK into the install directory and broadcasting
 * APK_DOWNLOADED locally. Receivers stay registered until unregisterReceivers is called.
 */
package mobi.ellaria.browser.upgradelibrary;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.RemoteViews;

import com.google.gson.Gson;

import java.io.File;
import java.util.Calendar;

import mobi.ellaria.browserlibrary.config.UpgradeConfig;
import mobi.ellaria.browserlibrary.config.jsonbean.UpgradeConfigBean;
import mobi.ellaria.browserlibrary.dal.jsonbean.SystemProtocol.CheckNewVersion;
import mobi.ellaria.browserlibrary.biz.handler.AppBizHandler;
import com.async.AsyncExecutor;
import com.util.AppInfo;
import com.util.MarketLauncher;
import com.wellenix.events.Analytics;
import org.common.io.ApkInstaller;
import org.common.io.DownloadHelper;
import org.common.io.FileUtils;
import org.common.io.SdkUtils;

import org.obroto.alog.ALog;

/**
 * 升级逻辑处理模块
 * 1，提供安装接口
 * 2，提供检测接口
 * 3，提供下载管理
 * 4，发送升级通知
 * 5，提供GP下载跳转
 */
public class UpgradeManager {
    /**
     * Log tag passed to every ALog call in this class.
     */
    private final String tag = "Upgrade.UpgradeManager";
    /**
     * Application context, so the statically held instance keeps no activity alive; dialogs,
     * receivers and system services all use it.
     */
    final Context context;
    /**
     * Filled lazily by getInstance; the constructor is public, so other instances can still exist,
     * each registering its own receivers.
     */
    private static UpgradeManager instance = null;
    private final BroadcastReceiver notificationReceiver;
    private BroadcastReceiver installReceiver;
    private BroadcastReceiver downloadReceiver;
    private BroadcastReceiver configReceiver;
    /**
     * Looks up status, source URL and local path of DownloadManager tasks by id, and resumes or
     * removes them.
     */
    private DownloadHelper downloadHelper;


    /**
     * Built once by showServerDialog and reused on later calls.
     */
    private AlertDialog serverDialog = null;

    /**
     * Registration order has no dependencies between steps; directory setup runs on AsyncExecutor,
     * so it may still be running when the constructor returns.
     */
    public UpgradeManager(Context context) {
        this.context = context.getApplicationContext();

        AsyncExecutor.execute(new DirectoryInitTask(this));
        notificationReceiver = new ManagerActionReceiver(this);
        installReceiver = new InstallApkReceiver(this);
        downloadReceiver = new DownloadReceiver(this);
        configReceiver = new ConfigChangeReceiver(this);

        // One receiver handles both alarm actions fired by setNotificationAlarm and
        // setGlobalDialogAlarm.
        IntentFilter filter = new IntentFilter();
        filter.addAction("dotc.mobi.swift.browser.upgrade.SHOW_NOTIFICATION");
        filter.addAction("dotc.mobi.swift.browser.upgrade.SHOW_GLOBAL_DIALOG");
        this.context.registerReceiver(notificationReceiver, filter);

        // Receives the broadcast sent when the upgrade notification built in showNotification is
        // tapped.
        IntentFilter installFilter = new IntentFilter();
        installFilter.addAction("mobi.wifi.abc.upgrade.ACTION_INSTALL_APK");
        this.context.registerReceiver(installReceiver, installFilter);

        IntentFilter downloadFilter = new IntentFilter();
        downloadFilter.addAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
        downloadFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        this.context.registerReceiver(downloadReceiver, downloadFilter);

        // Config changes arrive through LocalBroadcastManager, so only broadcasts sent inside this
        // process reach configReceiver.
        IntentFilter configFilter = new IntentFilter();
        configFilter.addAction("dotc.mobi.swift.browser.UPGRADE_CONFIG_CHANGE");
        LocalBroadcastManager.getInstance(this.context).registerReceiver(configReceiver, configFilter);

        DownloadManager systemService = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
        this.downloadHelper = new DownloadHelper(systemService);
    }

    /**
     * The first caller's context creates the instance; later contexts are ignored.
     */
    public static UpgradeManager getInstance(Context context) {
        if (instance == null) {
            instance = new UpgradeManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 是否有更高版本
     */
    public boolean isUpgradeAvailable() {
        // Checks only the version number; unlike isUpgradeReady it does not require a downloaded
        // APK.
        return isNewerVersion(getCachedVersion());
    }

    /**
     * Records a foreground check, then hands the server request to AppBizHandler;
     * CheckVersionListener receives the result together with the caller's callback.
     */
    public void checkVersion(UpgradeCallback callback) {
        Analytics.trackEvent("CheckVersion", "foreground");
        AppBizHandler handler = new AppBizHandler(context);
        handler.checkNewVersion(new CheckVersionListener(this, callback));
    }

    /**
     * Serialises the server answer with Gson into version.cfg; any failure is printed and
     * swallowed, leaving the previous file. cachedVersion is not updated here, so getCachedVersion
     * keeps returning an object it already loaded.
     */
    void saveVersion(CheckNewVersion newVersion) {
        try {
            Gson gson = new Gson();
            String text = gson.toJson(newVersion);
            FileUtils.writeTextFile(context, text, "version.cfg", "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads version.cfg afresh on every call; returns null when the file is absent, unreadable or
     * not valid JSON.
     */
    public CheckNewVersion loadVersion() {
        CheckNewVersion cached = null;
        try {
            boolean exists = FileUtils.internalFileExists(context, "version.cfg");
            if (exists) {
                String text = FileUtils.readInternalText(context, "version.cfg", "UTF-8");
                Gson gson = new Gson();
                cached = gson.fromJson(text, CheckNewVersion.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cached;
    }

    /**
     * 服务器返回的是不是新版本
     */
    public boolean isNewerVersion(CheckNewVersion newVersion) {
        // A null argument, as when no version has been saved yet, counts as not newer.
        if (newVersion != null) {
            int clientVersion = AppInfo.getInstance(context).getVersionCode();
            // A version string that is null or not numeric makes Integer.valueOf throw
            // NumberFormatException, which is not caught here.
            int serverVersion = Integer.valueOf(newVersion.version);
            ALog.d(tag, 4, "clientVersion:" + clientVersion + ", serverVersion:" + serverVersion + ",newVersion.from:" + newVersion.from);
            // Strictly greater: client 120 with server "121" gives true, server "120" gives false.
            if (serverVersion > clientVersion) {
                return true;
            }
        }
        return false;
    }

    /**
     * apk安装包准备好了
     */
    public boolean isApkReady() {
        // Ready only when the cached version is newer, the APK file exists and its md5 equals the
        // non-empty md5 sent by the server.
        CheckNewVersion newVersion = getCachedVersion();
        boolean hasNew = isNewerVersion(newVersion);
        if (hasNew) {
            File file = UpgradeFiles.getApkFile(context);
            if (file.exists()) {
                String apkMd5 = FileUtils.getFileMd5(file.getAbsolutePath());
                if (UpgradeFiles.isEqualNonEmpty(newVersion.md5, apkMd5)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Memo for getCachedVersion; it stays null, and loading is retried, for as long as loadVersion
     * returns null.
     */
    CheckNewVersion cachedVersion = null;

    public CheckNewVersion getCachedVersion() {
        if (cachedVersion == null) {
            cachedVersion = loadVersion();
        }
        return cachedVersion;
    }

    /**
     * 升级准备好了
     */
    public boolean isUpgradeReady() {
        // When from is true, the branch that leads to the GP dialog, no local APK is required;
        // otherwise the verified APK must be present.
        CheckNewVersion newVersion = getCachedVersion();
        boolean hasNew = isNewerVersion(newVersion);
        if (hasNew) {
            if (newVersion.from) {
                return true;
            }
            return isApkReady();
        }
        return false;
    }

    /**
     * Computes and stores the next notification time. Index -1 selects a fixed time of day; any
     * other index steps through the configured interval list and stores the following index.
     */
    public void setNotificationTime() {
        int index = UpgradeSettings.getNotificationIntervalIndex(context);
        UpgradeConfigBean config = UpgradeConfig.getConfig(context);
        if (index == -1) {
            //这里设置下 每天通知的 时间点
            int seconds = (int) config.getNotify().getLevel3().getTime_notification_start();
            ALog.d(tag, 4, "开始时间：" + seconds + " 秒");
            Calendar currentNow = Calendar.getInstance();
            Calendar notifyTime = Calendar.getInstance();
            // Clearing the time fields makes notifyTime today's local midnight before the offset
            // is added.
            notifyTime.set(Calendar.HOUR_OF_DAY, 0);
            notifyTime.set(Calendar.MINUTE, 0);
            notifyTime.set(Calendar.SECOND, 0);
            notifyTime.set(Calendar.MILLISECOND, 0);
            // For 36000 seconds notifyTime becomes 10:00 today; values of 86400 or more roll into
            // later days.
            notifyTime.add(Calendar.SECOND, seconds);
            long nextTime;
            // after is strict, so a current time exactly at notifyTime keeps today's slot; at
            // 11:00 with a 10:00 slot the result is 10:00 tomorrow.
            if (currentNow.after(notifyTime)) {
                //时间已经超过了
                ALog.d(tag, 4, "时间已经超过了,设置第二天的");
                notifyTime.add(Calendar.DAY_OF_MONTH, 1);
                nextTime = notifyTime.getTimeInMillis();
            } else {
                //现在的时间还没有到
                ALog.d(tag, 4, "时间没有超过,设置当天");
                nextTime = notifyTime.getTimeInMillis();
            }
            // Index 0 is stored so that the next call takes the interval branch.
            UpgradeSettings.setNotificationNext(context, nextTime, 0);
        } else {
            long[] notification_interval = config.getNotify().getLevel3().getTime_notification_interval();
            // The last interval repeats once the list is exhausted: with [3600, 7200] and index 5,
            // 7200 is used.
            if (index >= notification_interval.length) {
                index = notification_interval.length - 1;
            }
            long interval = notification_interval[index];
            // Intervals are in seconds: 7200 gives now plus 7,200,000 ms, and index + 1 is stored,
            // which can exceed the list length until clamped on the next call.
            long next = interval * 1000 + System.currentTimeMillis();
            UpgradeSettings.setNotificationNext(context, next, index + 1);
        }
    }

    /**
     * Same stepping scheme for the overlay dialog, but the first call also uses interval[0].
     * Tracing from index -1: interval[0] then stores 0, interval[0] then stores 1, interval[1]
     * then stores 2. An empty interval array throws ArrayIndexOutOfBoundsException.
     */
    public void setGlobalDialogTime() {
        UpgradeConfigBean config = UpgradeConfig.getConfig(context);
        int index = UpgradeSettings.getNextGlobalDialogIntervalIndex(context);
        long[] time_global_dialog_interval = config.getNotify().getLevel4().getTime_global_dialog_interval();
        if (index < 0) {
            long nextTime = time_global_dialog_interval[0] * 1000 + System.currentTimeMillis();
            UpgradeSettings.setNextGlobalDialog(context, nextTime, 0);
        } else {
            if (index >= time_global_dialog_interval.length) {
                index = time_global_dialog_interval.length - 1;
            }
            long interval = time_global_dialog_interval[index];
            long next = interval * 1000 + System.currentTimeMillis();
            UpgradeSettings.setNextGlobalDialog(context, next, index + 1);
        }
    }

    /**
     * Does nothing when no APK file exists; otherwise makes the file readable before handing its
     * path to ApkInstaller.
     */
    public void installApk() {
        ALog.i(tag, 4, "installAPK");
        File file = UpgradeFiles.getApkFile(context);
        if (file.exists()) {
            String path = file.getAbsolutePath();
            UpgradeFiles.makeFileReadable(path);
            ApkInstaller.install(context, path);
        }
    }

    public void openDownloadUrl() {
        CheckNewVersion cachedVersion = getCachedVersion();
        // With no cached version or an empty download URL the market is opened instead.
        if (cachedVersion == null || TextUtils.isEmpty(cachedVersion.downloadurl)) {
            MarketLauncher.open(context);
        } else {
            try {
                Uri downloadUrl = Uri.parse(cachedVersion.downloadurl);
                //下载
                Intent intent = new Intent(Intent.ACTION_VIEW, downloadUrl);
                context.startActivity(intent);
            } catch (Exception e) {
                MarketLauncher.open(context);
            }
        }
    }

    /**
     * Undoes the four registrations made in the constructor; a second call makes
     * Context.unregisterReceiver throw IllegalArgumentException.
     */
    public void unregisterReceivers() {
        context.unregisterReceiver(notificationReceiver);
        context.unregisterReceiver(installReceiver);
        context.unregisterReceiver(downloadReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(configReceiver);
    }

    //通知本体
    void showNotification(boolean cancle) {
        ALog.d(tag, 4, "showUpgradeNotification");
        CheckNewVersion newVersion = getCachedVersion();
        if (newVersion != null && UpgradeFiles.isOpen(context)) {
            Resources resources = context.getResources();
            String title = resources.getString(UpgradeStringRes.update_title_notification);
            String ticker = resources.getString(UpgradeStringRes.update_title_notification_slide);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentTitle(title);
            builder.setContentText(ticker);
            builder.setAutoCancel(true);
            builder.setOngoing(!cancle);
            builder.setSmallIcon(DrawableRes.ic_launcher);
            String packageName = context.getPackageName();
            //自定义布局
            RemoteViews notifyView = new RemoteViews(packageName, LayoutRes.layout_notification_update);
            builder.setContent(notifyView);
            // Both intents carry the install action, so either branch broadcasts to
            // installReceiver; request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent.
            Intent gpIntent = new Intent("mobi.wifi.abc.upgrade.ACTION_INSTALL_APK");
            Intent installIntent = new Intent("mobi.wifi.abc.upgrade.ACTION_INSTALL_APK");
            if (newVersion.from) {
                //gp 下载
                builder.setContentIntent(PendingIntent.getBroadcast(context, 0, installIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            } else {
                builder.setContentIntent(PendingIntent.getBroadcast(context, 0, gpIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            }
            Notification notification = builder.build();
            // On API 14 and above the custom layout is also assigned directly to the built
            // notification's contentView.
            if (SdkUtils.isAtLeast(Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
                notification.contentView = notifyView;
            }
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(1231, notification);
            Analytics.trackEvent("NotificationShow", cancle ? "cancleAble" : "cancleDisable");
        }
    }

    /**
     * Shows an overlay dialog only when isUpgradeReady holds and the configured notify level is
     * exactly 4; the from flag picks the GP dialog or the server dialog.
     */
    public void showGlobalUpgradeDialog() {
        boolean isUpgradeReady = isUpgradeReady();
        if (!isUpgradeReady) {
            ALog.d(tag, 4, "不满足显示条件");
            return;
        }
        UpgradeConfigBean config = UpgradeConfig.getConfig(context);
        int level = config.getNotify().getLevel();
        if (level == 4) {
            ALog.d(tag, 4, "showGlobalUpgradeDialog");
            CheckNewVersion newVersion = getCachedVersion();
            if (newVersion.from) {
                showGpDialog(newVersion);
            } else {
                showServerDialog(newVersion);
            }
        }
    }

    /**
     * Package-private so that GpDialogOkListener can dismiss it; built once by showGpDialog.
     */
    AlertDialog gpDialog = null;

    private void showServerDialog(CheckNewVersion newVersion) {
        ALog.d(tag, 4, "showGlobalUpgradeFromServerDialog");
        // Title and message fall back to string resources when the server's hometitle or
        // homemessage is empty; they are fixed when the dialog is first built, so later version
        // data does not change them.
        if (serverDialog == null) {
            String title = context.getString(UpgradeStringRes.upgrade_global_dialog_server_title);
            String homeTitle = TextUtils.isEmpty(newVersion.hometitle) ? title : newVersion.hometitle;
            String message = context.getString(UpgradeStringRes.upgrade_global_dialog_server_message);
            String homeMessage = TextUtils.isEmpty(newVersion.homemessage) ? message : newVersion.homemessage;
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(homeTitle);
            builder.setMessage(homeMessage);
            builder.setPositiveButton(android.R.string.ok, new ConfirmClickListener(this));
            builder.setNegativeButton(android.R.string.cancel, new CancelClickListener(this));
            serverDialog = builder.create();
            // TYPE_PHONE makes it a system overlay window, which lets an application context show
            // it outside any activity.
            serverDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
            serverDialog.setOnDismissListener(new ServerDialogDismissListener(this));
        } else {
            // A reused dialog is dismissed before being shown again, which also fires
            // ServerDialogDismissListener.
            serverDialog.dismiss();
        }
        serverDialog.show();
        Analytics.trackEvent("ApkGlobalDialogShow", "");
    }

    private void showGpDialog(CheckNewVersion newVersion) {
        ALog.d(tag, 4, "showGlobalUpgradeFromGPDialog");
        // Unlike showServerDialog, a reused GP dialog is shown again without being dismissed
        // first.
        if (gpDialog == null) {
            String title = context.getString(UpgradeStringRes.update_app);
            String message = context.getString(UpgradeStringRes.update_gp_force);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok, new GpDialogOkListener(this));
            builder.setNegativeButton(android.R.string.cancel, new GpDialogCancelListener(this));
            gpDialog = builder.create();
            gpDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
            gpDialog.setOnDismissListener(new GpDialogDismissListener(this));
        }
        gpDialog.show();
        Analytics.trackEvent("GpGlobalDialogShow", "");
    }

    /**
     * Each alarm is cancelled only if its PendingIntent still exists, so its stored schedule is
     * reset only in that case.
     */
    final void cancelActiveAlarms() {
        if (isNotificationAlarmActive()) {
            cancelNotificationAlarm();
        }
        if (isGlobalDialogAlarmActive()) {
            cancelGlobalDialogAlarm();
        }
    }

    /**
     * 通知的定时是否已存在
     */
    private boolean isNotificationAlarmActive() {
        Intent intent = new Intent("dotc.mobi.swift.browser.upgrade.SHOW_NOTIFICATION");
        // FLAG_NO_CREATE returns null unless a broadcast PendingIntent with this action and
        // request code 0 exists; cancelNotificationAlarm cancels that PendingIntent, so this
        // returns false afterwards.
        PendingIntent existing = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE);
        boolean alarmUp = existing != null;
        if (alarmUp) {
            ALog.d(tag, 4, "NotificationAlarm already active");
        }
        return alarmUp;

    }

    private boolean isGlobalDialogAlarmActive() {
        Intent intent = new Intent("dotc.mobi.swift.browser.upgrade.SHOW_GLOBAL_DIALOG");
        PendingIntent existing = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE);
        boolean alarmUp = existing != null;
        if (alarmUp) {
            ALog.d(tag, 4, "GlobalDialogAlarm already active");
        }
        return alarmUp;

    }

    /**
     * 取消上一次通知
     */
    private void cancelNotificationAlarm() {
        Intent intent = new Intent("dotc.mobi.swift.browser.upgrade.SHOW_NOTIFICATION");
        // AlarmManager.cancel matches by intent equality, so the fresh PendingIntent from
        // FLAG_CANCEL_CURRENT still removes the scheduled alarm; pending.cancel then removes the
        // PendingIntent itself.
        PendingIntent pending = PendingIntent.getBroadcast(this.context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarm = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(pending);
        if (pending != null) {
            pending.cancel();
        }
        // Time 0 and index -1 make the next setNotificationTime call choose the daily-start branch
        // again.
        UpgradeSettings.setNotificationNext(this.context, 0L, -1);
    }

    /**
     * 取消上一次弹窗
     */
    private void cancelGlobalDialogAlarm() {
        Intent intent = new Intent("dotc.mobi.swift.browser.upgrade.SHOW_GLOBAL_DIALOG");
        PendingIntent pending = PendingIntent.getBroadcast(this.context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarm = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(pending);
        if (pending != null) {
            pending.cancel();
        }
        // Index -1 makes the next setGlobalDialogTime call start again from the first interval.
        UpgradeSettings.setNextGlobalDialog(this.context, 0L, -1);
    }

    /**
     * 设置 定时通知
     */
    final void setNotificationAlarm() {
        long nextTime = UpgradeSettings.getNotificationNextTime(this.context);
        ALog.d(tag, 4, "setAlarmForLevel3Notification nextTime:" + UpgradeSettings.formatTime(nextTime));

        Intent intent = new Intent("dotc.mobi.swift.browser.upgrade.SHOW_NOTIFICATION");
        PendingIntent pending = PendingIntent.getBroadcast(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarm = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        alarm.set(AlarmManager.RTC_WAKEUP, nextTime, pending);
    }

    /**
     * Same as setNotificationAlarm, but for the overlay dialog action and the time stored by
     * setGlobalDialogTime.
     */
    final void setGlobalDialogAlarm() {
        long nextTime = UpgradeSettings.getNextGlobalDialogTime(this.context);
        ALog.d(tag, 4, "setAlarmForLevel4GlobalDialog nextTime:" + UpgradeSettings.formatTime(nextTime));

        Intent intent = new Intent("dotc.mobi.swift.browser.upgrade.SHOW_GLOBAL_DIALOG");
        PendingIntent pending = PendingIntent.getBroadcast(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarm = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        alarm.set(AlarmManager.RTC_WAKEUP, nextTime, pending);
    }


    /**
     * 下载逻辑--------------------------------------------
     */
    void resumeOrStartDownload(boolean fromNotification, String url, String fileName) {
        // A stored id above 0 refers to an earlier task. That task is replaced when its URL or
        // file differs, or when it failed; it is finished when it succeeded and resumed in any
        // other state. With no earlier task a new one is queued.
        long lastDownloadId = UpgradeSettings.getApkDownloadId(this.context);
        if (lastDownloadId > 0) {
            int oldDownloadStatus = this.downloadHelper.getStatus(lastDownloadId);
            String oldDownloadUrl = this.downloadHelper.getDownloadUrl(lastDownloadId);
            String oldLocalPath = this.downloadHelper.getLocalPath(lastDownloadId);

            ALog.i(tag, 4, "下载任务已经存在了:" + oldDownloadStatus);
            // An old URL or path only counts as different when it is non-empty; the file name
            // needs only to appear somewhere in the old path: stored URL A with new URL B starts a
            // new task.
            if ((!TextUtils.isEmpty(oldDownloadUrl) && !oldDownloadUrl.equals(url)) || (!TextUtils.isEmpty(oldLocalPath) && !oldLocalPath.contains(fileName))) {
                ALog.i(tag, 4, "下载的任务不同了，url，或者文件名都不一样了，删除旧任务，开启新任务：" + url + "," + fileName);
                Analytics.trackEvent("DownloadApk", "旧版本记录，新建");
                this.enqueueDownload(lastDownloadId, fromNotification, url, fileName);
                return;
            }

            if (downloadHelper.isFailed(lastDownloadId)) {
                Analytics.trackEvent("DownloadApk", "失败，新建");
                this.enqueueDownload(lastDownloadId, fromNotification, url, fileName);
                return;
            }

            ALog.i(tag, 4, "下载任务已经存在了,继续下载，方法不一定能调用成功");
            // A task that already completed is not resumed; finishDownload validates it and moves
            // it into place.
            if (DownloadManager.STATUS_SUCCESSFUL == oldDownloadStatus) {
                this.finishDownload();
            } else {
                this.downloadHelper.resume(new long[]{lastDownloadId});
            }
        } else {
            Analytics.trackEvent("DownloadApk", "无记录，新建");
            this.enqueueDownload(-1L, fromNotification, url, fileName);
        }
    }

    /**
     * 移除任务，删除缓存的下载目录
     */
    private void removeDownloadTask(long currentDownloadId) {
        // Called before every new enqueue and after each validation, so at most one task and one
        // downloaded file exist; the stored id becomes -1.
        downloadHelper.remove(currentDownloadId);
        UpgradeFiles.clearDownloadDir(context);
        UpgradeSettings.setApkDownloadId(context, -1L);
    }

    @TargetApi(11)
    private void enqueueDownload(long currentDownloadId, boolean fromNotification, String url, String fileName) {
        // When the system download manager is disabled nothing changes, including the stored id.
        if (!DownloadManagerChecker.checkDownloadManagerEnabled(context)) {
            ALog.d(tag, 4, "Download manager 被禁止使用了");
            return;
        } else {
            Analytics.trackEvent("DownloadApkType", fromNotification ? "background" : "foreground");
            // For a first download the id is -1, so only the directory clearing and id reset take
            // effect.
            removeDownloadTask(currentDownloadId);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            File downloadDir = UpgradeFiles.getDownloadDir(context);
            File downloadFile = new File(downloadDir, fileName);
            request.setDestinationUri(Uri.fromFile(downloadFile));
            request.setVisibleInDownloadsUi(true);
            // Downloads started from the notification run with no system notification; foreground
            // ones show one that stays until completion is seen.
            if (fromNotification) {
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            } else {
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            }
            long downloadId = manager.enqueue(request);
            // The persisted id lets resumeOrStartDownload, isDownloadValid and finishDownload find
            // this task later.
            UpgradeSettings.setApkDownloadId(context, downloadId);
        }
    }

    /**
     * 检测当前下载的的md5是否一致
     * 本地缓存 md5与下载的md5是否一致
     */
    private boolean isDownloadValid(CheckNewVersion newVersion) {
        // Valid only when a task id is stored, its URL equals the version's downloadurl, its
        // status is successful and the file md5 equals the server md5. newVersion and its
        // downloadurl must be non-null, or the dereference throws.
        long currentDownloadId = UpgradeSettings.getApkDownloadId(context);
        if (currentDownloadId > 0) {
            String oldDownloadUrl = downloadHelper.getDownloadUrl(currentDownloadId);
            if (newVersion.downloadurl.equals(oldDownloadUrl) && downloadHelper.getStatus(currentDownloadId) == DownloadManager.STATUS_SUCCESSFUL) {
                String localPath = downloadHelper.getLocalPath(currentDownloadId);
                String fileMd5 = FileUtils.getFileMd5(localPath);
                return UpgradeFiles.isEqualNonEmpty(newVersion.md5, fileMd5);
            }
        }
        return false;
    }

    /**
     * 拷贝文件到安装目录 重命名文件
     * 若成功 则发布APK下载完成广播
     */
    void finishDownload() {
        // Reads the version from disk rather than from cachedVersion.
        CheckNewVersion newVersion = loadVersion();
        if (isDownloadValid(newVersion)) {
            ALog.i(tag, 4, "文件有效,拷贝进安装目录且重命名");
            File installDir = UpgradeFiles.getApkDir(context);
            long currentDownloadId = UpgradeSettings.getApkDownloadId(context);
            String localFilePath = downloadHelper.getLocalPath(currentDownloadId);
            File downloadFile = new File(localFilePath);
            File apkFile = new File(installDir, UpgradeFiles.getApkFileName());
            // Any previous APK is deleted first, so a failed copy leaves no APK at the install
            // path.
            if (apkFile.exists()) {
                apkFile.delete();
            }
            boolean result = FileUtils.copyFileOrDir(downloadFile, apkFile);
            if (result) {
                ALog.i(tag, 4, "文件拷贝成功");
                // The local broadcast goes out only after a successful copy; the download task and
                // its directory are removed afterwards, leaving only the installed copy.
                LocalBroadcastManager.getInstance(context).sendBroadcast(
                        new Intent("dotc.mobi.swift.browser.APK_DOWNLOADED"));
                Analytics.trackEvent("DownloadApkValid", "下载成功，MD5校验通过");
                removeDownloadTask(currentDownloadId);
            } else {
                // On copy failure the task and downloaded file stay, so a later finishDownload can
                // retry.
                ALog.i(tag, 4, "文件拷贝失败");
            }
        } else {
            ALog.i(tag, 4, "文件无效,删除下载记录");
            // A task that fails validation is removed along with its file, so
            // resumeOrStartDownload will start a new download.
            removeDownloadTask(UpgradeSettings.getApkDownloadId(context));
            Analytics.trackEvent("DownloadApkValid", "下载成功，MD5校验没有通过");
        }

    }


    void onNotificationSettingChanged(boolean open) {
        // Reacts to the notification setting only while an upgrade is ready; otherwise it only
        // logs.
        if (!isUpgradeReady()) {
            ALog.d(tag, 4, "onSetNotification 通知条件不满足");
        } else {
            if (open) {
                // When open is true, active alarms are cancelled and their stored times reset
                // first, so the active checks below report false and the alarms are set again from
                // the stored values.
                cancelActiveAlarms();
            }
            UpgradeConfigBean config = UpgradeConfig.getConfig(context);
            int level = config.getNotify().getLevel();
            if (level == 3) {
                if (!isNotificationAlarmActive()) {
                    setNotificationAlarm();
                }
            } else if (level == 4) {
                if (!isGlobalDialogAlarmActive()) {
                    setGlobalDialogAlarm();
                }
                // At level 4 an ongoing notification is shown at once, in addition to scheduling
                // the dialog alarm.
                showNotification(false);
            }
        }
    }
}
