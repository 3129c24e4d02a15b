/*
 * Receives the xUtils lifecycle callbacks for one DownloadInfo and re-posts each as an EventBus
 * event. The events are start, throttled progress, success, failure and cancel. When notifications
 * are enabled it also mirrors progress into a status-bar notification whose id is the download id.
 * On success a PostDownloadTask runs FileUtils2.onDownloadFinished on AsyncExecutor. On failure it
 * posts further events if free space is short or no network is available. The builder is made
 * once, in the constructor, and a single RemoteViews is created on first use and reused for every
 * later update.
 */
package dotc.mobi.swift.browser.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.lidroid.xutils.download.DownloadInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;
import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.activity.DownLoadInfoActivity;
import dotc.mobi.swift.browser.event.UIEvent.DownloadChangeEvent;
import dotc.mobi.swift.browser.event.UIEvent.DownloadFaieldEvent;
import dotc.mobi.swift.browser.event.UIEvent.DownloadFinshEvent;
import dotc.mobi.swift.browser.event.UIEvent.DownloadStartEvent;
import dotc.mobi.swift.browser.event.UIEvent.DownloadStopEvent;
import dotc.mobi.swift.browser.event.UIEvent.NoDownLoadSpace;
import dotc.mobi.swift.browser.event.UIEvent.NoWebConnect;
import dotc.mobi.swift.browser.helper.FileUtils2;
import org.common.io.ToastUtils;
import dotc.mobi.swift.browser.preferences.AppSettings;
import com.wellenix.events.Analytics;
import com.async.AsyncExecutor;
import com.util.NetworkUtils;
import org.common.AppContext;

import java.io.File;

/**
 * 下载回调
 */

public class DownloadCallback extends RequestCallBack<File> {

    /**
     * Milliseconds between progress events; it is static and not final, so a change affects every
     * instance.
     */
    static long progressInterval = 200;
    /**
     * Package-visible so that PostDownloadTask can hand it to FileUtils2.
     */
    DownloadInfo downloadInfo = null;// 下载信息
    private NotificationManager notificationManager = null;
    private NotificationCompat.Builder notificationBuilder = null;
    private RemoteViews remoteViews = null;
    /**
     * Always the application context from AppContext, and package-visible for PostDownloadTask.
     */
    Context context = null;
    /**
     * Fixed at construction. When it is false, updateNotification returns at once, but
     * cancelNotification still cancels by id.
     */
    private boolean showNotification = false;// 是否显示通知

    /**
     * Indexed by FileUtils2.getFileType(name).value(), so that value must stay within 0..6 or
     * updateNotification throws.
     */
    private int[] typeIcons = {R.drawable.tz_app, R.drawable.tz_video, R.drawable.tz_music, R.drawable.tz_ara, R.drawable.tz_pic,
            R.drawable.tz_txt, R.drawable.tz_other};// 类型图标

    // 网络，网站连接情况

    private boolean networkConnected = true;// 网络连接情况

    /**
     * Both flags are reset to true on every failure before the connectivity checks run.
     */
    private boolean webConnected = true;// 网站连接情况

    public DownloadCallback(Context context, DownloadInfo downloadInfo, boolean showNotification) {
        this.showNotification = showNotification;
        this.downloadInfo = downloadInfo;
        this.context = AppContext.getContext();
        if (notificationManager == null) {
            notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // 创建builder
        if (this.showNotification && notificationBuilder == null) {
            // The builder exists only when notifications were requested; updateNotification also
            // checks it for null.
            notificationBuilder = createBuilder(this.downloadInfo);
        }

    }

    /**
     * Shows the first notification state; the bar is at 0 unless the info already carries
     * progress.
     */
    @Override
    public void onStart() {
        EventBus.getDefault().post(new DownloadStartEvent(downloadInfo));
        updateNotification(downloadInfo);
    }

    /**
     * Removes the notification, using the same int id that notify used.
     */
    @Override
    public void onCancelled() {
        EventBus.getDefault().post(new DownloadStopEvent(downloadInfo));
        cancelNotification(downloadInfo);
    }

    /**
     * Starts at construction time, so progress arriving within progressInterval of construction is
     * skipped unless it is complete.
     */
    long lastUpdateTime = System.currentTimeMillis();

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        long currentTime = System.currentTimeMillis();
        // With a 200 ms interval, calls at 150 ms and 320 ms after the last update skip the first
        // and post the second. Once current >= total the update is forced, so the final state is
        // always sent.
        if ((currentTime - lastUpdateTime) > progressInterval || current >= total) {// 每隔 progressInterval 毫秒发一次
            downloadInfo.setCurrentTime(System.currentTimeMillis());
            lastUpdateTime = currentTime;
            EventBus.getDefault().post(new DownloadChangeEvent(total, current, isUploading, downloadInfo));
            updateNotification(downloadInfo);
        }
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        // The notification switches to the finished layout only if the info's progress has reached
        // its file length.
        EventBus.getDefault().post(new DownloadFinshEvent(downloadInfo));
        ToastUtils.show(context, downloadInfo.getFileName() + " " + AppContext.getContext().getResources().getString(R.string.download_success));
        updateNotification(downloadInfo);
        AsyncExecutor.execute(new PostDownloadTask(this));
        Analytics.trackValueEvent("DownLoad", "download success", 1l);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        EventBus.getDefault().post(new DownloadFaieldEvent(downloadInfo));
        cancelNotification(downloadInfo);
        // The bytes still needed: a 10 MB file with 4 MB done checks for 6 MB of free space.
        long leaveSpace = downloadInfo.getFileLength() - downloadInfo.getProgress();
        if (!FileUtils2.hasEnoughSpace(context, leaveSpace)) {
            EventBus.getDefault().post(new NoDownLoadSpace(downloadInfo));
        }
        // NoWebConnect is posted only when Wi-Fi is off and no network is available at all, so it
        // always carries (false, false).
        networkConnected = true;
        webConnected = true;
        if (!NetworkUtils.isWifiConnected(context)) {
            networkConnected = false;
            if (!NetworkUtils.isNetworkAvailable(context)) {
                webConnected = false;
                EventBus.getDefault().post(new NoWebConnect(networkConnected, webConnected));
            }
        }
        Analytics.trackValueEvent("DownLoad", "download fail", 1l);
    }

