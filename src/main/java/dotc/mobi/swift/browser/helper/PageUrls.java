package dotc.mobi.swift.browser.helper;

import android.content.Context;
import android.text.TextUtils;

import dotc.mobi.swift.browser.constant.Constants.ResourcePath;
import dotc.mobi.swift.browser.constant.Constants.ResourceType;
import dotc.mobi.swift.browser.manager.AppManager;

import java.io.File;
import java.io.IOException;

import mobi.ellaria.browserlibrary.AssetUrls;

import com.util.DeviceInfo;
import org.obroto.alog.ALog;

public class PageUrls {

	/**
	 * The preference key is the fixed prefix plus the enum constant name, for example the prefix
	 * followed by HOME_FILE; an unset key yields the empty string.
	 */
	public static String getResourcePath(Context context, ResourceType resourceType) {
		return org.common.io.PrefUtils.getString(context, "RESOURCE_NAV_FILE_PATH_KEY" + resourceType.name(), "");
	}

	/**
	 * 获取网址导航地址
	 */
	public static String getNavIndexUrl(Context context) {

		String navPath = getResourcePath(context, ResourceType.HOME_FILE) + File.separator + "home" + File.separator + "nav";

		String lang = DeviceInfo.getLanguage();
		if (!TextUtils.isEmpty(lang)) {
			// A language such as "zh_CN" splits into ["zh", "CN"], so index_zh.html is tried; a
			// code without an underscore, such as "en", keeps the whole code and gives
			// index_en.html.
			String[] temp = lang.split("_");
			String localPath = navPath + File.separator + "index_" + lang + ".html";
			if (temp.length > 1) localPath = navPath + File.separator + "index_" + temp[0] + ".html";
			ALog.d("getNavIndex:localPath", 2, "lang:" + lang + "localPath:" + localPath + " : " + navPath);
			// 1.文件系统
			if (FileUtils2.exists(localPath)) {
				ALog.d("getNavUrl:localPath", 2, "" + localPath);
				localPath = "file://" + localPath;

				ALog.d("getNavUrl", 2, "lang:" + lang + "localPath:" + localPath + " : " + AssetUrls.navUrl);
				return localPath;
			}
		}

		// 2.默认文件, 其次 asset 目录
		String localPath = navPath + File.separator + "index.html";
		// Reached when the language is empty or no downloaded language page exists.
		if (FileUtils2.exists(localPath)) {
			localPath = "file://" + localPath;
			ALog.d("getNavUrl:", 2, "lang:" + lang + "path:" + localPath + " : " + AssetUrls.navUrl);
		} else {
			// The asset name is built from the full language string, so zh_CN becomes
			// index_zh_CN.html.
			String assertPath = "home" + File.separator + "nav" + File.separator + "index_" + lang + ".html";
			try {
				// 首先找当前语言的文件, 如果没有则使用默认文件
				context.getAssets().open(assertPath).close();
				ALog.d("getNavUrl:", 2, "lang:" + lang + "assertPath:" + assertPath + " : " + AssetUrls.navUrl);
				localPath = "file:///android_asset/" + assertPath;
			} catch (IOException e) {
				ALog.d("getNavUrl:error:", 2, "lang:" + lang + "assertPath");
				e.printStackTrace();
				ALog.d("getNavUrl:", 2, "lang:" + lang + AssetUrls.navUrl);
				// Final default: the plain navigation index bundled in assets.
				localPath = "file:///android_asset/home" + File.separator + "nav" + File.separator + "index.html";
			}
		}
		return localPath;
	}

	public static String getHomeUrlWithHeader(Context context) {
		return getHomeIndexUrl(context) + "?showHead=Y";
	}

	public static String getNavUrlWithHeader(Context context) {
		return getNavIndexUrl(context) + "?showHead=Y";
	}

	public static String getHomeIndexUrl(Context context) {
		// The tab manager supplies the news page name without its extension; when that name is
		// empty, the navigation page serves as home.
		String indexFile = AppManager.getInstance().getTabManager().getHomeIndexMap();
		ALog.d("getHomeIndexUrl:indexFile", 2, "indexFile:" + indexFile);
		if (TextUtils.isEmpty(indexFile)) {
			return getNavIndexUrl(context);
		} else {
			String navPath = getResourcePath(context, ResourceType.HOME_FILE) + File.separator + "home"
					+ File.separator + "news";

			// For an index name "sports" this gives <root>/home/news/sports.html, and then the
			// asset home/news/sports.html.
			String localPath = navPath + File.separator + indexFile + ".html";
			ALog.d("getHomeIndexUrl:localPath", 2, "localPath:" + localPath + " : " + navPath);
			if (FileUtils2.exists(localPath)) {
				ALog.d("getNavUrl:localPath", 2, "" + localPath);
				localPath = "file://" + localPath;
			} else {
				try {
					String assertPath = "home" + File.separator + "news" + File.separator + indexFile + ".html";
					context.getAssets().open(assertPath).close();
					ALog.d("getHomeIndexUrl:", 2, "assertPath:" + assertPath + " : " + AssetUrls.navUrl);
					localPath = "file:///android_asset/" + assertPath;
				} catch (IOException e) {
					e.printStackTrace();
					ALog.d("getNavUrl:", 2, "lang:" + AssetUrls.homePage);
					// Falls back to the bundled news index page.
					localPath = "file:///android_asset/home" + File.separator + "news" + File.separator + "index.html";
				}
			}
			return localPath;
		}
	}

