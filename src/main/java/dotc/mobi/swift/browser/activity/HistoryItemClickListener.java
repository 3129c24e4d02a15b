package dotc.mobi.swift.browser.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import dotc.mobi.swift.browser.entity.HistoryItem;

/**
 * A suggestion or history row searches its url, or its title when it has none. The footer row
 * carries no item and is left to its own listener.
 */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final SearchPageActivity activity;

    HistoryItemClickListener(SearchPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof HistoryItem) {
            HistoryItem history = (HistoryItem) item;
            activity.mSearchUrl = TextUtils.isEmpty(history.getUrl()) ? history.getTitle() : history.getUrl();
            activity.updateSearchText();
            activity.search(0);
        }
    }
}
