/*
 * Shared holder for history rows and group headers. groupTitle and groupIcon are used only by
 * group headers, and the other fields by item rows.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class HistoryViewHolder {
    public View operatorView;
    TextView groupTitle;
    public TextView titleText;
    public TextView urlText;
    public ImageView favicon;
    public ImageView deleteIcon;
    ImageView groupIcon;
    public ImageView addSearchIcon;
}
