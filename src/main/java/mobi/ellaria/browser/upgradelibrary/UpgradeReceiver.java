/*
 * Reacts to two broadcasts. When a connectivity change leaves a network connected, it schedules
 * the shared version-check task after a configured delay. When a download finishes, it acts only
 * if the id matches the APK download id stored in UpgradeSettings. A successful APK download is
 * passed to UpgradeService through startApkDownload. A failed one is removed from the download
 * manager, and its stored id is reset to -1.
 */
package mobi.ellaria.browser.upgradelibrary;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.net.ConnectivityManagerCompat;
import android.text.TextUtils;

import com.wellenix.events.Analytics;
import com.async.AsyncExecutor;

import mobi.ellaria.browserlibrary.config.UpgradeConfig;

import org.common.AppContext;
import org.common.io.DownloadHelper;
import org.obroto.alog.ALog;

public class UpgradeReceiver extends BroadcastReceiver {
	/**
	 * The task is static, so every receiver instance posts the same Runnable object.
	 */
	private static final Runnable checkVersionTask = new CheckVersionTask();

	/**
	 * The delay is read in seconds from UpgradeConfig once per receiver instance. onReceive
	 * multiplies it by 1000 for the posting delay, so 30 becomes 30000 ms.
	 */
	private final long connectedDelay = UpgradeConfig.getConfig(AppContext.getContext()).getCheck()
			.getTime_connected_delay();

	@Override
	public void onReceive(Context context, Intent intent) {
		logIntent(intent);

		if (intent == null) {
			return;
		}

		String action = intent.getAction();
		if (TextUtils.isEmpty(action)) {
			return;
		}

		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			ConnectivityManager connManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connManager == null) {
				return;
			}

			NetworkInfo nwInfo = ConnectivityManagerCompat
					.getNetworkInfoFromBroadcast(connManager, intent);
			// A change that leaves no network, or a disconnected one, does nothing; only a
			// connected network schedules the check.
			if (nwInfo == null || !nwInfo.isConnected()) {
				return;
			}

			ALog.i("Upgrade.UpgradeReceiver", 4, "网络连接上了：" + connectedDelay
					+ "s后开始检查版本更新");
			AsyncExecutor.postDelayed(checkVersionTask, connectedDelay * 1000);
		} else if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
			ALog.i("Upgrade.UpgradeReceiver", 4, "下载任务回调：" + action);

			long downloadId = intent.getLongExtra(
					DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			handleDownloadComplete(context, downloadId);
		}
	}

	private void logIntent(Intent intent) {
		if (intent == null) {
			return;
		}

		Bundle extras = intent.getExtras();
		if (extras != null) {
			// Reading any key makes the Bundle unparcel, so the log line below prints the actual
			// extras instead of only a parcel size.
			extras.getString("nothing");
		}

		ALog.d("Upgrade.UpgradeReceiver", 2, "intent = " + intent + ", extras = "
				+ extras);
	}

	private void handleDownloadComplete(Context context, long downloadId) {
		if (downloadId < 0) {
			return;
		}

		long curApkDownloadId = UpgradeSettings.getApkDownloadId(context);
		// An id other than the APK download id stored in UpgradeSettings is ignored, so unrelated
		// downloads cause no action.
		if (downloadId != curApkDownloadId) {
			return;
		}

		DownloadManager dm = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadHelper downloadHelper = new DownloadHelper(dm);

		int status = downloadHelper.getStatus(downloadId);
		ALog.i("Upgrade.UpgradeReceiver", 4, "下载任务回调：" + status);
		// Other statuses, such as pending, running or paused, fall through with no action.
		if (status == DownloadManager.STATUS_SUCCESSFUL) {
			Analytics.trackEvent("DownloadApkResult", "下载成功");
			UpgradeService.startApkDownload(context);
		} else if (status == DownloadManager.STATUS_FAILED) {
			Analytics.trackEvent("DownloadApkResult", "下载失败");
			ALog.i("Upgrade.UpgradeReceiver", 4, "下载失败了，重置任务");
			downloadHelper.remove(downloadId);
			UpgradeSettings.setApkDownloadId(context, -1L);
		}
	}
}
