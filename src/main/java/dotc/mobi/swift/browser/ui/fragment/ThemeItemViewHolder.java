/*
 * View holder that keeps a row's root view, thumbnail image and two text views together with the
 * adapter that created it.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ThemeItemViewHolder {
    View rootView;
    final HistoryAdapter owner;
    ImageView thumbnailView;
    TextView titleView;
    TextView subtitleView;

    ThemeItemViewHolder(HistoryAdapter historyAdapter) {
        owner = historyAdapter;
    }
}
