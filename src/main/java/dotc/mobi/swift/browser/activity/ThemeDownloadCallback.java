package dotc.mobi.swift.browser.activity;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import dotc.mobi.swift.browser.constant.ThemeEventUtils;
import dotc.mobi.swift.browser.helper.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import mobi.ellaria.browserlibrary.dal.jsonbean.SystemProtocol;

import org.obroto.alog.ALog;

/**
 * Handles the download of a network theme archive for ThemeDetailActivity. Progress is shown as a
 * current/total ratio. Cancel, failure or any error during installation sets the activity's state
 * to 0. On success the archive is unzipped into a cache folder and config.json is parsed with
 * Gson. The background image, the theme item as JSON and the config are copied into a per-theme
 * folder, and then the state is set to 1 and the theme applied.
 */
class ThemeDownloadCallback extends RequestCallBack<File> {

	final ThemeDetailActivity activity;

	ThemeDownloadCallback(ThemeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onCancelled() {
		activity.setState(0);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		// Example: 512 of 2048 bytes gives 0.25 for both the log and the progress bar.
		ALog.d("progress", 2, "progress:" + (current * 1.0 / total));
		activity.progressBar.updateProgress((current * 1.0 / total));
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		try {

			ThemeEventUtils.networkThemeDownload((int) activity.themeItem.themeId);
			File tempFile = new File(activity.getCacheDir(), "tempzip");
			// A plain file named tempzip is removed so a folder can take its place. An existing
			// folder is kept, and the archive is extracted over it.
			if (tempFile.isFile()) {
				tempFile.delete();
			}
			if (!tempFile.exists()) {
				tempFile.mkdirs();
			}
			// extract the downloaded archive into the temp folder
			com.util.ZipUtils.unzip(responseInfo.result.getAbsolutePath(), tempFile.getAbsolutePath());
			File configFile = new File(tempFile, "config.json");
			InputStreamReader reader = new InputStreamReader(new FileInputStream(configFile));

			Gson gson = new Gson();
			SystemProtocol.ThemeConfig themeConfig;
			try {
				themeConfig = gson.fromJson(reader, SystemProtocol.ThemeConfig.class);
			} finally {
				reader.close();
			}

			ALog.d("ThemeDetailActivity", 2, "config:" + themeConfig.bgImg);
			// A null bgImg becomes the name "null" through the string concatenation.
			File srcBgFile = new File(tempFile, "" + themeConfig.bgImg);
			// The background must resolve inside the extracted folder. A name such as "../x.png"
			// throws here, which the catch below turns into state 0.
			if (!srcBgFile.getCanonicalPath().startsWith(tempFile.getCanonicalPath() + File.separator)) {
				throw new IOException("theme background is outside the theme folder: " + themeConfig.bgImg);
			}
			// Installed files go under the theme directory, in a subfolder named by the network
			// theme item's themId.
			File newRootDir = new File(FileUtils.getThemeDir(activity), "" + activity.themeItem.networkTheme.themeItem.themId);
			if (!newRootDir.exists()) {
				newRootDir.mkdirs();
			}
			File destnationBg = new File(newRootDir, "bg.png");
			FileUtils.copyStream(new FileInputStream(srcBgFile), new FileOutputStream(destnationBg));
			ALog.d("ThemeDetailActivity", 2, "destnationBg exists state:" + destnationBg.exists());
			String itemJson = new Gson().toJson(activity.themeItem.networkTheme.themeItem);
			FileUtils.writeString(itemJson, new File(newRootDir, "themeItem.txt"));
			File configReal = new File(newRootDir, "config.json");
			FileUtils.copyStream(new FileInputStream(configFile), new FileOutputStream(configReal));
			// Skipping the UI update while the activity is finishing avoids touching a closing
			// screen.
			if (!activity.isFinishing()) {
				activity.setState(1);
				activity.setTheme();
			}
		} catch (Exception e) {
			e.printStackTrace();
			ALog.d("ThemeDetailActivity", 2, "e:" + e);
			activity.setState(0);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.setState(0);
	}

}
