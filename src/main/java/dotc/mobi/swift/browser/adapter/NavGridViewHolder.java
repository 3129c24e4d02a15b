/*
 * Caches one row's child views, namely a grid, a round image, an icon, header and footer views and
 * a title, with a reference to the NavGridAdapter it was created with.
 */
package dotc.mobi.swift.browser.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import dotc.mobi.swift.browser.view.RoundImageView;

class NavGridViewHolder {
    final NavGridAdapter owner;
    GridView grid;
    RoundImageView image;
    ImageView icon;
    View headerView;
    View footerView;
    TextView title;

    NavGridViewHolder(NavGridAdapter outer) {
        owner = outer;
    }
}
