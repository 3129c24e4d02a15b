/*
 * Holds an icon view and a reference to a NavGridAdapter2 instance.
 */
package dotc.mobi.swift.browser.adapter;

import android.widget.ImageView;

class IconViewHolder {
    final NavGridAdapter2 owner;
    ImageView icon;

    IconViewHolder(final NavGridAdapter2 owner) {
        this.owner = owner;
    }
}
