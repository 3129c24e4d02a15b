/*
 * Caches the child views of one history row for rebinding.
 */
package dotc.mobi.swift.browser.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class HistoryViewHolder2
{
    public ImageView favicon;
    public TextView title;
    public TextView url;
    public ImageView deleteIcon;
}
