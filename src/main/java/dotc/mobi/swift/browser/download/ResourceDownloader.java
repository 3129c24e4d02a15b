/*
 * Starts downloads through AppManager's download manager and pairs each with a callback.
 * downloadFile uses a DownloadCallback for general files, downloadNavConfig uses
 * ResourceDownloadCallback for config resources, and downloadTheme wraps the caller's callback in
 * DelegatingDownloadCallback. The latter two save under a per-type folder and refuse a target
 * outside it. Each returns null when the download manager is null, or when no DownloadInfo was
 * created.
 */
package dotc.mobi.swift.browser.download;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.lidroid.xutils.download.DownloadInfo;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import dotc.mobi.swift.browser.activity.BrowserApp;
import dotc.mobi.swift.browser.constant.Constants;
import dotc.mobi.swift.browser.helper.CacheFileUtils;
import dotc.mobi.swift.browser.helper.FileUtils2;
import dotc.mobi.swift.browser.manager.AppManager;

import java.io.File;
import java.io.IOException;

import mobi.ellaria.browserlibrary.config.jsonbean.NavConfigBean;
import mobi.ellaria.browserlibrary.dal.jsonbean.SystemProtocol;

public class ResourceDownloader {
	/**
	 * The callback is built with BrowserApp.getAppContext(), and the context argument is not read.
	 */
	public static DownloadInfo downloadFile(Context context, String url, String savePath, boolean autoOpen) {
		DownloadInfo info = null;

		if (AppManager.getInstance().getDownloadManager() == null) {
			return null;
		}

		// up to three attempts
		int count = 3;
		// With count starting at 3, the pre-decrement yields 2, 1 and 0, so the body runs at most
		// three times. A DbException from creating or adding moves on to the next attempt, and the
		// first full success breaks out. The DownloadInfo returned is the last one created.
		while (--count >= 0) {
			try {
				info = AppManager.getInstance().getDownloadManager().createDownloadInfo(url, savePath, true, false, 0);
				String saveFileName = FileUtils2.getFileName(savePath);
				info.setFileName(saveFileName);
				DownloadCallback callBack = new DownloadCallback(BrowserApp.getAppContext(), info, autoOpen);
				AppManager.getInstance().getDownloadManager().addNewDownload(info, callBack);

				break;
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return info;
	}

	/**
	 * A DbException is printed and swallowed, so the caller gets no signal that the resume failed.
	 */
	public static void resumeDownload(Context context, DownloadInfo info, DownloadCallback callback) {
		try {
			AppManager.getInstance().getDownloadManager().resumeDownload(info, callback);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * For type THEME this gives the "sb_res" storage directory from FileUtils2, followed by the
	 * separator and "THEME".
	 */
	private static String getResourceDir(Context context, Constants.ResourceType type) {
		String savePath = FileUtils2.getStorageDir(context, "sb_res");
		savePath += File.separator + type.name();
		return savePath;
	}

	/**
	 * Compares canonical paths, so ".." is resolved first. The target must lie strictly below
	 * baseDir, because base plus separator is required, and any IOException counts as outside. A
	 * name of "../x" resolves beside the base folder and is rejected.
	 */
	private static boolean isWithinDir(File baseDir, File target) {
		try {
			String base = baseDir.getCanonicalPath();
			String path = target.getCanonicalPath();
			return path.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	public static DownloadInfo downloadNavConfig(Context context, final NavConfigBean configBean, final Constants.ResourceType resType) {
		DownloadInfo info = null;
		if (AppManager.getInstance().getDownloadManager() == null) {
			return null;
		}

		if (configBean == null) {
			return null;
		}
		String url = configBean.getUrl();

		if (TextUtils.isEmpty(url)) {
			return null;
		}
		// With an empty content-disposition and MIME type, the name comes from the URL alone.
		String name = URLUtil.guessFileName(url, "", "");
		String dir = getResourceDir(context, resType);
		File baseDir = new File(dir);
		CacheFileUtils.makeDirs(context, baseDir);
		if (!isWithinDir(baseDir, new File(baseDir, name))) {
			return null;
		}
		dir += "/" + name;

		// up to three attempts
		int count = 3;
		while (--count >= 0) {
			try {
				info = AppManager.getInstance().getDownloadManager().createDownloadInfo(url, dir, true, false, 1);
				ResourceDownloadCallback callBack = new ResourceDownloadCallback(info, configBean, resType, context);
				AppManager.getInstance().getDownloadManager().addNewDownload(info, callBack);
				break;
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return info;
	}

	public static DownloadInfo downloadTheme(Context context, final SystemProtocol.ThemeItem themeItem, final RequestCallBack<File> requestCallback) {
		DownloadInfo info = null;
		if (AppManager.getInstance().getDownloadManager() == null) {
			return null;
		}

		Constants.ResourceType resType = Constants.ResourceType.THEME;

		String url = themeItem.resUrl;

		if (TextUtils.isEmpty(url)) {
			return null;
		}
		URLUtil.guessFileName(url, "", "");
		String dir = getResourceDir(context, resType);
		File baseDir = new File(dir);
		CacheFileUtils.makeDirs(context, baseDir);
		// The theme id, not a name taken from the URL, becomes the file name under the THEME
		// folder.
		if (!isWithinDir(baseDir, new File(baseDir, String.valueOf(themeItem.themId)))) {
			return null;
		}
		dir += "/" + themeItem.themId;

		try {
			info = AppManager.getInstance().getDownloadManager().createDownloadInfo(url, dir, true, false, 1);

			AppManager.getInstance().getDownloadManager().addNewDownload(info, new DelegatingDownloadCallback(info, requestCallback));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return info;
	}
}
