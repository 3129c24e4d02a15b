/*
 * Seek bar listener that drives SwiftBrowserActivity's brightness. Each progress value goes into
 * currProgress and then to changeAppBrightness; touch start and stop are ignored.
 */
package dotc.mobi.swift.browser.activity;

import android.widget.SeekBar;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

	final SwiftBrowserActivity activity;

	BrightnessSeekListener(SwiftBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The value is stored whether or not fromUser is true, so changes made from code are
		// recorded too.
		activity.currProgress = progress;
		activity.changeAppBrightness(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
