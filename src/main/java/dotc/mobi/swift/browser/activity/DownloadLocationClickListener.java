/*
 * Opens the download-location dialog from general settings with the current choice preselected. It
 * reads the saved location back into the activity and maps it to choice 1 or 2. It then attaches
 * the pick handler and the OK handler.
 */
package dotc.mobi.swift.browser.activity;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;

import dotc.mobi.swift.browser.R;

class DownloadLocationClickListener implements View.OnClickListener {
    final GeneralSettingsActivity activity;

    DownloadLocationClickListener(GeneralSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder locationChooser = new AlertDialog.Builder(activity.mActivity);
        locationChooser.setTitle(activity.getResources().getString(R.string.title_download_location));
        activity.mDownloadLocation = activity.mPreferences.getDownload();
        int locationChoice;
        // Any saved path that contains the standard downloads folder name counts as choice 1. A
        // custom path such as "Download/music" would therefore also preselect the first item.
        if (activity.mDownloadLocation.contains(Environment.DIRECTORY_DOWNLOADS)) {
            locationChoice = 1;
        } else {
            locationChoice = 2;
        }
        // Subtracting one turns the 1-based choice into the dialog's 0-based checked index, so
        // choice 2 checks item 1.
        locationChooser.setSingleChoiceItems(R.array.download_folder, locationChoice - 1,
                new DownloadLocationChoiceListener(this));
        locationChooser.setNeutralButton(activity.getResources().getString(R.string.action_ok),
                new DownloadLocationNeutralListener(this));
        locationChooser.show();
    }
}
