/*
 * Feeds the pager with fragments that PageManager has already built, taking them from a private
 * copy of the page list that reset refreshes. On each getItem the fragment receives its page's
 * URL, origin flag and the pooled web view for the same position, so pool keys and pager positions
 * must stay aligned. The saved state of each fragment is given Fragment's class loader as the item
 * is instantiated.
 */
package dotc.mobi.swift.browser.ui.view.pageable;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import dotc.mobi.swift.browser.ui.view.webkit.ScrolledBrowserWebView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.obroto.alog.ALog;

class ViewFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private List<WrappedFragment> fragments = new ArrayList<WrappedFragment>();
    private WebViewPool mWebViewPool;

    public ViewFragmentPagerAdapter(FragmentManager fm) {
        super(fm);


    }

    public void setWebViewPool(WebViewPool webViewPool) {
        this.mWebViewPool = webViewPool;
    }

    /**
     * Copies the list, so later changes to PageManager's list are seen only after another reset.
     */
    public void reset(List<WrappedFragment> fragmentList) {
        fragments.clear();
        fragments.addAll(fragmentList);
        this.notifyDataSetChanged();
    }


    /**
     * Returns the existing fragment instead of a new one; the web view passed in may be null when
     * the pool holds none for this position.
     */
    @Override
    public Fragment getItem(int position) {
        WrappedFragment wrappedFragment = fragments.get(position);
        Log.d("PageManager", "getItem:" + position + ",isFromIndex:" + wrappedFragment.isFromIndex);
        ViewFragment fragment = wrappedFragment.fragment;
        fragment.setUrl(wrappedFragment.url);

        fragment.isFromIndex = wrappedFragment.isFromIndex;

        ScrolledBrowserWebView webView = mWebViewPool.get(position);
        fragment.setWebView(webView);
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object obj = super.instantiateItem(container, position);
        // 修改 FragmentStatePagerAdapter 中 Fragment 的 .mSavedFragmentState#mClassLoader
        try {
            // Setting the class loader on the saved-state Bundle lets it unparcel classes visible
            // to Fragment's loader; any reflection failure is only logged and the item is still
            // returned.
            Field fField = Fragment.class.getDeclaredField("mSavedFragmentState");
            fField.setAccessible(true);
            Bundle value = (Bundle) fField.get(obj);
            if (value != null) {
                value.setClassLoader(Fragment.class.getClassLoader());
            }
        } catch (Exception e) {
            ALog.d("ViewFragmentPagerAdapter", 2, "instantiateItem error.");
        }
        return obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }


}
