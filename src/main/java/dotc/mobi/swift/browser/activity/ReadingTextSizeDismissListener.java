package dotc.mobi.swift.browser.activity;

import android.content.DialogInterface;

class ReadingTextSizeDismissListener implements DialogInterface.OnDismissListener {
    final ReadingActivity activity;

    ReadingTextSizeDismissListener(ReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A cancelled preview goes back to the saved size; OK has saved the new one first.
        activity.mBody.setTextSize(activity.getTextSize(activity.mTextSize));
    }
}
