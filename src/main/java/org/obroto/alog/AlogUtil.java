/*
 * Static helpers for the logging package. They read the app's version name and the current process
 * name from Android system services, copy telephony identifiers and the serving cell id into the
 * shared mDeviceInfo, find the device's first routable network address, and add an mType query
 * parameter to a URL. The version, address and process-name lookups catch their own failures and
 * return a fallback instead of throwing.
 */
package org.obroto.alog;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;

class AlogUtil {

	private static String tag = AlogUtil.class.getSimpleName();
	public static DeviceInfo mDeviceInfo = new DeviceInfo();

	/**
	 * Returns the versionName of the calling package, or an empty string when the package manager
	 * cannot find it.
	 */
	public static String getAppVersion(Context context) {
		String version = "";
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			version = pi.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Overwrites every field of the shared mDeviceInfo from TelephonyManager; cellid is reset to 0
	 * first, so it stays 0 unless the current cell location is CDMA (base station id) or GSM (cell
	 * id).
	 */
	public static void initDerviceInfo() {
		TelephonyManager telMngr = (TelephonyManager) org.common.AppContext.getContext().getSystemService(
				Context.TELEPHONY_SERVICE);
		mDeviceInfo.imsi = telMngr.getSubscriberId();
		mDeviceInfo.imei = telMngr.getSimSerialNumber();
		mDeviceInfo.tel = telMngr.getLine1Number();
		mDeviceInfo.deviceId = telMngr.getDeviceId();
		mDeviceInfo.networkCountryIso = telMngr.getNetworkCountryIso();
		mDeviceInfo.simCountryIso = telMngr.getSimCountryIso();
		mDeviceInfo.cellid = 0;

		CellLocation cl = telMngr.getCellLocation();
		if (cl instanceof CdmaCellLocation) {
			CdmaCellLocation cdmaClocation = (CdmaCellLocation) telMngr.getCellLocation();
			if (cdmaClocation != null)
				mDeviceInfo.cellid = cdmaClocation.getBaseStationId();
		} else if (cl instanceof GsmCellLocation) {
			GsmCellLocation gsmClocation = (GsmCellLocation) telMngr.getCellLocation();
			if (gsmClocation != null)
				mDeviceInfo.cellid = gsmClocation.getCid();
		}
	}

	public static String getDeviceIp() {
		String ip = "0";
		try {
			for (Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces(); enNetI != null
					&& enNetI.hasMoreElements();) {
				NetworkInterface netI = enNetI.nextElement();
				if (netI != null) {
					for (Enumeration<InetAddress> enumIpAddr = netI.getInetAddresses(); enumIpAddr.hasMoreElements();) {
						InetAddress inetAddress = enumIpAddr.nextElement();
						if (inetAddress != null && !inetAddress.isLoopbackAddress() && !inetAddress.isAnyLocalAddress()
								&& !inetAddress.isLinkLocalAddress()) {
							return netI.getName() + ":" + inetAddress.getHostAddress();
						}
					}
				}
			}
		} catch (Exception e) {
			if (ALog.isColorLevel()) {
				ALog.w(tag, 2, "getDeviceIp error " + e.toString(), e);
			}
		}
		return ip;
	}

	/**
	 * Matches this process's pid against the running app processes; a null context, no match or
	 * any exception, including a null process list, yields "unknown".
	 */
	public static String getProcessName(Context context) {
		if (context == null)
			return "unknown";
		List<RunningAppProcessInfo> list = null;
		try {
			ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			list = manager.getRunningAppProcesses();
			for (RunningAppProcessInfo process : list) {
				if (process != null && process.pid == android.os.Process.myPid()) {
					return process.processName;
				}
			}
		} catch (Exception e) {
			ALog.d(tag, 1, "getProcessName error " + list, e);
		}
		return "unknown";
	}

	/**
	 * 拼mType
	 * 
	 */
	public static String insertMtype(String mType, String sUrl) {
		// A URL that already holds "mType=" anywhere, or a null mType, is returned unchanged.
		if (sUrl.contains("mType=") || mType == null) {
			return sUrl;
		}

		int iQuestionIndex = sUrl.indexOf("?");
		// Only a '?' after the first character counts as a query start: "a?" becomes "a?mType=X"
		// and "a?b=1#f" becomes "a?b=1&mType=X#f".
		if (iQuestionIndex > 0) {
			if ((sUrl.length() == iQuestionIndex + 1)) {
				sUrl = sUrl.substring(0, iQuestionIndex + 1) + "mType=" + mType;
			} else {
				// 已包含GET参数
				int iFragmentIndex = sUrl.indexOf("#", iQuestionIndex);
				if (iFragmentIndex > -1) {
					sUrl = sUrl.substring(0, iFragmentIndex) + "&mType=" + mType + sUrl.substring(iFragmentIndex);
				} else {
					sUrl = sUrl + "&mType=" + mType;
				}
			}
		} else {
			// Without such a '?', the parameter opens a new query before any fragment: "a#f"
			// becomes "a?mType=X#f"; an empty URL stays empty.
			if (sUrl.length() > 0) {
				int iFragmentIndex = sUrl.indexOf("#");
				if (iFragmentIndex > -1) {
					sUrl = sUrl.substring(0, iFragmentIndex) + "?mType=" + mType + sUrl.substring(iFragmentIndex);
				} else {
					sUrl = sUrl + "?mType=" + mType;
				}
			}
		}
		return sUrl;
	}

	public static class DeviceInfo {
		String imsi = "";
		String imei = "";
		String tel = "";
		String deviceId = "";
		String networkCountryIso = "";
		String simCountryIso = "";
		int cellid = 0;
	}
}
