package dotc.mobi.swift.browser.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one folder row, looked up once when it is inflated.
 */
class FolderViewHolder {
    final FolderAdapter outer;

    /** The view containing the item's title. */
    public TextView titleText;

    /** The view containing the item's select icon. */
    public ImageView selectIcon;

    /** The layout containing the item's content. */
    public RelativeLayout contentLayout;

    FolderViewHolder(FolderAdapter folderAdapter) {
        outer = folderAdapter;
    }
}
