/*
 * Holds the views of one suggestion row, namely its root, icon, title and subtitle, along with the
 * adapter that owns it.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SuggestionViewHolder {
    View itemView;
    ImageView icon;
    TextView title;
    TextView subtitle;
    final SearchSuggestionAdapter adapter;

    SuggestionViewHolder(SearchSuggestionAdapter adapter) {
        this.adapter = adapter;
    }
}
