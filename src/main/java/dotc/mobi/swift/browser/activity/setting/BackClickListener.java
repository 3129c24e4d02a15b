/*
 * Closes QuickAccessActivity when its back image is clicked, by calling finish on the held
 * activity.
 */
package dotc.mobi.swift.browser.activity.setting;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final QuickAccessActivity activity;

	BackClickListener(final QuickAccessActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
