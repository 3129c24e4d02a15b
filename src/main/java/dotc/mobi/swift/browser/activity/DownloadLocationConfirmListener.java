/*
 * Saves the typed download folder from the custom-location dialog into preferences and shows it
 * under external storage, joined with a slash. The text is stored exactly as typed, so an empty
 * entry shows a path that ends in a slash.
 */
package dotc.mobi.swift.browser.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import dotc.mobi.swift.browser.constant.Constants;

class DownloadLocationConfirmListener implements DialogInterface.OnClickListener {

    final GeneralSettingsActivity activity;
    final EditText editText;

    DownloadLocationConfirmListener(GeneralSettingsActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String downloadString = editText.getText().toString();
        activity.mPreferences.setDownload(downloadString);
        activity.mDownloadTextView.setText(Constants.EXTERNAL_STORAGE + "/" + downloadString);
    }
}
