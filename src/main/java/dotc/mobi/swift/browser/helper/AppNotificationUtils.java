/*
 * Builds, shows and cancels two notifications: a resident search bar and a weather card. For the
 * search bar, showResidentNotification schedules a reused BuildResidentNotificationRunnable
 * through AsyncExecutor. setResidentIntents and setHotSearchIntent fill in the click targets on
 * the bar's RemoteViews. The weather card is built from the weather string stored in WeatherPrefs
 * and is posted and cancelled under id 1001. Both notifications are gated by quick-access switches
 * read from AppSettings. collapseStatusBar closes the notification shade through reflection.
 */
package dotc.mobi.swift.browser.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.async.AsyncExecutor;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.activity.ForcastWeatherActivity;
import dotc.mobi.swift.browser.activity.SettingsActivity;
import dotc.mobi.swift.browser.activity.SwiftBrowserActivity;
import dotc.mobi.swift.browser.constant.Constants.IntentAction;
import dotc.mobi.swift.browser.entity.AppEntity;
import dotc.mobi.swift.browser.entity.AppEntity.WeathNotificationData;
import dotc.mobi.swift.browser.manager.AppManager;
import dotc.mobi.swift.browser.preferences.AppSettings;
import dotc.mobi.swift.browser.weather.util.WeatherPrefs;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

import org.obroto.alog.ALog;

/**
 * 通知栏
 */
public class AppNotificationUtils {
    /**
     * Created on the first call and kept for the life of this instance. Later calls only give it
     * the newest context before it is posted again.
     */
    private BuildResidentNotificationRunnable residentTask = null;
    /**
     * Constructed with this instance as its argument.
     */
    Handler handler = new AppResidentNotificationHandler(this);
    
    public void showResidentNotification(Context context) {
        ALog.d("BR_AppNotificationUtils", 4, "displayResidentBrowserNotification");
        AppSettings settings = AppSettings.getInstance();
        boolean isOpenReside = settings.isQuickAccessSearch();
        // When the quick-access search switch is off, nothing is scheduled. Any notification
        // already showing is not cancelled here.
        if (isOpenReside) {
            if (residentTask == null)
                residentTask = new BuildResidentNotificationRunnable(this, context);
            residentTask.setContext(context);
            AsyncExecutor.postDelayed(residentTask, 100L);
        }
    }
    
