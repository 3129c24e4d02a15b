package dotc.mobi.swift.browser.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import dotc.mobi.swift.browser.helper.ThumbnailUtil;
import dotc.mobi.swift.browser.ui.view.pageable.CustomWebViewPager;
import dotc.mobi.swift.browser.ui.view.webkit.BrowserWebView;

/**
 * One browser tab: its pager of web views, whether the page is shown, and its screenshot for
 * the tab switcher.
 */
public class BrowserViewEntity {

    public enum BrowserViewType {
        NORMAL, NO_HEAD
    }

    private final CustomWebViewPager mBrowserWebView;
    private BrowserViewType mBrowserViewType = BrowserViewType.NORMAL;
    private boolean mIsShow;
    private Bitmap mShotcutBitmap;
    private int mTag;

    public BrowserViewEntity(CustomWebViewPager browserWebView) {
        mBrowserWebView = browserWebView;
    }

    public CustomWebViewPager getmBrowserWebView() {
        return mBrowserWebView;
    }

    public BrowserViewType getmBrowserViewType() {
        return mBrowserViewType;
    }

    public void setmBrowserViewType(BrowserViewType type) {
        mBrowserViewType = type;
    }

    public boolean isShowWebView() {
        return mIsShow;
    }

    public void setIsShow(boolean isShow) {
        mIsShow = isShow;
    }

    public Bitmap getWebViewShotcutBitmap() {
        return mShotcutBitmap;
    }

    public void setmShotcutBitmap(Bitmap bitmap) {
        mShotcutBitmap = bitmap;
    }

    public int getTag() {
        return mTag;
    }

    public void setTag(int tag) {
        mTag = tag;
    }

    /** Shoots the tab's current web page. */
    public void captureCurrViewBitmap() {
        BrowserWebView current = mBrowserWebView == null ? null : mBrowserWebView.getCurrentBrowserWebView();
        if (current != null)
            mShotcutBitmap = ThumbnailUtil.captureViewBitmap(mBrowserWebView.getContext(), current.getWebView());
    }

    /** Shoots another view (the home screen) for a tab that shows no page. */
    public void capturNewViewBitmap(Context context, View view) {
        mShotcutBitmap = ThumbnailUtil.captureViewBitmap(context, view);
    }
}
