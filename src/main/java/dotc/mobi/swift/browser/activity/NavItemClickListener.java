/*
 * Handles actions on bookmark rows in AddNavActivity. Action 1 removes the bookmark's url from the
 * HISTORY navigation items. Any other action adds it there, passing "Untitled" as the last
 * argument, and tracks an analytics event. Both branches refresh viewAdpater afterwards, and plain
 * item clicks do nothing.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;

import dotc.mobi.swift.browser.adapter.ItemActionListener;
import dotc.mobi.swift.browser.manager.AppManager;
import dotc.mobi.swift.browser.database.bookmark.BookMark;
import dotc.mobi.swift.browser.entity.AppEntity.NavItemType;

import com.wellenix.events.Analytics;

class NavItemClickListener implements ItemActionListener {
    final AddNavActivity activity;

    NavItemClickListener(AddNavActivity navActivity) {
        activity = navActivity;
    }

    @Override
    public void onItemClicked(View v, Object o) {

    }

    @Override
    public void onItemAction(Object object, int action) {
        // A non-BookMark object throws ClassCastException here, while a null object skips both
        // branches.
        final BookMark bookMark = (BookMark) object;
        if (bookMark != null) {
            if (action == 1) {
                //删除
                AppManager.getInstance().getTabManager().removeNavItemByUrl(NavItemType.HISTORY, bookMark.getUrl());
                activity.viewAdpater.notifyDataSetChanged();
            } else {
                AppManager.getInstance().getTabManager()
                        .addNavItem(bookMark.getTitle(), bookMark.getUrl(), "", NavItemType.HISTORY, "Untitled");
                activity.viewAdpater.notifyDataSetChanged();
                Analytics.trackValueEvent("home_self_nav_add_by_bookmark", bookMark.getUrl(), Long.valueOf(1L));
            }
        }
    }
}
