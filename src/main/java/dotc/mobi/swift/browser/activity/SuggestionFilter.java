/*
 * Filter behind the search suggestion list. Each filtering pass may post a background suggestion
 * search and always updates the adapter's query. publishResults then rebuilds the adapter's
 * displayed items from whatever it holds.
 */
package dotc.mobi.swift.browser.activity;

import android.text.TextUtils;
import android.widget.Filter;

import dotc.mobi.swift.browser.entity.HistoryItem;

import java.util.Locale;

public class SuggestionFilter extends Filter {

    final SearchSuggestionAdapter adapter;

    public SuggestionFilter(SearchSuggestionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // A null constraint returns empty results without touching the adapter or starting a
        // search.
        if (constraint == null) return results;
        // Lowercased with the default locale only for the search; updateQuery still receives the
        // original text, so "Foo Bar" searches "foo bar" but shows "Foo Bar".
        String searchstr = constraint.toString().toLowerCase(Locale.getDefault());
        if (!TextUtils.isEmpty(searchstr)) {
            // A search is posted only if searching is on, not suppressed, and no
            // SuggestionLoadTask is still loading. This keeps at most one load in flight.
            if (adapter.searchEnabled && !adapter.suppressed && !adapter.loading) {
                adapter.activity.mHanlder.post(new SearchRunnable(this, searchstr));
            }
            adapter.updateQuery(constraint.toString());
            // Count is set to 1 in both branches regardless of how many items exist.
            results.count = 1;
        } else {
            adapter.updateQuery(constraint.toString());
            results.count = 1;
        }
        return results;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        // When an item is picked, the text put into the field is the HistoryItem's URL.
        return ((HistoryItem) resultValue).getUrl();
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.displayItems = adapter.buildItems();
        adapter.notifyDataSetChanged();
    }

}
