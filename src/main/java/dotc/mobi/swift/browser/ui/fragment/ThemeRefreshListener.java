/*
 * Pull-to-refresh listener that reloads the theme fragment's data on each refresh and does nothing
 * else.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class ThemeRefreshListener implements OnRefreshListener {
    final ThemeSettingsBaseFragment fragment;

    ThemeRefreshListener(ThemeSettingsBaseFragment baseFragment) {
        fragment = baseFragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadData();
    }
}
