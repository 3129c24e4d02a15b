/*
 * Posts a download notification from prebuilt RemoteViews delivered in a message. For what 500 it
 * builds a minimum-priority ongoing notification with the launcher icon and shows it under id 500,
 * so each new message replaces the previous notification. Other message codes are ignored.
 */
package dotc.mobi.swift.browser.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import dotc.mobi.swift.browser.R;

import org.common.AppContext;
import org.obroto.alog.ALog;

 class DownloadNotificationHandler extends Handler {
    final DownloadNotificationHolder holder;

    DownloadNotificationHandler(DownloadNotificationHolder holder) {
        this.holder = holder;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == 500) {
            ALog.d("BR_DownLoadNotificationUtils", 4,
                    "handleMessage MSG_NOTIFICATION_ID_DOWN_LOAD_SUCCESS");
            // msg.obj must hold a RemoteViews, or this cast throws ClassCastException.
            RemoteViews views = (RemoteViews) msg.obj;

            Context context = AppContext.getContext();
            NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    context);
            builder.setContent(views).setPriority(Notification.PRIORITY_MIN)
                    .setOngoing(true).setAutoCancel(true)
                    .setSmallIcon(R.drawable.ic_launcher);

            Notification notification = builder.build();
            // Overwrites the builder's flags, leaving only FLAG_ONGOING_EVENT set.
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            NotificationManager manager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(500, notification);
        }
    }
}
