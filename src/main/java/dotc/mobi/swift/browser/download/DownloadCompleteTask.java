/*
 * Unpacks a downloaded resource zip and announces it; ResourceDownloadCallback queues this task
 * after the file's MD5 matches. The task reads the resource type, config bean and context from its
 * owner callback. It extracts the archive at savePath into the tab manager's cache directory for
 * that type and saves that directory's absolute path for the type. It then broadcasts a change
 * through BackgroudWorkService for four of the types. Any exception is caught and printed, and the
 * remaining steps are skipped.
 */
package dotc.mobi.swift.browser.download;

import com.util.ZipUtils;

import dotc.mobi.swift.browser.alarm.sevice.BackgroudWorkService;
import dotc.mobi.swift.browser.alarm.sevice.ConfigChangeType;
import dotc.mobi.swift.browser.constant.Constants;
import dotc.mobi.swift.browser.helper.CacheFileUtils;
import dotc.mobi.swift.browser.manager.AppManager;

import java.io.File;

import org.obroto.alog.ALog;

class DownloadCompleteTask implements Runnable {
	final ResourceDownloadCallback owner;
	final String savePath;

	DownloadCompleteTask(ResourceDownloadCallback owner, String savePath) {
		this.owner = owner;
		this.savePath = savePath;
	}

	@Override
	public void run() {
		try {
			Constants.log("download:" + owner.resourceType.name());
			File resDir = AppManager.getInstance().getTabManager().getCacheFile(owner.resourceType.name());
			// The target directory is created before extracting because the unzip writes into it.
			CacheFileUtils.makeDirs(owner.context, resDir);

			ZipUtils.unzip(savePath, resDir.getAbsolutePath());

			ALog.d("XUtilsDownload", 2, "resource download path:" + resDir.getAbsolutePath() + " :" + resDir.getPath());
			// Saved only after unzip returns without throwing, so a failed extraction never
			// records the directory.
			AppManager.getInstance().getTabManager().saveResourceFilePath(owner.resourceType, resDir.getAbsolutePath());

			// Types other than these four are extracted and saved with no broadcast.
			if (owner.resourceType == Constants.ResourceType.APP_CONF_FILE) {
				ALog.d("XUtilsDownload", 2, "NAV:download version:" + owner.navConfig.getVersion() + ":" + owner.navConfig.getUrl());
				BackgroudWorkService.broadcastChange(owner.context, ConfigChangeType.APP_CONF_FILE_CHANGE);
			} else if (owner.resourceType == Constants.ResourceType.ADDURL) {
				ALog.d("XUtilsDownload", 2, "ADDURL:download version:" + owner.navConfig.getVersion() + ":" + owner.navConfig.getUrl());
				BackgroudWorkService.broadcastChange(owner.context, ConfigChangeType.ADD_URL_FILE_CHANGE);
			} else if (owner.resourceType == Constants.ResourceType.NAVHOME) {
				ALog.d("XUtilsDownload", 2, "NAVHOME:download version:" + owner.navConfig.getVersion() + ":" + owner.navConfig.getUrl());
				BackgroudWorkService.broadcastChange(owner.context, ConfigChangeType.NAV_HOME_FILE_CHANGE);
			} else if (owner.resourceType == Constants.ResourceType.HOME_FILE) {
				ALog.d("XUtilsDownload", 2, "NAVHOME:download version:" + owner.navConfig.getVersion() + ":" + owner.navConfig.getUrl());
				BackgroudWorkService.broadcastChange(owner.context, ConfigChangeType.HOME_FILE_CHANGE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
