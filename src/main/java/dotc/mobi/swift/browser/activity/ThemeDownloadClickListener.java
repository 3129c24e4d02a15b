package dotc.mobi.swift.browser.activity;

import android.view.View;

/**
 * Starts the theme download through the detail activity when clicked.
 */
class ThemeDownloadClickListener implements View.OnClickListener {

	final ThemeDetailActivity activity;

	ThemeDownloadClickListener(ThemeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.downloadTheme();
	}
}
