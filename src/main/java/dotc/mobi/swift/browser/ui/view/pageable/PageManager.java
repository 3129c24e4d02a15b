/*
 * Keeps a linear history of browser pages. Each page is shown as a fragment in a swipeable pager
 * and backed by a web view held in a pool keyed by page index. The page list and mCurrentPage are
 * the shared state. Opening a page drops every page after the current one, appends the new one and
 * jumps the pager to it, while back and forward only move the pager. Pager selection events swap
 * in the selected page's web view, creating and loading a fresh one when the pool has none for
 * that index. Link clicks and page-finish events from the web views come back through a proxy that
 * opens new pages, schedules thumbnails and stores cookies.
 */
package dotc.mobi.swift.browser.ui.view.pageable;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import dotc.mobi.swift.browser.callback.BrowserViewCallback;
import dotc.mobi.swift.browser.helper.ThumbnailUtil2;
import dotc.mobi.swift.browser.download.ThreadPools;
import dotc.mobi.swift.browser.jsbridge.WebPageEvents;
import dotc.mobi.swift.browser.manager.AppManager;
import dotc.mobi.swift.browser.ui.view.webkit.BrowserWebView;
import dotc.mobi.swift.browser.ui.view.webkit.ScrolledBrowserWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.obroto.alog.ALog;

public class PageManager {
    CustomWebViewPager mViewPager;
    private ViewFragmentPagerAdapter mAdapter;
    private FragmentManager mFragmentManager;

    private Context mCtx;
    /**
     * Ordered page history; a page's position in this list is both its pager position and its key
     * in webViewPool.
     */
    List<WrappedFragment> viewFragments = new LinkedList<WrappedFragment>();

    /**
     * Holds at most 7 web views, keyed by page index, which is more than the four offscreen pages
     * the pager keeps attached.
     */
    WebViewPool webViewPool = new WebViewPool(this, 7);
    private BrowserViewCallback mBrowserController;
    private boolean mDarkMode;
    private final static String TAG = "StackManager";

    /**
     * Runs the cookie-saving hand-off and is cleared of pending work in destory.
     */
    private Handler handler = null;


    ViewFragment mCurrentFragment;

    /**
     * Index into viewFragments of the shown page; -1 means no page is current, and then the next
     * openNewPage discards every existing page.
     */
    int mCurrentPage = -1;

    /**
     * The context must be a FragmentActivity, because its fragment manager is taken here, and an
     * Activity for initWebView; init runs last so the pager starts with one blank page.
     */
    PageManager(Context context, CustomWebViewPager viewPager, BrowserViewCallback browserViewCallback, boolean isDarkMode) {
        mCtx = context;
        mFragmentManager = ((FragmentActivity) mCtx).getSupportFragmentManager();
        mViewPager = viewPager;

        this.mBrowserController = browserViewCallback;
        this.mDarkMode = isDarkMode;

        handler = new Handler();
        init();
    }

    public void pauseNotSelectView() {
        webViewPool.pauseNotSelectView();
    }

    public void pauseAllView() {
        webViewPool.pauseAllView();
    }

    public void stopLoading() {
        webViewPool.stopAllLoading();
    }

    final void log(String msg) {
        ALog.d("PageManager", 2, msg);
    }


    /**
     * With no current page this opens a new page. Otherwise the current page keeps its slot and
     * web view, and only its stored URL is replaced before the reload, so getUrls and later view
     * re-creation see the new address.
     */
    public void reloadUrl(String url) {
        if (mCurrentPage == -1) {
            openNewPage(url, false);
        } else {
            WrappedFragment wrappedFragment = viewFragments.get(mCurrentPage);
            wrappedFragment.url = url;
            wrappedFragment.fragment.reLoadUrl(url);
        }

    }