	/**
	 * Order: downloaded details.html, then the bundled asset, then the library's fixed details
	 * page URL.
	 */
	public static String getDetailsUrl(Context context) {
		String path = getResourcePath(context, ResourceType.HOME_FILE) + File.separator + "home";
		String localPath = path + File.separator + "details.html";
		if (FileUtils2.exists(localPath)) {
			return "file://" + localPath;
		}
		try {
			String assertPath = "home" + File.separator + "details.html";
			context.getAssets().open(assertPath).close();

			return "file:///android_asset/" + assertPath;
		} catch (IOException e) {
			e.printStackTrace();
			return AssetUrls.detailsPage;
		}
	}

	/**
	 * 天气主页
	 */
	public static String getWeatherUrl(Context context) {
		// Same order as the details page: downloaded file, then asset, then the library's fixed
		// weather page URL.
		String path = getResourcePath(context, ResourceType.HOME_FILE) + File.separator + "home";
		String localPath = path + File.separator + "weather.html";
		if (FileUtils2.exists(localPath)) {
			return "file://" + localPath;
		}
		try {
			String assertPath = "home" + File.separator + "weather.html";
			context.getAssets().open(assertPath).close();
			return "file:///android_asset/" + assertPath;
		} catch (IOException e) {
			e.printStackTrace();
			return AssetUrls.weatherPage;
		}
	}

	public static String getWeatherImageUrl(Context context, String path) {
		// A path "sunny.png" is looked up as <root>/images/weather/sunny.png, then as the asset
		// home/images/weather/sunny.png.
		return resolveHomeUrl(context, "images/weather/" + path);
	}

	/**
	 * Unlike the page lookups, there is no default here, so a missing image yields an empty
	 * string.
	 */
	private static String resolveHomeUrl(Context context, String path) {
		String localPath = getResourcePath(context, ResourceType.HOME_FILE) + File.separator + path;
		if (FileUtils2.exists(localPath)) {
			return "file://" + localPath;
		}
		try {
			String assertPath = "home" + File.separator + path;
			context.getAssets().open(assertPath).close();
			return "file:///android_asset/" + assertPath;
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 获取常用网址导航路径
	 */
	public static String getNavtabUrl(Context context) {

		// The add-URL pages live under their own resource root, separate from the home files.
		String navPath = getResourcePath(context, ResourceType.ADDURL);

		// This is the default downloaded page, used when no language-specific page is found.
		String localPath = navPath + File.separator + ResourcePath.LOCAL_NAVTAB_INDEX_PATH;
		
		String lang = DeviceInfo.getLanguage();
		if (!TextUtils.isEmpty(lang)) {
			String[] temp = lang.split("_");
			String path = navPath + File.separator + "add_url" + File.separator + "index_"
					+ lang + ".html";
			// Same split as the navigation page: "zh_CN" gives add_url/index_zh.html under the
			// add-URL root.
			if (temp.length > 1) path = navPath + File.separator + "add_url" + File.separator
					+ "index_" + temp[0] + ".html";
			ALog.d("getNavtabUrl:localPath", 2, "lang:" + lang + "localPath:" + path + " : " + navPath);
			// 1.文件系统
			if (FileUtils2.exists(path)) {
				ALog.d("getNavtabUrl:localPath", 2, "" + path);
				path = "file://" + path;

				ALog.d("getNavtabUrl", 2, "lang:" + lang + "localPath:" + path + " : " + AssetUrls.navUrl);
				return path;
			}
		}
		// 2.默认文件, 其次 asset 目录
		if (FileUtils2.exists(localPath)) {
			return "file://" + localPath;
		} else {
			// The asset name uses the full language string, without the split.
			String assertPath = "add_url" + File.separator + "index_" + lang + ".html";

			try {
				// 首先找当前语言的文件, 如果没有则使用默认页面
				context.getAssets().open(assertPath).close();
				return "file:///android_asset/" + assertPath;
			} catch (IOException e) {
				ALog.d("getNavUrl:error:", 2, "lang:" + lang + "assertPath");
				e.printStackTrace();
				ALog.d("getNavUrl", 2, "" + AssetUrls.addUrlPage);
				// Last resort is the library's fixed add-URL page URL.
				return AssetUrls.addUrlPage;
			}
		}
	}
}
