package dotc.mobi.swift.browser.activity;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.util.NetworkUtils;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.entity.HistoryItem;
import dotc.mobi.swift.browser.helper.FileUtils;
import dotc.mobi.swift.browser.manager.AppManager;
import dotc.mobi.swift.browser.preferences.AppSettings;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows under the search box: the search history matching the typed text, then the search
 * suggestions for it. SuggestionFilter and SuggestionLoadTask fill it.
 */
public class SearchSuggestionAdapter extends BaseAdapter implements Filterable {

    private static final long INTERVAL_DAY = 1000 * 60 * 60 * 24;
    final SearchPageActivity activity;
    private final Context context;
    boolean searchEnabled;
    boolean suppressed;
    boolean loading;
    List<HistoryItem> suggestions = new ArrayList<HistoryItem>();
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
            suggestions = new ArrayList<HistoryItem>();
        } else {
            found = AppManager.getInstance().getHistoryDb().searchHistory(query);
        }
        history = found != null ? found : new ArrayList<HistoryItem>();
    }

    List<HistoryItem> buildItems() {
        List<HistoryItem> items = new ArrayList<HistoryItem>(history);
        items.addAll(suggestions);
        return items;
    }

    /**
     * The suggestion file cached for query (Google's toolbar XML), fetched again when missing or a
     * day old while the network is up. It does not exist when nothing could be fetched.
     */
    File getSuggestionFile(String query) {
        File file = new File(context.getCacheDir(), query.hashCode() + ".sgg");
        if ((file.exists() && System.currentTimeMillis() - file.lastModified() < INTERVAL_DAY)
                || !NetworkUtils.isNetworkAvailable(context)) {
            return file;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL("https://www.google.com/complete/search?output=toolbar&hl="
                    + Locale.getDefault().getLanguage() + "&q=" + Uri.encode(query, "+")).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            FileUtils.copyToFile(connection.getInputStream(), file);
        } catch (IOException e) {
            file.delete();
        } finally {
            if (connection != null) connection.disconnect();
        }
        return file;
    }

    boolean hasSuggestions() {
        return !displayItems.isEmpty();
    }

    @Override
    public Filter getFilter() {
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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SuggestionViewHolder holder;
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
