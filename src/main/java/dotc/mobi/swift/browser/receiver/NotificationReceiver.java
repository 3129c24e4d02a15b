/*
 * Receives notification broadcasts. It writes an info log line with the action, and for intents
 * with a non-empty action it also writes a verbose line that includes the extras.
 */
package dotc.mobi.swift.browser.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import org.obroto.alog.ALog;

/**
 * Description : 推送栏搜索广播监听器
 * PackageName :dotc.mobi.swift.browser.receiver
 */
public class NotificationReceiver extends BroadcastReceiver {


    private final String tag = "BR_NotificationReceiver";
    public final String notificationAction = "mobi.ellaria.browser.notification_yhsearch";

    /**
     * Null intents are skipped here as well, so the method can be called without a prior check.
     */
    private void logIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Reading any key makes the Bundle unparcel its data, so the verbose log line prints
            // the actual extras rather than only a parcelled size.
            extras.getString("nothing");
        }

        ALog.d(tag, Log.VERBOSE, "intent = " + intent + ", extras = " + extras);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // This line is logged before the empty-action check, so even an intent without an action
        // leaves an info line.
        ALog.d(tag, Log.INFO, "intent:" + intent.getAction());

        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        logIntent(intent);
        if (action.equals(notificationAction)) {

        }
    }

}
