/*
 * Base class for pager pages that report page views. showFragment and hideFragment mark the page
 * shown or hidden and send trackPageBegin or trackPageEnd to Analytics, under the name each
 * subclass returns from getPageName. Callers pair the two calls so that every begin gets a
 * matching end. isViewCreated turns true once onActivityCreated has run.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.os.Bundle;
import android.util.Log;

import com.wellenix.events.Analytics;

import org.obroto.alog.ALog;

/**
 * PackageName :dotc.mobi.swift.browser.ui.fragment
 */
public abstract class BasePagerFragment extends ThemeFragment {

    /**
     * The same name is used for both the log line and the analytics begin and end calls, so it
     * must not change between showFragment and hideFragment.
     */
    protected abstract String getPageName();

    private boolean viewCreated = false;

    private boolean isShown = false;

    private boolean analyticsEnabled = true;

    public boolean isAnalyticsEnabled() {
        return analyticsEnabled;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The flag is set after super returns, so isViewCreated stays false throughout the super
        // call.
        this.viewCreated = true;
    }

    public void showFragment() {
        this.isShown = true;
        if (this.isAnalyticsEnabled()) {
            ALog.d("Analytics", Log.INFO, this.getPageName() + " onFragmentShow");
            Analytics.trackPageBegin(this.getPageName());
        }
    }

    public void hideFragment() {
        this.isShown = false;
        if (this.isAnalyticsEnabled()) {
            ALog.d("Analytics", Log.INFO, this.getPageName() + " onFragmentHide");
            Analytics.trackPageEnd(this.getPageName());
        }
    }

    public boolean isViewCreated() {
        return this.viewCreated;
    }

}
