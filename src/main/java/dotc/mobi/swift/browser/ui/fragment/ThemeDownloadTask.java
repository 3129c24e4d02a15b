package dotc.mobi.swift.browser.ui.fragment;

import android.os.AsyncTask;

import dotc.mobi.swift.browser.helper.FileUtils;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/**
 * Downloads the background image of a loaded theme config into the theme folder as bg.png, where
 * ThemeManager reads it. A folder that has one already, or a config without an image url, is left
 * as it is.
 */
class ThemeDownloadTask extends AsyncTask<String, Void, Boolean> {
    final ThemeLoadHolder owner;

    ThemeDownloadTask(ThemeLoadHolder owner) {
        this.owner = owner;
    }

    @Override
    protected Boolean doInBackground(String... themePaths) {
        File bg = new File(themePaths[0], "bg.png");
        String url = owner.result == null || owner.result.config == null ? null : owner.result.config.bgImg;
        if (bg.exists() || url == null || !url.startsWith("http")) {
            return bg.exists();
        }
        try {
            FileUtils.copyToFile(new URL(url).openStream(), bg);
            return true;
        } catch (IOException e) {
            bg.delete();
            return false;
        }
    }
}
