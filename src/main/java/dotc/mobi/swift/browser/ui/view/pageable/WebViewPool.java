/*
 * Caches web views by page index, stored under the index as a string key, and evicts the least
 * recently used one when it holds more than its capacity. A second map records when each key was
 * last stored or fetched: get refreshes that time, put sets it and then evicts if needed, and
 * remove destroys the view it takes out. It also pauses, stops or destroys all held views for
 * PageManager, and pauseNotSelectView spares the view of the current page.
 */
package dotc.mobi.swift.browser.ui.view.pageable;

import android.text.TextUtils;

import dotc.mobi.swift.browser.helper.DefaultBrowserUtils;
import dotc.mobi.swift.browser.ui.view.webkit.ScrolledBrowserWebView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.obroto.alog.ALog;

public class WebViewPool {
    private Map<String, ScrolledBrowserWebView> browserWebViewMap;
    private Map<String, Long> browserWebViewCreateAt;
    /**
     * Capacity; the constructor's maxCount replaces this default.
     */
    private int poolCount = 3;

    public WebViewPool(PageManager pageManager, int maxCount) {
        this.pageManager = pageManager;
        browserWebViewMap = new HashMap<>();
        browserWebViewCreateAt = new HashMap<>();
        poolCount = maxCount;
    }

    final PageManager pageManager;

    /**
     * A hit refreshes the key's timestamp, so often-shown pages survive eviction; a miss returns
     * null and records nothing.
     */
    public ScrolledBrowserWebView get(int key) {
        ScrolledBrowserWebView webView = browserWebViewMap.get("" + key);
        if (webView != null) {
            browserWebViewCreateAt.put("" + key, System.currentTimeMillis());
        }
        return webView;
    }

    public void pauseNotSelectView() {
        for (Map.Entry<String, ScrolledBrowserWebView> entry : browserWebViewMap.entrySet()) {
            ScrolledBrowserWebView browserWebView = entry.getValue();
            // Compared by identity with the view of PageManager's current page.
            if (browserWebView != pageManager.getCurrentBrowserWebView()) {
                ALog.d("StackManager",2, "pauseNotSelectView");
                DefaultBrowserUtils.pauseWebView(browserWebView.getWebView());
            }
        }
    }

    public void pauseAllView() {
        for (Map.Entry<String, ScrolledBrowserWebView> entry : browserWebViewMap.entrySet()) {
            ScrolledBrowserWebView browserWebView = entry.getValue();
            DefaultBrowserUtils.pauseWebView(browserWebView.getWebView());
        }
    }

    public void stopAllLoading() {
        Iterator<Map.Entry<String, ScrolledBrowserWebView>> iterator = browserWebViewMap.entrySet().iterator();
        long now = System.currentTimeMillis();

        while (iterator.hasNext()) {
            ScrolledBrowserWebView webView = iterator.next().getValue();
            webView.stopLoading();
        }
    }

    /**
     * Removing an absent key does nothing; a present view is destroyed, not just dropped.
     */
    public void remove(String key) {
        ScrolledBrowserWebView webView = browserWebViewMap.remove("" + key);
        browserWebViewCreateAt.remove("" + key);
        if (webView != null) {
            webView.onDestroy();
        }
    }

    public void remove(int key) {
        remove("" + key);
    }

    public void put(int key, ScrolledBrowserWebView v) {
        browserWebViewMap.put("" + key, v);
        browserWebViewCreateAt.put("" + key, System.currentTimeMillis());
        // Eviction runs after insertion, so with capacity 7 the eighth view put in removes the one
        // with the oldest stamp.
        if (browserWebViewMap.size() > poolCount) {

            String removeKey = findLastMotifyIndex();
            // Nothing is evicted when no entry is stamped earlier than the current time.
            if (!TextUtils.isEmpty(removeKey)) {
                remove(removeKey);
            }
        }
    }


    // key of the web view that was used least recently
    public String findLastMotifyIndex() {
        // Example: stamps {0:100, 1:250, 2:180} with the clock at 300 pick key 0. Only stamps
        // strictly earlier than now count, so if every entry was stamped in the current
        // millisecond, null is returned.
        String removeKey = null;
        Iterator<Map.Entry<String, Long>> it = browserWebViewCreateAt.entrySet().iterator();
        long startTime = System.currentTimeMillis();
        while (it.hasNext()) {
            Map.Entry<String, Long> entry = it.next();
            Long lastModify = entry.getValue();
            if (lastModify < startTime) {
                startTime = lastModify;
                removeKey = entry.getKey();
            }
        }
        return removeKey;
    }

    /**
     * Destroys every held view and empties both maps.
     */
    public void destory() {
        if (browserWebViewMap != null) {
            Iterator<Map.Entry<String, ScrolledBrowserWebView>> iterator = browserWebViewMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ScrolledBrowserWebView> entry = iterator.next();

                ScrolledBrowserWebView webView = entry.getValue();
                if (webView != null) {
                    webView.onDestroy();

                }
            }
            browserWebViewMap.clear();
            browserWebViewCreateAt.clear();
        }
    }


}
