/*
 * Stores the upgrade schedule in the upgrade_settings preferences: next times and interval indexes
 * for the global dialog and the notification, the next version-check time, and the APK download
 * id. Each setter commits synchronously. The two next-time getters never return a past time, so a
 * due or unset time is pushed ten seconds ahead.
 */
package mobi.ellaria.browser.upgradelibrary;

import android.content.Context;
import android.content.SharedPreferences.Editor;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.obroto.alog.ALog;

public class UpgradeSettings {
    
    private static final String SETTINGS_TAG = "upgrade_settings";
    
    /**
     * Zeroes the dialog and notification times and indexes, but keeps the next-check time and the
     * download id. The indexes become 0 here, while their getters default to -1 when never
     * written.
     */
    public static void resetData(Context context) {
        ALog.i("Upgrade.UpgradeSettings", 4, "重置升级保存的数据");
        Editor editor = context.getSharedPreferences(SETTINGS_TAG, Context.MODE_PRIVATE).edit();
        editor.putLong("ShowHomeDialogNextTime", 0L);
        editor.putInt("ShowHomeDialogIntevalIndex", 0);
        editor.putLong("NextGlobalDialogTime", 0L);
        editor.putInt("NextGlobalDialogIntevalIndex", 0);
        editor.putLong("NotificationNextTimeLevel3", 0L);
        editor.putInt("NotificationIntevalIndexLevel3", 0);
        editor.commit();
    }

    /**
     * 获得全局弹框下一次可以的显示时间
     */
    public static long getNextGlobalDialogTime(Context context) {
        long result = context.getSharedPreferences(SETTINGS_TAG, Context.MODE_PRIVATE).getLong("NextGlobalDialogTime", 0L);
        // A stored 0 or any past time returns now plus 10000 ms; a stored future time is returned
        // unchanged.
        if (System.currentTimeMillis() >= result) {
            result = System.currentTimeMillis() + 10000L;
        }
        return result;
    }
    
    public static int getNextGlobalDialogIntervalIndex(Context context) {
        // Returns -1 when never written, and 0 after resetData.
        return context.getSharedPreferences(SETTINGS_TAG, Context.MODE_PRIVATE).getInt("NextGlobalDialogIntevalIndex", -1);
    }
    
    /**
     * The time and the index are written in one commit, so they are stored together.
     */
    public static void setNextGlobalDialog(Context context, long nextTime, int intervalIndex) {
        Editor editor = context.getSharedPreferences(SETTINGS_TAG, Context.MODE_PRIVATE).edit();
        editor.putLong("NextGlobalDialogTime", nextTime);
        editor.putInt("NextGlobalDialogIntevalIndex", intervalIndex);
        editor.commit();
    }
    
    /**
     * 获得通知栏下一次可以的显示时间
     */
    public static long getNotificationNextTime(Context context) {
        long result = context.getSharedPreferences(SETTINGS_TAG, Context.MODE_PRIVATE).getLong("NotificationNextTimeLevel3", 0L);
        // Same rule as the global dialog: a past or unset time becomes now plus ten seconds.
        if (System.currentTimeMillis() >= result) {
            result = System.currentTimeMillis() + 10000L;
        }
        return result;
    }
    
    public static int getNotificationIntervalIndex(Context context) {
        // Returns -1 when never written, and 0 after resetData.
        return context.getSharedPreferences(SETTINGS_TAG, Context.MODE_PRIVATE).getInt("NotificationIntevalIndexLevel3", -1);
    }
    
    public static void setNotificationNext(Context context, long nextTime, int intervalIndex) {
        Editor editor = context.getSharedPreferences(SETTINGS_TAG, Context.MODE_PRIVATE).edit();
        editor.putLong("NotificationNextTimeLevel3", nextTime);
        editor.putInt("NotificationIntevalIndexLevel3", intervalIndex);
        editor.commit();
    }
    
    public static String formatTime(long time) {
        // A new formatter is built on each call, using the default locale and time zone.
        SimpleDateFormat dataFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        return dataFormat.format(new Date(time));
    }
    
    public static void setApkDownloadId(Context context, long id) {
        Editor editor = context.getSharedPreferences(SETTINGS_TAG, Context.MODE_PRIVATE).edit();
        editor.putLong("ApkDownloadId", id);
        editor.commit();
    }
    
    /**
     * 获得要下载的ApkId
     */
    public static long getApkDownloadId(Context context) {
        // Returns -1 when no download id was saved.
        return context.getSharedPreferences(SETTINGS_TAG, Context.MODE_PRIVATE).getLong("ApkDownloadId", -1);
    }
    
    /**
     * 设定下一次可以检测版本的时间
     */
    public static void setNextCheckVersionTime(Context context, long nextTime) {
        Editor editor = context.getSharedPreferences(SETTINGS_TAG, Context.MODE_PRIVATE).edit();
        editor.putLong("NextCheckVersionTime", nextTime);
        editor.commit();
    }
    
    public static long getNextCheckVersionTime(Context context) {
        // Returns 0 when unset, which CheckVersionTask treats as already due.
        return context.getSharedPreferences(SETTINGS_TAG, Context.MODE_PRIVATE).getLong("NextCheckVersionTime", 0L);
    }

}