    void setResidentIntents(Context context, RemoteViews notificationView){
        Intent searchIntent = new Intent(context, SwiftBrowserActivity.class);

        searchIntent.putExtra(IntentAction.INTNT_TYPE, IntentAction.INTNT_TYPE_SEARCH);
        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same
        // code, so the extras are always fresh. The same PendingIntent is attached to all three
        // search views.
        PendingIntent searchPI = PendingIntent.getActivity(context, 0, searchIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        notificationView.setOnClickPendingIntent(R.id.search_area, searchPI);
        notificationView.setOnClickPendingIntent(R.id.search_left_area,searchPI);
        notificationView.setOnClickPendingIntent(R.id.search_engine, searchPI);

        // 更换搜索框图标.
        AppEntity.EngineItem engine = AppManager.getInstance().getTabManager().getCurrentEngine();
        // The icon changes only when an engine exists and its resource id is positive. Otherwise
        // the icon from the layout stays.
        if (engine != null && engine.mImage > 0) {
            notificationView.setImageViewResource(R.id.search_engine, engine.mImage);
        }
    }

    final void setHotSearchIntent(Context context, RemoteViews notificationView) {
        Intent intentHotSearch = new Intent(context, SwiftBrowserActivity.class);
        intentHotSearch.putExtra(IntentAction.INTNT_TYPE, IntentAction.INTNT_TYPE_HOT_SEARCH);
        intentHotSearch.putExtra(IntentAction.INTNT_TYPE_HOT_SEARCH_VALUE, "");
        // 切换视图
        intentHotSearch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentHotSearch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 1 keeps this PendingIntent apart from the search one. PendingIntent
        // matching ignores extras, so with request code 0 as well, FLAG_CANCEL_CURRENT would
        // cancel the search intent, because both point at the same activity.
        PendingIntent hotSearchPI = PendingIntent.getActivity(context, 1, intentHotSearch,
                PendingIntent.FLAG_CANCEL_CURRENT);
        notificationView.setOnClickPendingIntent(R.id.search_trends, hotSearchPI);
    }

    /**
     * 收起通知栏
     */
    public static void collapseStatusBar(Context context) {
        try {
            Object statusBarService = context.getSystemService("statusbar");

            Method collapse = null;
            // API 16 and below expose collapse(), and later levels expose collapsePanels(). Any
            // failure is caught and printed, and the shade is left as it is: a missing service, a
            // missing method or a denied invocation.
            if (android.os.Build.VERSION.SDK_INT <= 16) {
                collapse = statusBarService.getClass().getMethod("collapse");
            } else {
                collapse = statusBarService.getClass().getMethod("collapsePanels");
            }
            collapse.invoke(statusBarService);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 取消常驻栏通知
    public void cancelResidentNotification(Context context) {
        NotificationManager allManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the notification posted under id 200.
        allManager.cancel(200);
    }


    /**
     * Returns null when the stored weather string cannot be parsed. In that case no view is filled
     * and no builder output is produced.
     */
    private static Notification s_buildWeatherNotification(Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        RemoteViews notificationView  = new RemoteViews(context.getPackageName(), R.layout.notification_weather);
        String strWeather = WeatherPrefs.getWeather(context);
        Notification notification = null;
        WeathNotificationData data = null;
        try {
            data = WeatherPrefs.parseWeatherData(strWeather);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(null != data) {
            String filePath = ImageCacheUtils.getIconPath(context, data.iconPng);;
            // Example: with tempLow 12 and tempHigh 20 the weather line reads "<condition> 12
            // <sign>C/20 <sign>C", where <sign> is the weather_sign string.
            String sign= " "+ context.getString(R.string.weather_sign) + "C";
            Bitmap bm = null;
            InputStream in = null;
            try {
            	if(filePath.startsWith("file:///android_asset/"))
            		in = context.getAssets().open(filePath.replace("file:///android_asset/",""));
            	else
            		in = new FileInputStream(filePath);
            	// If opening or decoding fails, bm stays null and is still passed to the icon view
            	// below.
            	bm = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
			Log.d("Dana", "file:" + filePath + ",iconPng:"
					+ data.iconPng + ",bitmap=" + bm);

            Intent settingIntent = new Intent(context, SettingsActivity.class);
            settingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // This PendingIntent and the weather one both use request code 0. They stay distinct
            // because they target different activities.
            notificationView.setOnClickPendingIntent(R.id.imgViewSetting, PendingIntent.getActivity(context, 0, settingIntent,0));

            Intent weatherIntent = new Intent(context, ForcastWeatherActivity.class);
            weatherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            notificationView.setOnClickPendingIntent(R.id.rlWeatherContainer,PendingIntent.getActivity(context, 0, weatherIntent,0));
            notificationView.setImageViewBitmap(R.id.imgViewWIcon, bm);
            notificationView.setTextViewText(R.id.txtViewLocation, data.location);
            notificationView.setTextViewText(R.id.txtViewWeather,data.weatherCondition+" "+data.tempLow + sign + "/" + data.tempHigh + sign );
            notificationView.setTextViewText(R.id.txtViewTemp,data.tempC  + sign);// Temperature


            builder.setContent(notificationView);
            // Minimum priority plus ongoing keeps the card pinned and unobtrusive in the shade.
            builder.setPriority(Notification.PRIORITY_MIN).setOngoing(true).setAutoCancel(true).setSmallIcon(R.drawable.ic_launcher);
            notification = builder.build();
        }
        return notification;
    }

    public static void showWeatherNotification(Context context){
        AppSettings settings = AppSettings.getInstance();
        boolean isOpenWeather=settings.isQuickAccessWeather();
        if(isOpenWeather) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            try {
                // Exceptions from building or posting are caught and printed, so calling code
                // never sees them.
                Notification notification = s_buildWeatherNotification(context);
                manager.notify(1001, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void cancelWeatherNotification(Context context){
        NotificationManager allManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the same id 1001 that showWeatherNotification posts under.
        allManager.cancel(1001);
    }

    /**
     * 天气通知开启时取消天气通知
     */
    public static void cancelWeatherIfEnabled(AppSettings settings,Context context) {
        // Cancels only while the weather switch is on. When it is off, this call does nothing.
        if(settings.isQuickAccessWeather()) {
            cancelWeatherNotification(context);
        }
    }
}
