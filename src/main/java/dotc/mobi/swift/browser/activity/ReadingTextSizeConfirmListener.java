package dotc.mobi.swift.browser.activity;

import android.content.DialogInterface;
import android.widget.SeekBar;

class ReadingTextSizeConfirmListener implements DialogInterface.OnClickListener {
    final ReadingActivity activity;
    final SeekBar seekBar;


    ReadingTextSizeConfirmListener(ReadingActivity activity, SeekBar seekBar) {
        this.activity = activity;
        this.seekBar = seekBar;
    }

    /**
     * Commits the seek bar progress: it is kept in mTextSize, applied to the body, and saved as the
     * reading text size.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.mTextSize = seekBar.getProgress();
        activity.mBody.setTextSize(activity.getTextSize(activity.mTextSize));
        // Stores the raw progress step, not the size returned by getTextSize.
        activity.mPreferences.setReadingTextSize(seekBar.getProgress());
    }
}
