package dotc.mobi.swift.browser.activity;

import android.widget.TextView;

/**
 * Keeps one city row's text view so CityListAdapter can reuse rows without another lookup.
 */
class CityViewHolder {

	TextView contentView;
}
