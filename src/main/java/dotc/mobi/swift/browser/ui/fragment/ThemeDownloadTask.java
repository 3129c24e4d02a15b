package dotc.mobi.swift.browser.ui.fragment;

import android.os.AsyncTask;

/**
 * Started by ThemeDownloadStarter for a theme folder whose config ThemeLoadTask read. The folder
 * is local already, so there is nothing to fetch.
 */
class ThemeDownloadTask extends AsyncTask<String, Void, Void> {
    final ThemeLoadHolder owner;

    ThemeDownloadTask(ThemeLoadHolder owner) {
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(String... themePaths) {
        return null;
    }
}
