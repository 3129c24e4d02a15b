/*
 * Main-thread step that starts a download task for the loader's holder, with the loader's theme
 * path as its only argument.
 */
package dotc.mobi.swift.browser.ui.fragment;

class ThemeDownloadStarter implements Runnable {
    final ThemeLoadTask loader;

    ThemeDownloadStarter(ThemeLoadTask loadTask) {
        loader = loadTask;
    }

    @Override
    public void run() {
        new ThemeDownloadTask(loader.holder).execute(new String[]{loader.themePath});
    }
}
