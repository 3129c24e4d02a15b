package dotc.mobi.swift.browser.activity;

import android.view.View;

/**
 * Click listener that finishes ThemeDetailActivity, closing the theme detail screen.
 */
class ThemeDetailCloseListener implements View.OnClickListener {

	final ThemeDetailActivity activity;

	ThemeDetailCloseListener(ThemeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
