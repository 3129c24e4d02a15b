/*
 * Holds a history row's child views, so getView avoids repeated findViewById lookups.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

 class ViewHolder {
    public ImageView icon;
    public TextView title;
    public TextView url;
    public ImageView deleteButton;
}
