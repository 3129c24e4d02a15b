/*
 * Keeps an in-memory map from formatted URL to cookie string, backed by CookieHistoryDao.
 * loadCookies fills it from stored cookies and passes each one to DefaultBrowserUtils.setCookie.
 * putCookie records new cookies, saveCookies writes every entry back, and clearCookies empties
 * both the map and the store. Map updates happen under the instance lock, so the background load
 * and other calls take turns.
 */
package dotc.mobi.swift.browser.manager;

import android.content.Context;
import android.text.TextUtils;

import dotc.mobi.swift.browser.database.CookieHistoryDao;
import dotc.mobi.swift.browser.entity.AppEntity.CookieItem;
import dotc.mobi.swift.browser.helper.DefaultBrowserUtils;
import dotc.mobi.swift.browser.helper.NumberFormatUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CookieCache {
  // maps a formatted url to its cookie string
  Map<String, String> cookies = new HashMap<>();

  Context context;

  // cookies stored in the last 30 days are loaded
  final long expiryTime = System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000;
  public CookieCache(Context c) {
    context = c;
  }
  public void loadCookies() {
    // expiryTime is fixed when the cache is built, 2592000000 ms (30 days) before construction,
    // and getCookiesSince receives that cutoff.
    List<CookieItem> items = CookieHistoryDao.getInstance(context).getCookiesSince(expiryTime);
    if(items != null) {
      synchronized (this) {
        for(CookieItem item: items) {
          // The first entry for a URL wins: later duplicates in the list, and URLs already in the
          // map, are skipped.
          if (cookies.containsKey(item.url)) {
            continue;
          }
          cookies.put(item.url, item.cookie);
          DefaultBrowserUtils.setCookie(context, item.url, item.cookie);
        }
      }
    }
  }

  public synchronized void putCookie(String url, String cookie) {
    url = NumberFormatUtils.formatUrl(url);
    // Empty URLs or cookies, the library key (compared ignoring case) and file URLs are dropped
    // without being stored.
    if (TextUtils.isEmpty(url) || TextUtils.isEmpty(cookie) ||
        AppManager.getInstance().getTabManager().getLibraryKey().equalsIgnoreCase(url) ||
        url.startsWith("file://")) {
      return;
    }

    // Only a URL with no cached cookie yet is written to the DAO at once. A later value changes
    // only the map until saveCookies runs.
    if (TextUtils.isEmpty(cookies.get(url))) {
      CookieHistoryDao.getInstance(context).upsertCookie(url, cookie);
    }
    cookies.put(url, cookie);

  }

  // clear all cached and stored cookies
  public synchronized void clearCookies() {
    try {
      cookies.clear();
      CookieHistoryDao.getInstance(context).clearHistory();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public synchronized void saveCookies() {
    try {
      for (String url : cookies.keySet()) {
        String cookie = cookies.get(url);
        CookieHistoryDao.getInstance(context).upsertCookie(url, cookie);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
