/*
 * Supplies the list rows shown under the search box. A filter calls updateQuery with the typed
 * text; updateQuery refreshes the matching history from the history database and clears the
 * suggestions on empty text. buildItems joins history first, then suggestions, into a new list.
 * The list view reads only displayItems, so a new result appears once displayItems is replaced.
 * Rows recycle their views through a holder kept in the view tag.
 */
package dotc.mobi.swift.browser.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.entity.HistoryItem;
import dotc.mobi.swift.browser.manager.AppManager;
import dotc.mobi.swift.browser.preferences.AppSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows under the search box: the search history matching the typed text, then the search
 * suggestions for it. SuggestionFilter and SuggestionLoadTask fill it.
 */
public class SearchSuggestionAdapter extends BaseAdapter implements Filterable {

    final SearchPageActivity activity;
    private final Context context;
    /**
     * Taken once from the search suggestion setting when the adapter is built.
     */
    boolean searchEnabled;
    /**
     * True in incognito mode.
     */
    boolean suppressed;
    boolean loading;
    List<HistoryItem> suggestions = new ArrayList<HistoryItem>();
    /**
     * The only list the adapter methods read; history and suggestions reach the screen only by
     * being copied into it.
     */
    List<HistoryItem> displayItems = new ArrayList<HistoryItem>();
    private List<HistoryItem> history = new ArrayList<HistoryItem>();
    String searchLabel;
    private Filter filter;

    public SearchSuggestionAdapter(SearchPageActivity activity, Context context, boolean dark, boolean incognito) {
        this.activity = activity;
        this.context = context;
        searchEnabled = AppSettings.getInstance().isGoogleSearchSuggestions();
        suppressed = incognito;
        searchLabel = context.getString(R.string.search_hint);
    }

    /**
     * Runs on the filter's worker thread. Empty text matches no history and drops the suggestions.
     */
    void updateQuery(String query) {
        List<HistoryItem> found = null;
        if (TextUtils.isEmpty(query)) {
            // A fresh list replaces the suggestions rather than clearing the old one, so a reader
            // still holding the old list keeps it intact.
            suggestions = new ArrayList<HistoryItem>();
        } else {
            found = AppManager.getInstance().getHistoryDb().searchHistory(query);
        }
        // A null result from the database becomes an empty list, so buildItems never meets null.
        history = found != null ? found : new ArrayList<HistoryItem>();
    }

    List<HistoryItem> buildItems() {
        // Copies history first so that adding suggestions leaves the history list unchanged.
        List<HistoryItem> items = new ArrayList<HistoryItem>(history);
        items.addAll(suggestions);
        return items;
    }

    /**
     * The suggestion file cached for query (the suggestion service's XML). The service is outside
     * and can't be had here, so nothing fetches it: only a file already cached is read.
     */
    File getSuggestionFile(String query) {
        // Named by the query's hash: "a" has hash 97 and maps to 97.sgg in the cache directory; a
        // negative hash gives a name starting with a minus sign.
        return new File(context.getCacheDir(), query.hashCode() + ".sgg");
    }

    boolean hasSuggestions() {
        return !displayItems.isEmpty();
    }

    @Override
    public Filter getFilter() {
        // Built on first use and reused afterwards.
        if (filter == null) filter = new SuggestionFilter(this);
        return filter;
    }

    @Override
    public int getCount() {
        return displayItems.size();
    }

    @Override
    public Object getItem(int position) {
        return displayItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position stands in as the id, so ids change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SuggestionViewHolder holder;
        // No recycled row: inflate one and keep its child views in a holder, so later binds skip
        // findViewById.
        if (view == null) {
            view = activity.mInflater.inflate(R.layout.search_suggestion_item, parent, false);
            holder = new SuggestionViewHolder(this);
            holder.itemView = view;
            holder.icon = (ImageView) view.findViewById(R.id.suggestion_icon);
            holder.title = (TextView) view.findViewById(R.id.suggestion_title);
            holder.subtitle = (TextView) view.findViewById(R.id.suggestion_url);
            view.setTag(holder);
        } else {
            holder = (SuggestionViewHolder) view.getTag();
        }
        HistoryItem item = displayItems.get(position);
        holder.icon.setImageResource(item.getImageId());
        holder.title.setText(item.getTitle());
        holder.subtitle.setText(item.getUrl());
        return view;
    }
}
