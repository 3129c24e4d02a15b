/*
 * Caches the child views of one download detail row so a recycled row can skip the view lookups.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class DetailViewHolder {
    public TextView nameText;
    public TextView timeText;
    public TextView stateText;
    public TextView sizeText;
    public ImageView icon;
    public View line;
    public CheckBox checkBox;
}
