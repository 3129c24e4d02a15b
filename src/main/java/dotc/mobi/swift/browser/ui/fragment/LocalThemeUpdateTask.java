/*
 * Main-thread step of the local theme scan. It passes the scanned records to the fragment's
 * showThemes with both flag arguments false.
 */
package dotc.mobi.swift.browser.ui.fragment;

import java.util.List;

class LocalThemeUpdateTask implements Runnable {
    final List themes;
    final LocalThemeScanTask owner;

    LocalThemeUpdateTask(LocalThemeScanTask scanTask, List list) {
        owner = scanTask;
        themes = list;
    }

    @Override
    public void run() {
        owner.fragment.showThemes(this.themes, false, false);
    }
}
