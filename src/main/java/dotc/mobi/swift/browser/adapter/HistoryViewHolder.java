package dotc.mobi.swift.browser.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one history row, looked up once when it is inflated.
 */
class HistoryViewHolder {
    /** The view containing the item's title. */
    public TextView urlTitle;

    /** The view containing the item's url. */
    public TextView urlText;

    public ImageView favicon;
    public ImageView deleteIcon;
}