    private NotificationCompat.Builder createBuilder(DownloadInfo info) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // The later setOngoing(false) overrides the earlier true, so the user can swipe the
        // notification away.
        builder.setOngoing(true).setAutoCancel(false).setTicker("DownLoading").setSmallIcon(R.drawable.ic_launcher)
                .setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT).setOngoing(false)
                .setSmallIcon(R.drawable.ic_launcher);

        return builder;
    }

    /**
     * Only a finished download whose URL ends in ".apk" gets an install intent for the saved file.
     * Every other case opens DownLoadInfoActivity.
     */
    private PendingIntent createPendingIntent(boolean open, DownloadInfo info) {
        Intent intent = null;
        if (open && info.getDownloadUrl().endsWith(".apk")) {
            intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(info.getFileSavePath())), "application/vnd.android.package-archive");
        } else {
            intent = new Intent();
            intent.setClass(context, DownLoadInfoActivity.class);
        }
        PendingIntent p = PendingIntent.getActivity(context, 0, intent, 0);

        return p;
    }

    /**
     * 取消通知
     */
    private void cancelNotification(DownloadInfo info) {
        if (notificationManager != null) {
            // The id is truncated to int here in the same way as at notify, so the cancel matches
            // the posted notification.
            int notifyId = (int) (info.getId());
            notificationManager.cancel(notifyId);
        }
    }

    private void updateNotification(DownloadInfo info) {
        if (!showNotification) {
            return;
        }
        // Also requires the user's download-notification setting.
        if (null != notificationBuilder && AppSettings.getInstance().isDownloadNotification()) {
            if (remoteViews == null) {
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_download);
            }
            // These visibilities are reset on every update because the reused RemoteViews keeps
            // the finished layout.
            remoteViews.setViewVisibility(R.id.down_notification_progress, View.VISIBLE);// 显示进度条
            remoteViews.setViewVisibility(R.id.download_operate_view, View.GONE);
            remoteViews.setImageViewResource(R.id.down_notification_img, R.drawable.ic_launcher);
            int type = FileUtils2.getFileType(info.getFileName()).value();
            remoteViews.setImageViewResource(R.id.down_notification_logo, typeIcons[type]);
            remoteViews.setTextViewText(R.id.down_notification_tv_name, info.getFileName());
            remoteViews.setTextViewText(R.id.down_notification_tv_finishmub, FileUtils2.formatSize(info.getProgress()));
            remoteViews.setTextViewText(R.id.down_notification_tv_total, FileUtils2.formatSize(info.getFileLength()));
            int progress = 0;
            // Both sizes must be non-zero, which avoids a zero division. Example: 3,500,000 of
            // 7,000,000 bytes gives 350,000,000 / 7,000,000 = 50.
            if (0 != info.getProgress() && 0 != info.getFileLength())
                progress = (int) (info.getProgress() * 100 / Math.abs(info.getFileLength()));
            // Finished: full bar, operate view shown, size divider hidden, finish text,
            // install-capable tap intent and auto-cancel.
            if (progress >= 100) {// 下载完毕
                remoteViews.setProgressBar(R.id.down_notification_progress, 100, 100, false);
                remoteViews.setViewVisibility(R.id.download_operate_view, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.down_notification_divider, View.GONE);
                remoteViews.setViewVisibility(R.id.down_notification_tv_finishmub, View.GONE);
                remoteViews.setTextViewText(R.id.down_notification_tv_total, context.getResources().getString(R.string.download_txt_finish));
                notificationBuilder.setContentIntent(createPendingIntent(true, info));
                notificationBuilder.setAutoCancel(true);
            } else {
                remoteViews.setProgressBar(R.id.down_notification_progress, 100, progress, false);
                notificationBuilder.setContentIntent(createPendingIntent(false, info));
            }
            if (info.getState() == HttpHandler.State.CANCELLED) {
            }
            // The Notification built here is discarded. setContent applies the views, and notify
            // builds again.
            notificationBuilder.build().contentView = remoteViews;
            notificationBuilder.setContent(remoteViews);
            if (notificationManager != null) {
                notificationManager.notify((int) info.getId(), notificationBuilder.build());
            }
        }
    }

}
