/*
 * Turns a message carrying prebuilt RemoteViews into a minimum-priority ongoing notification on
 * the handler's looper thread. Only messages whose what is 200 are acted on. The views arrive in
 * msg.obj and are posted under notification id 200, the same code
 * BuildResidentNotificationRunnable puts on its message.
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

 class AppResidentNotificationHandler extends Handler {
    final  AppNotificationUtils  notifier;

     AppResidentNotificationHandler( AppNotificationUtils notifier) {
        this.notifier = notifier;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == 200) {
            ALog.d("BR_AppNotificationUtils", 4,
                    "handleMessage MSG_BUILD_RESIDENT_NOTIFICATION_SUCCESS");
            // msg.obj must be a RemoteViews, or this cast throws ClassCastException.
            RemoteViews views = (RemoteViews) msg.obj;

            Context context = AppContext.getContext();
            NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    context);
            builder.setContent(views).setPriority(Notification.PRIORITY_MIN)
                    .setOngoing(true).setAutoCancel(true)
                    .setSmallIcon(R.drawable.ic_launcher);

            Notification notification = builder.build();
            // Assigning flags replaces every flag the builder set, so only FLAG_ONGOING_EVENT
            // remains.
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            NotificationManager manager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Reposting with the same id 200 replaces any earlier notification shown under that
            // id.
            manager.notify(200, notification);
        }
    }
}
