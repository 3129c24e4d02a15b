/*
 * The views are filled on whichever thread calls run, then passed as a message to the handler held
 * by AppNotificationUtils, so the notification is posted on that handler's thread.
 */
package dotc.mobi.swift.browser.helper;

import android.content.Context;
import android.os.Message;
import android.widget.RemoteViews;

import dotc.mobi.swift.browser.R;

import org.obroto.alog.ALog;

 /**
  * Builds the resident notification views and posts them as message 200, which
  * AppResidentNotificationHandler turns into a notification.
  */
 class BuildResidentNotificationRunnable implements Runnable {
    /**
     * Supplies the two intent setters and the handler that run uses.
     */
    final  AppNotificationUtils setHotSearchIntent;
    private Context context;

    public BuildResidentNotificationRunnable(
             AppNotificationUtils setHotSearchIntent, Context context) {
        this.setHotSearchIntent = setHotSearchIntent;
        this.context = context;
    }

    /**
     * run reads context when it executes, so a context set here takes effect on the next run.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        ALog.d("BR_AppNotificationUtils", 4,
                "BuildResidentNotificationRunnable run");
        RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.notification_app);
        views.setTextViewText(R.id.search_trends,
                context.getResources().getString(R.string.app_name));
        // Both setters fill views before the message is built, so the message carries the finished
        // views.
        setHotSearchIntent.setResidentIntents(context, views);
        setHotSearchIntent.setHotSearchIntent(context, views);

        Message msg = new Message();
        // Must equal the code AppResidentNotificationHandler checks for.
        msg.what = 200;
        msg.obj = views;
        setHotSearchIntent.handler.sendMessage(msg);
    }

}
