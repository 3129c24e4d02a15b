/*
 * Reads the package name, version and the "CHANNEL" meta-data once, when the single shared
 * instance is built, and caches them for the getters. Each getInstance call refreshes the stored
 * context. The two default-handler methods use that context: one clears this package's preferred
 * activities, the other opens the system details page for another package.
 */
package com.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

/**
 * The installed app's package, version and distribution channel (manifest meta-data "CHANNEL"),
 * and its default-app settings.
 */
public class AppInfo {

    private static AppInfo instance;

    private Context context;
    private final String packageName;
    private String versionName = "";
    private int versionCode;
    private String channel = "";

    public static synchronized AppInfo getInstance(Context context) {
        if (instance == null) {
            instance = new AppInfo(context);
        }
        // Kept as the application context, not an Activity. It is refreshed on every call,
        // including calls after the first.
        instance.context = context.getApplicationContext();
        return instance;
    }

    private AppInfo(Context context) {
        packageName = context.getPackageName();
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            versionName = pi.versionName;
            versionCode = pi.versionCode;
            ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // A manifest meta-data value can come back as a number or a string; String.valueOf
            // turns either into text, e.g. a channel of 7 becomes "7".
            if (ai.metaData != null && ai.metaData.get("CHANNEL") != null) {
                channel = String.valueOf(ai.metaData.get("CHANNEL"));
            }
        } catch (Exception e) {
            // Any lookup failure leaves the defaults: an empty version name and channel, and
            // version code 0.
            e.printStackTrace();
        }
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Name and code together, e.g. "2.1_21".
     */
    public String getVersionTag() {
        // After a failed lookup this yields "_0".
        return versionName + "_" + versionCode;
    }

    /**
     * Drops this app's choice as default handler (e.g. default browser).
     */
    public void cancelDefault() {
        context.getPackageManager().clearPackagePreferredActivities(packageName);
    }

    /**
     * Another app's defaults can only be cleared by the user: opens that app's system details page.
     */
    public void clearDefault(String otherPackage) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", otherPackage, null));
        // Needed because the context is the application context, and starting an activity from
        // outside an Activity requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
