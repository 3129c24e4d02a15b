/*
 * Runs on the looper it is given and receives the message sent by the history runnables after they
 * have set historyItems. For viewMode 2 it groups historyItems by date into the fragment's
 * dateTitles and groupedHistory, installs a new expandable adapter and expands one group. For
 * viewMode 3 it attaches a new flat list adapter.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import dotc.mobi.swift.browser.entity.HistoryItem;
import dotc.mobi.swift.browser.helper.DateUtils;
import dotc.mobi.swift.browser.helper.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

class HistoryLoadHandler extends Handler {
    final ItemHistoryFragment owner;
    HistoryLoadHandler(ItemHistoryFragment fragment, Looper looper) {
        super(looper);
        owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            // The content area is shown only when at least one item loaded.
            owner.setContentVisible(owner.historyItems.size() > 0);
            if (owner.viewMode == 2) {
                owner.markBookmarked(owner.historyItems);
                ItemHistoryFragment.historyCleaner = new HistoryExpandableAdapter(owner);
                 List<HistoryItem> today = new ArrayList<HistoryItem>();
                List<HistoryItem> yestoday = new ArrayList<HistoryItem>();
                for (HistoryItem item : owner.historyItems) {
                    long time = item.getTime();
                    // The first ten characters of the formatted date are the group key, so items
                    // whose formatted dates share them land in the same group.
                    String timeStr = NumberFormatUtils.formatDate(time).substring(0, 10);
                    // Only items older than yesterday create or join dated groups. A key not yet
                    // in dateTitles gets a new list, and a known key appends to its existing list.
                    if (owner.dateTitles.contains(timeStr)==false&&!DateUtils.isToday(time)&&!DateUtils.isYesterday(time)) {
                        owner.dateTitles.add(timeStr);
                        owner.groupedHistory.put(timeStr, new ArrayList<HistoryItem>());
                        owner.groupedHistory.get(timeStr).add(item);
                    } else if (owner.dateTitles.contains(timeStr)&&!DateUtils.isToday(time)&&!DateUtils.isYesterday(time)){
                            owner.groupedHistory.get(timeStr).add(item);
                    }else{
                        // Today's and yesterday's items go to local lists instead, and the
                        // continue only skips the yesterday test.
                        if (DateUtils.isToday(time)) {
                            today.add(item);
                            continue;
                        }
                        if (DateUtils.isYesterday(time)) {
                            yestoday.add(item);
                        }
                    }

                }
                // Positions 0 and 1 of dateTitles are used as the today and yesterday keys, so
                // dateTitles must already hold those two titles. Their lists replace any earlier
                // entries.
                owner.groupedHistory.put(owner.dateTitles.get(0), today);
                owner.groupedHistory.put(owner.dateTitles.get(1), yestoday);
                ItemHistoryFragment.historyCleaner.setData(owner.groupedHistory, owner.dateTitles);
               // A stored selectedIndex reopens that group 250 ms later through
               // ExpandGroupRunnable.
               if (owner.selectedIndex != -1) {
                    owner.expandableList.postDelayed(new ExpandGroupRunnable(this), 250);
                }
                owner.expandableList.setAdapter(ItemHistoryFragment.historyCleaner);
                // Default expansion picks today if it has items, else yesterday, else the first
                // dated group if one exists. For example, empty today and yesterday lists with one
                // older day expand group 2.
                if (today.size() > 0) {
                    owner.expandableList.expandGroup(0);
                } else if (yestoday.size() > 0&&today.size()==0) {
                    owner.expandableList.expandGroup(1);
                } else if (yestoday.size()==0&&today.size()==0&&owner.dateTitles.size() > 2) {
                     owner.expandableList.expandGroup(2);
                }
            } else if (owner.viewMode == 3) {
                // A new flat adapter is created on each load and kept in a static field, where
                // ClearHistoryConfirmListener reaches it.
                if (owner.historyItems != null && owner.historyItems.size() >= 0) {
                    ItemHistoryFragment.historyHelper = new HistoryListAdapter(owner);
                    owner.listView.setAdapter(ItemHistoryFragment.historyHelper);
                }
            }
        }
    }
}
