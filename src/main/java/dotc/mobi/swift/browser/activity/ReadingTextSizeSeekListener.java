/*
 * Previews text size live: each progress change, whether from a drag or from setProgress in code,
 * resizes mBody through getTextSize. Nothing is kept in mTextSize or saved here.
 */
package dotc.mobi.swift.browser.activity;

import android.widget.SeekBar;

class ReadingTextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ReadingActivity activity;

    ReadingTextSizeSeekListener(ReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.mBody.setTextSize(activity.getTextSize(progress));
    }
}
