/*
 * Handles a tap on a child row of the grouped history. It logs which date group was tapped, opens
 * the row's URL through the fragment, and then finishes the hosting activity.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.view.View;

import com.wellenix.events.Analytics;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.entity.HistoryItem;

class HistoryChildClickListener implements View.OnClickListener {
    final HistoryExpandableAdapter adapter;
    final int groupPosition;
    final int childPosition;
    HistoryChildClickListener(HistoryExpandableAdapter expandableAdapter, int group, int child) {
        adapter = expandableAdapter;
        groupPosition = group;
        childPosition = child;
    }

    @Override
    public void onClick(View view) {
        // Groups are told apart by comparing the group key with the localized today and yesterday
        // titles. Any other key, such as a dated group, is logged as history_older.
        if (adapter.groupKeys.get(groupPosition).equals(adapter.owner.context.getResources().getString(R.string.bookmark_title_today))) {
            Analytics.trackValueEvent("history_action", "history_today", 1L);
        } else if (adapter.groupKeys.get(groupPosition).equals(adapter.owner.context.getResources().getString(R.string.bookmark_title_yestoday))) {
            Analytics.trackValueEvent("history_action", "history_yestoday", 1L);
        }else {
            Analytics.trackValueEvent("history_action", "history_older", 1L);
        }
        adapter.owner.openUrl(((HistoryItem) adapter.getChild(groupPosition, childPosition)).getUrl());
        adapter.owner.activity.finish();
    }
}
