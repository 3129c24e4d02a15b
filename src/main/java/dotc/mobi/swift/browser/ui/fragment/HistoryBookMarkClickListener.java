/*
 * Handles the bookmark icon on a history row and toggles whether the row's URL is bookmarked. The
 * database, the item's isAddBookMark flag and the icon drawable are changed together. The group
 * position goes into selectedIndex so that the list can reopen that group after a reload.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.view.View;

import com.wellenix.events.Analytics;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.database.bookmark.BookMark;
import dotc.mobi.swift.browser.database.bookmark.BookMarkDao;
import dotc.mobi.swift.browser.entity.HistoryItem;
import org.common.io.ToastUtils;

class HistoryBookMarkClickListener implements View.OnClickListener {
    final HistoryExpandableAdapter adapter;
    final HistoryItem item;
    final HistoryViewHolder holder;
    final int position;
    HistoryBookMarkClickListener(HistoryExpandableAdapter expandableAdapter, HistoryItem item, HistoryViewHolder viewHolder, int groupPosition) {
        adapter = expandableAdapter;
        this.item = item;
        holder=viewHolder;
        position= groupPosition;
    }

    @Override
    public void onClick(View view) {
        // An already bookmarked item is deleted by URL through the fragment's DAO, and its icon
        // goes back to the plain history_bookmark drawable.
        if (item.isAddBookMark()) {
            adapter.owner.bookMarkDao.deleteByUrl(item.getUrl());
            item.setIsAddBookMark(false);
            holder.deleteIcon.setImageResource(R.drawable.history_bookmark);
            adapter.owner.selectedIndex = position;
            Analytics.trackValueEvent("history_action", "delete_from_bookmark", 1L);
        }else {
            BookMark bookmark = new BookMark();
            bookmark.setFavicon(item.getBitmap());
            bookmark.setTitle(item.getTitle());
            bookmark.setUrl(item.getUrl());
            bookmark.setState(1);
            // Duplicate check by URL. If any bookmark already has this URL, nothing is saved, the
            // flag and icon stay as they were, and a failure toast is shown.
            if(BookMarkDao.getInstance(adapter.owner.context).findByUrl(item.getUrl())==null){
                BookMarkDao.getInstance(adapter.owner.context).save(bookmark);
                item.setIsAddBookMark(true);
                holder.deleteIcon.setImageResource(R.drawable.bookmark_selected);
                ToastUtils.show(adapter.owner.context, R.string.add_bookmark_success);
                Analytics.trackValueEvent("history_action", "add_to_bookmark", 1L);
            }else {
                ToastUtils.show(adapter.owner.context,R.string.add_bookmark_fail);
            }
            // selectedIndex is set for both outcomes, including when saving was refused.
            adapter.owner.selectedIndex = position;
            }
    }
}
