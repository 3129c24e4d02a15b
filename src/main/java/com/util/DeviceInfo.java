/*
 * Collects device and locale details used as analytics identifiers. A lazily built singleton reads
 * the telephony device id and ANDROID_ID once from the application context and caches them, and
 * getDeviceKey joins the two into one key. The other static helpers read locale, screen and
 * telephony values fresh on each call.
 */
package com.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;

import org.common.AppContext;

/**
 * 设备信息
 * 
 * 
 */
public class DeviceInfo {

    /**
     * volatile so that the double-checked lock in getInstance publishes a fully initialised
     * object.
     */
    private static volatile DeviceInfo instance = null;

    private String deviceId;

    private String androidId;

    /**
     * 获取实例
     * 
     * @return
     */
    public static DeviceInfo getInstance() {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    // init runs before the object is assigned to instance, so no other thread sees
                    // a half-filled object.
                    DeviceInfo di = new DeviceInfo();
                    di.init();
                    instance = di;
                }
            }
        }
        return instance;
    }

    /**
     * 私有构造函数
     */
    private DeviceInfo() {

    }

    /**
     * 初始化
     */
    private void init() {
        // If no context is available yet, both fields stay null for the rest of the process,
        // because the singleton is never rebuilt.
        Context ct = AppContext.getContext();

        if (ct != null) {
            // If getDeviceId throws, for example a SecurityException without the phone-state
            // permission, the catch also skips the ANDROID_ID read, leaving both fields null.
            try {
                TelephonyManager tm = (TelephonyManager) ct.getSystemService(
                        Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    deviceId = tm.getDeviceId();
                }

                androidId = Settings.Secure.getString(ct.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * 获取设备码
     * 
     * @return
     */
    public String getDeviceKey() {
        // Null parts count as empty, so the key is deviceId followed by androidId, or "" when
        // neither was read.
        String str = "";
        str += deviceId == null ? "" : deviceId;
        str += androidId == null ? "" : androidId;
        return str;
    }

    /**
     * 设备 IMEI(电话设备码)
     */
    public static String getImei(Context context) {
        // Returns the cached value; the context argument is not used.
        return getInstance().deviceId;
    }

    /**
     * 系统语言, 带地区时如 "zh_CN"
     */
    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        // Gives "zh_CN" when a country is set and just "zh" when the country is empty.
        return TextUtils.isEmpty(country) ? locale.getLanguage() : locale.getLanguage() + "_" + country;
    }

    /**
     * 系统地区
     */
    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    /**
     * 屏幕分辨率, 如 "1080x1920"
     */
    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    /**
     * 所在国家(网络运营商的国家码, 无网络时取SIM卡的)
     */
    public static String getGeo(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        String iso = tm.getNetworkCountryIso();
        if (TextUtils.isEmpty(iso)) {
            iso = tm.getSimCountryIso();
        }
        // Locale.US keeps upper-casing independent of the user's locale, so "cn" becomes "CN"; a
        // missing code gives "".
        return iso == null ? "" : iso.toUpperCase(Locale.US);
    }

    /**
     * 设备 ANDROID_ID
     */
    public static String getSourceUid(Context context) {
        // Read on every call, unlike the androidId cached in the singleton.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
