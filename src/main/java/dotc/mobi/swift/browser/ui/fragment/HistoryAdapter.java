/*
 * The row list is read from the history database at construction, then replaced whole either by
 * reload or by the filter's published results, and each replacement calls owner.updateEmptyState.
 * getView binds rows and registers the adapter itself as their click listener, so onClick reads
 * the search text back from the row's own views.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

import java.util.List;

/**
 * The search history of the search page, newest first; the typed text filters it. A row searches
 * its url, or its title when it has none, through the owner's host.
 */
public class HistoryAdapter extends BaseAdapter implements Filterable, View.OnClickListener {
    final SearchHistoryFragment owner;
    private final Context context;
    private List<HistoryItem> items;
    private Filter filter;

    public HistoryAdapter(SearchHistoryFragment owner, Context context, boolean dark, boolean incognito) {
        this.owner = owner;
        this.context = context;
        // getCount treats a null list as empty, but getItem and getView index it directly.
        items = AppManager.getInstance().getHistoryDb().getAll();
    }

    public void reload() {
        items = AppManager.getInstance().getHistoryDb().getAll();
        owner.updateEmptyState();
    }

    public boolean isHistoryEmpty() {
        return items == null || items.isEmpty();
    }

    @Override
    public Filter getFilter() {
        // Built once and reused, so every later getFilter call returns the same Filter.
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    // Filter runs this on a worker thread: an empty or null constraint returns the
                    // whole history, any other text goes to searchHistory.
                    results.values = TextUtils.isEmpty(constraint) ? AppManager.getInstance().getHistoryDb().getAll()
                            : AppManager.getInstance().getHistoryDb().searchHistory(constraint.toString());
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the main thread and swaps in the result list as a whole.
                    items = (List<HistoryItem>) results.values;
                    owner.updateEmptyState();
                }
            };
        }
        return filter;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow an item across reloads or filtering.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ThemeItemViewHolder holder;
        // Inflation, holder lookup and the click listener happen only for a new row; a recycled
        // row keeps its holder in the tag and its listener.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.search_suggestion_item, parent, false);
            holder = new ThemeItemViewHolder(this);
            holder.rootView = view;
            holder.thumbnailView = (ImageView) view.findViewById(R.id.suggestion_icon);
            holder.titleView = (TextView) view.findViewById(R.id.suggestion_title);
            holder.subtitleView = (TextView) view.findViewById(R.id.suggestion_url);
            view.setTag(holder);
            view.setOnClickListener(this);
        } else {
            holder = (ThemeItemViewHolder) view.getTag();
        }
        HistoryItem item = items.get(position);
        holder.thumbnailView.setImageResource(item.getImageId());
        holder.titleView.setText(item.getTitle());
        holder.subtitleView.setText(item.getUrl());
        return view;
    }

    @Override
    public void onClick(View v) {
        ThemeItemViewHolder holder = (ThemeItemViewHolder) v.getTag();
        // Uses the text shown in the row: a row whose url is empty searches its title instead.
        CharSequence url = holder.subtitleView.getText();
        owner.host.goToSearch(1, (TextUtils.isEmpty(url) ? holder.titleView.getText() : url).toString());
    }
}
