package dotc.mobi.swift.browser.activity;

import android.view.View;

/**
 * Click listener that applies the current theme through ThemeDetailActivity.setTheme.
 */
class ThemeApplyClickListener implements View.OnClickListener {

	final ThemeDetailActivity activity;

	ThemeApplyClickListener(ThemeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setTheme();

	}
}
