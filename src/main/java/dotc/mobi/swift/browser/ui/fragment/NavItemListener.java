package dotc.mobi.swift.browser.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import com.wellenix.events.Analytics;

import dotc.mobi.swift.browser.activity.AddNavActivity;
import dotc.mobi.swift.browser.activity.SwiftBrowserActivity;
import dotc.mobi.swift.browser.adapter.NavGridCallback;
import dotc.mobi.swift.browser.adapter.NavGridMode;
import dotc.mobi.swift.browser.entity.AppEntity.NavItem;
import dotc.mobi.swift.browser.entity.AppEntity.NavItemType;
import dotc.mobi.swift.browser.helper.PageUrls;
import dotc.mobi.swift.browser.manager.AppManager;

/**
 * Actions on the home grid: a site opens in the browser, a folder opens over the grid, the
 * trailing cell adds a site and the "more" cell opens the navigation page; in edit mode only
 * folders open. A long press on an editable site enters edit mode and starts dragging it.
 */
class NavItemListener implements NavGridCallback {
    final NavigateFragment fragment;

    NavItemListener(NavigateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public NavGridMode getNavGridModel() {
        return NavGridMode.NAV_MODEL;
    }

    @Override
    public boolean isEdit() {
        return fragment.editMode;
    }

    @Override
    public void actionDelete(int position) {
        if (position < fragment.navItems.size()) {
            AppManager.getInstance().getTabManager().removeNavItem(fragment.navItems.get(position));
        }
    }

    @Override
    public void actionOnClick(View v, int position) {
        SwiftBrowserActivity activity = (SwiftBrowserActivity) fragment.getActivity();
        if (position >= fragment.navItems.size()) {
            activity.startActivity(new Intent(activity, AddNavActivity.class));
            return;
        }
        NavItem item = fragment.navItems.get(position);
        if (item.mIsDir) {
            Rect rect = new Rect();
            v.getGlobalVisibleRect(rect);
            fragment.showMergeView(item, rect);
        } else if (fragment.editMode) {
            return;
        } else if (item.mType == NavItemType.NAVMORE) {
            activity.showNavBrowserview(PageUrls.getNavIndexUrl(activity));
        } else {
            activity.showBrowserview(item.mUrl, true, false);
            Analytics.trackValueEvent("home_self_nav_click", item.mUrl, 1L);
        }
    }

    @Override
    public boolean actionOnLongClick(int position) {
        if (position >= fragment.navItems.size() || !fragment.navItems.get(position).mCanEdit) {
            return false;
        }
        fragment.setEditMode(true);
        fragment.gridView.onLongClick(position);
        return true;
    }
}
