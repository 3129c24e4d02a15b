/*
 * Dialog callback for the URL-bar content choice: it saves the tapped index to preferences first,
 * then shows the matching option text in the activity's label.
 */
package dotc.mobi.swift.browser.activity;

import android.content.DialogInterface;

class AdvancedUrlOptionListener implements DialogInterface.OnClickListener {
    final AdvancedSettingsActivity activity;

    AdvancedUrlOptionListener(AdvancedSettingsActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.mPreferences.setUrlContent(which);
        // The index is saved in every case, but only an index below mUrlOptions.length updates the
        // label; with three options, which 1 saves 1 and shows mUrlOptions[1].
        if (which < activity.mUrlOptions.length)
            activity.mUrlText.setText(activity.mUrlOptions[which]);
    }
}
