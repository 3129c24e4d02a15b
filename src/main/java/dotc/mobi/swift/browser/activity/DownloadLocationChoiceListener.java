/*
 * Handles a pick in the download-location dialog. The 0-based dialog index is shifted to the
 * 1-based choice numbers used when the dialog was built. Choice 1 saves the standard downloads
 * folder and shows its full path, and choice 2 opens the activity's folder picker.
 */
package dotc.mobi.swift.browser.activity;

import android.content.DialogInterface;
import android.os.Environment;

import dotc.mobi.swift.browser.constant.Constants;

class DownloadLocationChoiceListener implements DialogInterface.OnClickListener {
    final DownloadLocationClickListener parent;

    DownloadLocationChoiceListener(DownloadLocationClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        switch (item + 1) {
            case 1:
                parent.activity.mPreferences.setDownload(Environment.DIRECTORY_DOWNLOADS);
                parent.activity.mDownloadTextView.setText(Constants.EXTERNAL_STORAGE + "/" + Environment.DIRECTORY_DOWNLOADS);
                break;
            case 2:
                parent.activity.downPicker();
            default:
                break;
        }
    }
}
