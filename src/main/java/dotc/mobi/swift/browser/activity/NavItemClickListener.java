package dotc.mobi.swift.browser.activity;

import android.view.View;

import dotc.mobi.swift.browser.adapter.ItemActionListener;
import dotc.mobi.swift.browser.manager.BrowserManager;
import dotc.mobi.swift.browser.database.bookmark.BookMark;
import dotc.mobi.swift.browser.entity.AppEntity.NavItemType;

import com.wellenix.events.Analytics;

/**
 * Handles actions on bookmark rows in the nav screen; plain item clicks are ignored.
 */
class NavItemClickListener implements ItemActionListener {
    final NavActivity activity;

    NavItemClickListener(NavActivity navActivity) {
        activity = navActivity;
    }

    @Override
    public void onItemClicked(View v, Object o) {

    }

    @Override
    public void onItemAction(Object object, int action) {
        // Anything that is not a BookMark fails this cast; null passes the cast and is skipped
        // below.
        final BookMark bookMark = (BookMark) object;
        if (bookMark != null) {
            // Action 1 removes the url from the HISTORY nav items.
            if (action == 1) {
                //删除
                BrowserManager.getInstance().getTabManager().removeNavItem(NavItemType.HISTORY, bookMark.getUrl());
                activity.mDataAdapter.notifyDataSetChanged();
            } else {
                // Every action value other than 1 adds the bookmark, so unknown codes count as
                // adds.
                BrowserManager.getInstance().getTabManager()
                        .addNavItem(bookMark.getTitle(), bookMark.getUrl(), "", NavItemType.HISTORY, "Untitled");
                activity.mDataAdapter.notifyDataSetChanged();
                Analytics.trackValueEvent("home_self_nav_add_by_bookmark", bookMark.getUrl(), Long.valueOf(1L));
            }
        }
    }
}
