/*
 * Handles actions on a bookmark row. Action 1 removes the HISTORY navigation item that has the
 * bookmark's URL; any other action adds one built from the bookmark. In both cases the fragment's
 * bookmark adapter is refreshed.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.view.View;

import com.wellenix.events.Analytics;

import dotc.mobi.swift.browser.adapter.ItemActionListener;
import dotc.mobi.swift.browser.database.bookmark.BookMark;
import dotc.mobi.swift.browser.entity.AppEntity.NavItemType;
import dotc.mobi.swift.browser.manager.AppManager;

class BookMarkNavListener implements ItemActionListener {
    final NavBookmarkFragment fragment;

     BookMarkNavListener( NavBookmarkFragment navBookmarkFragment) {
        this.fragment = navBookmarkFragment;
    }

    @Override
    public void onItemClicked( View view,  Object obj) {
        
    }

    @Override
    public void onItemAction( Object obj, int i) {
        // A null item passes the cast and is ignored below; a non-BookMark item throws
        // ClassCastException.
        BookMark bookMark = (BookMark) obj;
        if (bookMark != null) {
            if (i == 1) {
                AppManager.getInstance().getTabManager().removeNavItemByUrl(NavItemType.HISTORY, bookMark.getUrl());
                this.fragment.bookmarkAdapter.notifyDataSetChanged();
                return;
            }
            // Every action code other than 1 adds the item, passing an empty string and "Untitled"
            // exactly as written; only an add logs an analytics event carrying the URL.
            AppManager.getInstance().getTabManager().addNavItem(bookMark.getTitle(), bookMark.getUrl(), "", NavItemType.HISTORY, "Untitled");
            this.fragment.bookmarkAdapter.notifyDataSetChanged();
            Analytics.trackValueEvent("home_self_nav_add_by_bookmark", bookMark.getUrl(), Long.valueOf(1));
        }
    }
}
