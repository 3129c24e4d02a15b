/*
 * Caches the three text views of one path picker row for reuse.
 */
package dotc.mobi.swift.browser.activity;

import android.widget.TextView;

class PathViewHolder {
    public TextView nameText;
    public TextView countText;
    public TextView timeText;
}
