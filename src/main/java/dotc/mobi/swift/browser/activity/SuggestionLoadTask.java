/*
 * Loads up to five search suggestions from a local XML file off the main thread and hands them to
 * SearchSuggestionAdapter. loadSuggestions runs in doInBackground and raises the adapter's loading
 * flag. publishSuggestions runs in onPostExecute on the main thread, swaps in the list, rebuilds
 * the displayed items and clears the flag. While loading is true, SuggestionFilter posts no new
 * search.
 */
package dotc.mobi.swift.browser.activity;

import android.os.AsyncTask;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.entity.HistoryItem;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

class SuggestionLoadTask extends AsyncTask<String, Void, List<HistoryItem>> {

    final SearchSuggestionAdapter adapter;
    private XmlPullParserFactory factory;
    private XmlPullParser parser;

    SuggestionLoadTask(SearchSuggestionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected List<HistoryItem> doInBackground(String... arg) {
        return loadSuggestions(arg);
    }

    @Override
    protected void onPostExecute(List<HistoryItem> result) {
        publishSuggestions(result);
    }

    protected List<HistoryItem> loadSuggestions(String... arg) {
        // Set before any work, so the filter stops posting searches until publishSuggestions
        // resets it.
        adapter.loading = true;
        List<HistoryItem> list = new ArrayList<HistoryItem>();
        String value = arg[0];
        try {
            // Spaces become plus signs before the file lookup, so "new york" looks up the file for
            // "new+york".
            value = value.replace(" ", "+");
            URLEncoder.encode(value, "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // When no file exists, an empty list is returned and published, clearing earlier
        // suggestions.
        File suggestionFile = adapter.getSuggestionFile(value);
        if (suggestionFile.exists()) {
            InputStream ips = null;
            try {
                ips = new BufferedInputStream(new FileInputStream(suggestionFile));
                if (factory == null) {
                    factory = XmlPullParserFactory.newInstance();
                    // The factory and parser are created on first use and kept in fields for this
                    // task instance.
                    factory.setNamespaceAware(true);
                }
                if (parser == null) parser = factory.newPullParser();
                // The stream is decoded as ISO-8859-1 regardless of any encoding the XML declares.
                parser.setInput(ips, "ISO-8859-1");
                int suggestionCount = 0;
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    // Only start tags named suggestion count. Their data attribute becomes both
                    // the quoted text after searchLabel and the item's second argument, so label
                    // "Search" and data "cats" give the title Search "cats".
                    if (eventType == XmlPullParser.START_TAG && "suggestion".equals(parser.getName())) {
                        String suggestion = parser.getAttributeValue(null, "data");
                        list.add(new HistoryItem(
                                adapter.searchLabel + " \"" + suggestion + "\"", suggestion, R.drawable.ic_search));
                        suggestionCount++;
                        // The loop stops after the fifth suggestion, so at most five items are
                        // returned.
                        if (suggestionCount >= 5) break;
                    }
                    eventType = parser.next();
                }
            } catch (Exception e) {
                // A parse or read error ends the loop, but the items gathered so far are still
                // returned.
                e.printStackTrace();
            } finally {
                // The stream is closed whether parsing finished, stopped at five, or failed.
                if (ips != null) {
                    try {
                        ips.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        return list;
    }

    protected void publishSuggestions(List<HistoryItem> list) {
        adapter.suggestions = list;
        adapter.displayItems = adapter.buildItems();
        adapter.notifyDataSetChanged();
        // Cleared last, after the adapter is refreshed, so the next filter pass may start a new
        // search.
        adapter.loading = false;
    }
}
