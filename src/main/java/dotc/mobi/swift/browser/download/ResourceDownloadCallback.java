/*
 * Handles completion of a config resource download started by
 * ResourceDownloader.downloadNavConfig. On success it hashes the saved file and queues a
 * DownloadCompleteTask on the multi pool only when that MD5 matches the config bean's MD5. A
 * mismatch, a cancellation or a failure removes the DownloadInfo from AppManager's download
 * manager. Progress updates are ignored.
 */
package dotc.mobi.swift.browser.download;

import android.content.Context;

import com.lidroid.xutils.download.DownloadInfo;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import dotc.mobi.swift.browser.constant.Constants;
import dotc.mobi.swift.browser.helper.FileUtils2;
import dotc.mobi.swift.browser.manager.AppManager;

import java.io.File;

import mobi.ellaria.browserlibrary.config.jsonbean.NavConfigBean;

import org.obroto.alog.ALog;

final class ResourceDownloadCallback extends RequestCallBack<File> {
	/**
	 * These fields are package-visible because DownloadCompleteTask reads them through its owner
	 * reference.
	 */
	final DownloadInfo downloadInfo;
	final NavConfigBean navConfig;
	final Constants.ResourceType resourceType;
	final Context context;

	ResourceDownloadCallback(DownloadInfo downloadInfo, final NavConfigBean configBean, Constants.ResourceType type, Context context) {
		this.downloadInfo = downloadInfo;
		this.navConfig = configBean;
		this.resourceType = type;
		this.context = context;
	}

	@Override
	public void onStart() {
		ALog.d("XUtilsDownload", 2, "download start resouce");
	}

	@Override
	public void onCancelled() {
		try {
			AppManager.getInstance().getDownloadManager().removeDownload(downloadInfo);
		} catch (DbException e) {
			e.printStackTrace();
		}
		ALog.d("XUtilsDownload", 2, "download cancel resouce");
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		// Without an existing result file nothing happens: no hash, no task and no removal.
		if (responseInfo == null || responseInfo.result == null || !responseInfo.result.exists()) {
			return;
		}
		// Hashes the path stored in downloadInfo rather than responseInfo.result, so the two are
		// taken to name the same file.
		String downloadPath = downloadInfo.getFileSavePath();
		String md5 = FileUtils2.getFileMd5(downloadPath);

		// only apply the resource when the checksum matches the config
		boolean md5Eq = md5.equalsIgnoreCase(navConfig.getMd5());
		// equalsIgnoreCase lets an uppercase hash such as "AB12" match a lowercase one such as
		// "ab12".
		if (md5Eq) {
			ThreadPools.getMultiPool().execute(new DownloadCompleteTask(this, downloadPath));
		} else {
			try {
				AppManager.getInstance().getDownloadManager().removeDownload(downloadInfo);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		try {
			AppManager.getInstance().getDownloadManager().removeDownload(downloadInfo);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
