/*
 * Wraps a caller's RequestCallBack for a single download and keeps the download manager's records
 * in step with it. Cancellation and failure both remove the DownloadInfo through AppManager's
 * download manager. Cancellation, progress, and a success whose file exists are then passed on to
 * the wrapped callback when it is not null; failure is not passed on.
 */
package dotc.mobi.swift.browser.download;

import com.lidroid.xutils.download.DownloadInfo;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import dotc.mobi.swift.browser.manager.AppManager;

import java.io.File;

import org.obroto.alog.ALog;

final class DelegatingDownloadCallback extends RequestCallBack<File> {
	final DownloadInfo downloadInfo;
	/**
	 * May be null, so every forward checks it first.
	 */
	final RequestCallBack callback;

	DelegatingDownloadCallback(DownloadInfo downloadInfo, RequestCallBack requestCalllback) {
		this.downloadInfo = downloadInfo;
		this.callback = requestCalllback;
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
		if (callback != null) {
			callback.onCancelled();
		}

	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		ALog.d("XUtilsDownload", 2, "download onLoading resouce" + current + "/" + total);

		if (callback != null) {
			callback.onLoading(total, current, isUploading);
		}
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		// A success with no response, no result file, or a file that does not exist on disk ends
		// here, and the wrapped callback hears nothing.
		if (responseInfo == null || responseInfo.result == null || !responseInfo.result.exists()) {
			return;
		}
		if (callback != null) {
			callback.onSuccess(responseInfo);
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
