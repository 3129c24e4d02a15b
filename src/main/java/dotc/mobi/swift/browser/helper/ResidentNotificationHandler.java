/*
 * Main-thread handler that turns a RemoteViews carried in message 300 into a visible notification.
 * It uses the application context from AppContext, not the sender's. The result is posted under
 * notification id 300 at default priority, and it is neither ongoing nor auto-cancelled. Messages
 * with any other code are ignored.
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

/**
 * Shows the resident notification whose views arrive with message 300.
 */
class ResidentNotificationHandler extends Handler {

  final ResidentNotificationHolder owner;

  ResidentNotificationHandler(ResidentNotificationHolder owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 300:
        ALog.d("BR_UpdateNotificationUtils", 4, "handleMessage MSG_BUILD_RESIDENT_NOTIFICATION_SUCCESS");

        // msg.obj must hold a RemoteViews. Anything else fails this cast.
        RemoteViews notiView = (RemoteViews) msg.obj;
        Context context = AppContext.getContext();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContent(notiView).setPriority(Notification.PRIORITY_DEFAULT)
            .setOngoing(false).setAutoCancel(false).setSmallIcon(R.drawable.ic_launcher);

        Notification notification = builder.build();
        NotificationManager manager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(300, notification);

        break;
    }
  }
}
