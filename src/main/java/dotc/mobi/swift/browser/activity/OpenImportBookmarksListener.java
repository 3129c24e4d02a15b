/*
 * Starts BookmarkActivity above the settings screen with an explicit intent; nothing is passed and
 * no result is awaited.
 */
package dotc.mobi.swift.browser.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the bookmark import screen.
 */
class OpenImportBookmarksListener implements View.OnClickListener {
    final SettingsActivity activity;

    OpenImportBookmarksListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, BookmarkActivity.class));
    }
}
