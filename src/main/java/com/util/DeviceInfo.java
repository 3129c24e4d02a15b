package com.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.common.AppContext;

/**
 * 设备信息
 * 
 * 
 */
public class DeviceInfo {

    private static DeviceInfo instance = null;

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
                    instance = new DeviceInfo();
                    instance.init();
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
        Context ct = AppContext.getContext();

        if (ct != null) {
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
        String str = "";
        str += deviceId == null ? "" : deviceId;
        str += androidId == null ? "" : androidId;
        return str;
    }
}