    /**
     * Truncates forward history, then appends. Example: four pages with mCurrentPage 1 keep pages
     * 0 and 1, destroy the pooled views at keys 2 and 3, and the new page lands at index 2. With
     * isFromIndex, mCurrentPage becomes -1 first, so every page and its view is dropped and the
     * new page becomes the only one.
     */
    final void openNewPage(String url, boolean isFromIndex) {
        if (isFromIndex) {
            mCurrentPage = -1;
        }

        // There is nothing to drop when the current page is already the last one; this also covers
        // -1 with an empty list.
        if (mCurrentPage != viewFragments.size() - 1) {


            if (mCurrentPage <= viewFragments.size() - 1) {
                log("ViewFragments Count is  " + viewFragments.size());
                // keep the pages up to the current one and drop the web views of the pages after it
                List<WrappedFragment> viewFragmentsNew = new LinkedList<WrappedFragment>();
                for (int i = 0; i <= mCurrentPage; i++) {
                    viewFragmentsNew.add(viewFragments.get(i));
                }
                for (int i = mCurrentPage + 1; i <= viewFragments.size() - 1; i++) {
                    webViewPool.remove(i);
                }
                viewFragments = viewFragmentsNew;
                // The pager gets a new adapter that shares the same pool, and addNewPage then
                // fills it through reset.
                mAdapter = new ViewFragmentPagerAdapter(mFragmentManager);
                mAdapter.setWebViewPool(webViewPool);
                mViewPager.setAdapter(mAdapter);

            }


        }
        addNewPage(url, isFromIndex);

    }

    /**
     * Fragments report link-driven navigations here; the URL opens as a new page after the current
     * one, dropping any forward pages, rather than loading in place.
     */
    public ViewFragment.OnNewPageListener listener = new ViewFragment.OnNewPageListener() {
        @Override
        public void onNewPage(String purl, String url) {
            log("onNewPageListener purl is sourceurl:" + purl + ",url is " + url + "mCurrentPage is " + mCurrentPage);
            openNewPage(url, false);
        }

    };

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public int getPageCount() {
        return viewFragments.size();
    }

    /**
     * Returns an empty string instead of failing when mCurrentPage is -1 or past the end of the
     * list.
     */
    public String getCurrentPageUrl() {
        if (mCurrentPage < 0 || mCurrentPage > viewFragments.size() - 1)
            return "";
        return viewFragments.get(mCurrentPage).url;
    }

    public BrowserWebView getCurrentBrowserWebView() {
        // Null for the same out-of-range cases; an in-range page may also return null if its
        // fragment has no view yet.
        if (mCurrentPage < 0 || mCurrentPage > viewFragments.size() - 1)
            return null;
        return viewFragments.get(mCurrentPage).fragment.getBrowserWebView();
    }


    /**
     * Only moves the pager; mCurrentPage and the shown web view are updated afterwards by
     * onPageSelected.
     */
    public void goForward() {
        if (canGoForward()) {
            mViewPager.setCurrentItem(mCurrentPage + 1);
        }
    }

    public void goBack() {
        if (canGoBack()) {
            mViewPager.setCurrentItem(mCurrentPage - 1);
        }
    }

    /**
     * Reapplies preferences to web views already built for pages; pages whose fragment has no view
     * are skipped.
     */
    public void initWebViewSetting() {
        Iterator<WrappedFragment> iterator = viewFragments.iterator();
        while (iterator.hasNext()) {
            WrappedFragment wrappedFragment = iterator.next();
            if(wrappedFragment.fragment.getBrowserWebView()!=null&&wrappedFragment.fragment.getBrowserWebView().getWebView()!=null) {
                if (wrappedFragment.fragment.getBrowserWebView().getWebView() != null) {
                    wrappedFragment.fragment.getBrowserWebView().getWebView().initializePreferences(mCtx);
                }
            }
        }
    }

    public boolean canGoForward() {
        // With mCurrentPage at -1 and at least one page present this returns true, so goForward
        // moves to page 0.
        return mCurrentPage < viewFragments.size() - 1;
    }

    public boolean canGoBack() {
        return mCurrentPage > 0;
    }

