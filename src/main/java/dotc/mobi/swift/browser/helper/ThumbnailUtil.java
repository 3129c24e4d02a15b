/*
 * Captures thumbnails of browser tabs. For each tab entity it recycles the previous snapshot, then
 * either snapshots the tab's live web view or draws the activity's main view into a new bitmap.
 * captureViewBitmap copies a view's drawing cache into an RGB_565 bitmap and returns null when
 * nothing could be captured.
 */
package dotc.mobi.swift.browser.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;

import dotc.mobi.swift.browser.activity.SwiftBrowserActivity;
import dotc.mobi.swift.browser.entity.BrowserViewEntity;
import dotc.mobi.swift.browser.ui.view.webkit.BrowserWebView;

import java.util.List;

import org.obroto.alog.ALog;

/**
 * 截屏工具类
 */
public class ThumbnailUtil {

	/**
	 * The context must be a SwiftBrowserActivity, because the fallback branch casts it. Returns
	 * the same list with its entities updated in place, returns null for a null list, and skips
	 * null entries.
	 */
	public static List<BrowserViewEntity> captureBrowserViews(final Context context,
			final List<BrowserViewEntity> browserViewEntities) {

		View current = null;
		if (browserViewEntities != null) {
			for (int index = 0; index < browserViewEntities.size(); index++) {
				BrowserViewEntity browserViewEntity = browserViewEntities.get(index);
				if (null == browserViewEntity) {
					continue;
				}
				// Reset for each entry so that a web view found for an earlier tab is not reused.
				current = null;
				BrowserWebView temp = browserViewEntities.get(index).getmBrowserWebView().getCurrentBrowserWebView();
				if (null != temp) {
					current = temp.getWebView();
				}
				//回收之前截图的bitmap
				if (null != browserViewEntity.getWebViewShotcutBitmap()
						&& !browserViewEntity.getWebViewShotcutBitmap().isRecycled()) {
					browserViewEntity.getWebViewShotcutBitmap().recycle();
				}
				// A live snapshot is taken only when the tab has a web view and it is shown;
				// otherwise the main view is drawn.
				if (null != current && browserViewEntity.isShowWebView()) {
					browserViewEntity.captureCurrViewBitmap();
				}
				else {
					// While the browser is visible it is hidden around the capture and shown
					// again, so the main view is what gets drawn.
					if (((SwiftBrowserActivity) context).isBrowserShow()) {
						((SwiftBrowserActivity) context).hideBrowser();
						browserViewEntity.capturNewViewBitmap(context,
								((SwiftBrowserActivity) context).getMainView());
						((SwiftBrowserActivity) context).showBrowser();
					}
					else {
						browserViewEntity.capturNewViewBitmap(context,
								((SwiftBrowserActivity) context).getMainView());
					}
				}
			}
			return browserViewEntities;
		}
		return null;
	}

	/**
	 * 获取截图bitmap
	 */
	public static Bitmap captureViewBitmap(final Context activtiy, final View view) {
		activtiy.getResources().getConfiguration();
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) activtiy).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int w = dm.widthPixels;

		Bitmap bm = null;
		try {
			if (view != null) {
				view.buildDrawingCache();
				view.setDrawingCacheEnabled(true);
				// 得到缓存图片
				if (view.getDrawingCache() != null) {
					view.invalidate();
					// Copying keeps the bitmap valid after the cache is destroyed. RGB_565 uses
					// two bytes per pixel, so a 720x1280 view takes about 1.8 MB.
					bm = view.getDrawingCache().copy(Bitmap.Config.RGB_565, false);
					if (bm != null) {
						view.destroyDrawingCache();
					}
					else {
						ALog.d("WebSite_Shot:", 4, "No view to cut!");
					}
				}
			}
			else {
				ALog.d("WebSite_Shot:", 4, "No view to cut!");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		catch (Throwable e) {

		}
		return bm;
	}
}
