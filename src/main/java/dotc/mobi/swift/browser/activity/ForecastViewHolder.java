package dotc.mobi.swift.browser.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the four child views of one forecast row for ForecastAdapter.
 */
public class ForecastViewHolder {

	TextView weekView;
	ImageView typeView;
	TextView minView;
	TextView maxView;
}
