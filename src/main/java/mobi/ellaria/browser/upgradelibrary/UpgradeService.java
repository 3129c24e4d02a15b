/*
 * Runs upgrade work as an IntentService. Three static starters each send an intent carrying one
 * action string, and onHandleIntent handles those intents one at a time on a worker thread. It
 * dispatches them to the UpgradeManager fetched in onCreate. The silent action runs a version
 * check with a callback, the upgrade action prompts with the cached version, and the APK action
 * finishes a completed download. For a version, the from flag picks the path: the
 * notification-setting step is taken directly when from is set or the APK is ready, and otherwise
 * the APK is downloaded.
 */
package mobi.ellaria.browser.upgradelibrary;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.wellenix.events.Analytics;

import mobi.ellaria.browserlibrary.dal.jsonbean.SystemProtocol;

import org.obroto.alog.ALog;

public class UpgradeService extends IntentService {
	private final String logTag = "Upgrade.UpgradeService";

	/**
	 * Set in onCreate, which runs before any call to onHandleIntent, so the handlers use it
	 * without a null check.
	 */
	private UpgradeManager upgradeManager;

	public UpgradeService() {
		super("UpgradeService");
	}

	public UpgradeService(String name) {
		super(name);
	}

	public static void startSilentUpgrade(Context context) { 
		Intent intent = new Intent(context, UpgradeService.class);
		// Each action string must match its literal in onHandleIntent exactly. An action that
		// matches none of them is dropped without any work.
		intent.setAction("ACTION_SLIENT_UPGRADE");
		context.startService(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	public static void startUpgrade(Context context, boolean firstTime) {
		Intent intent = new Intent(context, UpgradeService.class);
		intent.setAction("ACTION_UPGRADE");
		intent.putExtra("firstTime", firstTime);
		context.startService(intent);
	}

	public static void startApkDownload(Context context) {
		Intent intent = new Intent(context, UpgradeService.class);
		intent.setAction("ACTION_APK_DOWNLOAD");
		context.startService(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ALog.d(logTag, 4, "onCreate");
		upgradeManager = UpgradeManager.getInstance(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ALog.d(logTag, 4, "onDestroy");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}

		String action = intent.getAction();
		ALog.d(logTag, 4, "onHandleIntent " + action);

		if (TextUtils.isEmpty(action)) {
			return;
		}

		if (action.equals("ACTION_SLIENT_UPGRADE")) {
			Analytics.trackEvent("CheckVersion", "background");
			upgradeManager.checkVersion(new UpgradeServiceCallback(this));
		} else if (action.equals("ACTION_UPGRADE")) {
			boolean isFirstTime = intent.getBooleanExtra("firstTime", false);
			SystemProtocol.CheckNewVersion version = upgradeManager
					.getCachedVersion();

			promptUpgrade(isFirstTime, version);
		} else if (action.equals("ACTION_APK_DOWNLOAD")) {
			upgradeManager.finishDownload();
		}
	}

	void upgradeWithVersion(boolean isFirstTime,
			SystemProtocol.CheckNewVersion version) {
		// Unlike promptUpgrade, the from case here does not open the download URL, and the
		// download it falls back to passes true.
		if (version.from) {
			upgradeManager.onNotificationSettingChanged(isFirstTime);
		} else {
			if (upgradeManager.isApkReady()) {
				upgradeManager.onNotificationSettingChanged(isFirstTime);
			} else {
				downloadApk(true);
			}
		}
	}

	private void promptUpgrade(boolean isFirstTime,
			SystemProtocol.CheckNewVersion version) {
		if (version.from) {
			upgradeManager.openDownloadUrl();
			upgradeManager.onNotificationSettingChanged(isFirstTime);
		} else {
			if (upgradeManager.isApkReady()) {
				upgradeManager.onNotificationSettingChanged(isFirstTime);
			} else {
				ALog.d(logTag, 4, "显示下载不受网络控制");
				// Passes false, while upgradeWithVersion passes true. The value goes through
				// downloadApk as the first argument of resumeOrStartDownload.
				downloadApk(false);
			}
		}
	}

	private void downloadApk(boolean isFirstTime) {
		SystemProtocol.CheckNewVersion version = upgradeManager
				.getCachedVersion();

		String url = version.downloadurl;
		String name = UpgradeFiles.getVersionedApkName(version.version);

		// A URL that URLUtil rejects, or an empty versioned file name, stops here, and no download
		// is started or resumed.
		if (!URLUtil.isValidUrl(url) || TextUtils.isEmpty(name)) {
			return;
		}

		upgradeManager.resumeOrStartDownload(isFirstTime, url, name);
	}
}