    /**
     * Thumbnail files are deleted first because their paths come from each page URL, which are
     * gone once the list is cleared. Pending handler work, including cookie saves posted but not
     * yet run, is dropped last.
     */
    public void destory() {
        Iterator<WrappedFragment> iterator = viewFragments.iterator();
        while (iterator.hasNext()) {
            WrappedFragment wrappedFragment = iterator.next();
            String url = wrappedFragment.url;
            String bmapPath = ThumbnailUtil2.getThumbnailPath(mCtx, url);
            File file = new File(bmapPath);
            if (file.exists()) {
                file.delete();
            }
        }

        if (viewFragments != null) {
            viewFragments.clear();
        }
        if (webViewPool != null) {
            webViewPool.destory();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

    }

    public void openNewUrl(String url, boolean isFromindex) {
        openNewUrl(url,isFromindex,false);
    }

    /**
     * Does nothing when there is no valid current page. A current page with an empty URL, such as
     * the blank page from init, is filled in place through reloadUrl. Otherwise isFromindex or
     * isLinkopen resets mCurrentPage to -1, so openNewPage replaces all pages with the new one,
     * and only isLinkopen is stored as the page's isFromIndex flag.
     */
    public void openNewUrl(String url, boolean isFromindex, boolean isLinkopen) {
        // Null is turned into an empty string before it is stored or loaded.
        if (TextUtils.isEmpty(url)) {
            url = "";
        }

        if (mCurrentPage >= viewFragments.size() || mCurrentPage < 0) {
            return;
        }
        WrappedFragment wrappedFragment = viewFragments.get(mCurrentPage);
        if(wrappedFragment!=null&& TextUtils.isEmpty(wrappedFragment.url)){
            reloadUrl(url);
            return;
        }

        if (isFromindex || isLinkopen) {
            mCurrentPage = -1;
        }

        log("openNewUrl:"+isLinkopen);
        openNewPage(url, isLinkopen);
    }

    public final static String DEFAULTURL = "default";

    /**
     * Builds the starting state: one page with an empty URL at index 0, with a web view created
     * and pooled but nothing loaded into it.
     */
    private void init() {
        mAdapter = new ViewFragmentPagerAdapter(mFragmentManager);
        mAdapter.setWebViewPool(webViewPool);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.setAdapter(mAdapter);
        // Keeps up to four fragments on each side of the shown page attached.
        mViewPager.setOffscreenPageLimit(4);

        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                log("PageScrollonTouch----");
                // Returning false leaves the touch to the pager's own swipe handling.
                return false;
            }
        });



        ViewFragment fragment = ViewFragment.newInstance();
        WrappedFragment wrappedFragment = new WrappedFragment(this);
        wrappedFragment.fragment = fragment;
        wrappedFragment.url = "";
        fragment.setOnNewPagerListener(listener);

        viewFragments.add(wrappedFragment);
        // The adapter keeps its own copy of the list, so it must be reset after each change to
        // viewFragments.
        mAdapter.reset(viewFragments);
        mCurrentFragment = fragment;
        mCurrentPage = 0;
        mViewPager.setCurrentItem(mCurrentPage, false);
        ScrolledBrowserWebView scrolledBrowserWebView = webViewPool.get(mCurrentPage);
        if (scrolledBrowserWebView == null) {
            scrolledBrowserWebView = initWebView();
            webViewPool.put(mCurrentPage, scrolledBrowserWebView);
        }
        mViewPager.setCurrentBrowserWebView(scrolledBrowserWebView);
        mCurrentFragment.onPageDidShow("", scrolledBrowserWebView);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
                log("onPageScrolledonPageScroll----");
            }

            @Override
            public void onPageSelected(int i) {
                log("onPageSelectedonPageSelected----" + i + ",viewfragment count is " + viewFragments.size());
                // Reselecting the current index and any index past the end of the list are
                // ignored.
                if (mCurrentPage == i) {
                    return;
                }
                if (i >= viewFragments.size()) {
                    return;
                }

                WrappedFragment wrappedFragment = viewFragments.get(i);
                mCurrentPage = i;

                mCurrentFragment = wrappedFragment.fragment;

                ScrolledBrowserWebView scrolledBrowserWebView = webViewPool.get(mCurrentPage);


                String url = wrappedFragment.url;
                // No pooled view means it was evicted or never built, so a new one is created
                // under the same index and the stored URL is loaded. An existing view is shown as
                // it is, without a reload.
                if (scrolledBrowserWebView == null) {
                    scrolledBrowserWebView = initWebView();
                    webViewPool.put(mCurrentPage, scrolledBrowserWebView);
                    scrolledBrowserWebView.loadUrl(url);
                }

                mViewPager.setCurrentBrowserWebView(scrolledBrowserWebView);
                wrappedFragment.fragment.onPageDidShow(url, scrolledBrowserWebView);



            }

            @Override
            public void onPageScrollStateChanged(int i) {
                log("PageScrollonPageScrollStateChanged----" + i);
                // Web views of all attached fragments are hidden while the pager is dragging or
                // settling, and shown again once it is idle.
                if (i == ViewPager.SCROLL_STATE_IDLE) {
                    Iterator<WrappedFragment> iterator = viewFragments.iterator();
                    while (iterator.hasNext()) {
                        WrappedFragment wrappedFragment = iterator.next();
                        if (wrappedFragment.fragment.isAdded()) {
                            wrappedFragment.fragment.onShowWebView();
                        }


                    }
                } else {
                    Iterator<WrappedFragment> iterator = viewFragments.iterator();
                    while (iterator.hasNext()) {
                        WrappedFragment wrappedFragment = iterator.next();
                        if (wrappedFragment.fragment.isAdded()) {
                            wrappedFragment.fragment.onHideWebView();
                        }


                    }
                }
            }


        });
    }


    /**
     * Receives events from every web view created by initWebView.
     */
    private WebPageEvents browserActionProxy = new WebPageEvents() {

        @Override
        public void onStartLoadUrl(String url) {

        }

        public void onStopLoadUrl(String url) {

        }

        @Override
        public void onNewPageUrl(String sourceUrl, String url,WebView from) {
            // A link opened inside a page takes the same path as a fragment's new-page callback.
            listener.onNewPage(sourceUrl, url);
        }

        @Override
        public void onPageFinished(WebView from,String url) {
            ThumbnailUtil2.scheduleCapture(from, url);
            // saveCookies compares the URL with the tab's current URL, so setLastOpenUrl must run
            // after it. Otherwise every finished page would be skipped.
            PageManager.this.saveCookies(url);

            AppManager.getInstance().getTabManager().setLastOpenUrl(url);

        }
    };


    /**
     * Skips empty URLs, the URL already recorded as the tab's last open URL (compared
     * case-insensitively) and file URLs. The cookie string is read on the calling thread, and
     * storing it is posted to the handler and then run on ThreadPools.getSinglePool(), keeping the
     * cache write off the calling thread.
     */
    final void saveCookies(String url) {
        if(TextUtils.isEmpty(url)){
            return ;

        }
        String currentUrl = AppManager.getInstance().getTabManager().lastOpenUrl;
        if(currentUrl.equalsIgnoreCase(url)){
            return;
        }
        if(url.startsWith("file://")){
            return;
        }
        final String cookie = CookieManager.getInstance().getCookie(url);
        // A new Handler binds to the looper of the thread that creates it.
        if (handler == null) {
            handler = new Handler();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                ThreadPools.getSinglePool().execute(new Runnable() {
                    @Override
                    public void run() {
                        AppManager.getInstance().getCookieCache().putCookie(url, cookie);
                    }

                });

            }
        });

    }


    /**
     * Casts mCtx to Activity. Each new view gets browserActionProxy so its link and load events
     * reach this manager, and its timers are resumed.
     */
    final ScrolledBrowserWebView initWebView() {
        log("initWebView");
        ScrolledBrowserWebView scrolledBrowserWebView = new ScrolledBrowserWebView((Activity) mCtx, mBrowserController, null, mDarkMode);
        scrolledBrowserWebView.getWebView().setDrawingCacheEnabled(true);
        scrolledBrowserWebView.setBrowserProxy(browserActionProxy);
        scrolledBrowserWebView.resumeTimers();

        return scrolledBrowserWebView;
    }

    /**
     * Appends the page, resets the adapter and jumps to the last item without animation; the
     * pager's selection callback then makes that page current.
     */
    private void addNewPage(String url, boolean isFromIndex) {
        ViewFragment fragment = ViewFragment.newInstance();
        WrappedFragment wrappedFragment = new WrappedFragment(this);

        wrappedFragment.fragment = fragment;
        wrappedFragment.url = url;
        wrappedFragment.isFromIndex = isFromIndex;
        fragment.setOnNewPagerListener(listener);

        viewFragments.add(wrappedFragment);
        mAdapter.reset(viewFragments);
        mViewPager.setCurrentItem(mAdapter.getCount() - 1, false);

        // When the list was emptied first, the only page is set up here directly, and the URL is
        // loaded only into a newly created view.
        if (viewFragments.size() == 1) {
            mCurrentFragment = fragment;
            mCurrentPage = 0;
            ScrolledBrowserWebView view = webViewPool.get(mCurrentPage);
            if (view == null) {
                view = initWebView();

                webViewPool.put(mCurrentPage, view);
                view.loadUrl(url);
            }
            mViewPager.setCurrentBrowserWebView(view);

            fragment.onPageDidShow(url, view);


        }

    }

    /**
     * Returns the URLs in page order, one per page, including empty ones such as the initial blank
     * page.
     */
    public List<String> getUrls() {
        List<String> urls = new ArrayList<>();
        for (WrappedFragment fragment : viewFragments) {

            urls.add(fragment.url);


        }
        return urls;

    }
}
