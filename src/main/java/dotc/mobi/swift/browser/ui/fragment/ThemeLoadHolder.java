package dotc.mobi.swift.browser.ui.fragment;

import java.io.File;

/**
 * One theme folder to load: ThemeLoadTask reads its config into result off the main thread, then
 * ThemeDownloadTask fetches the background image the config names. The holder is its own owner
 * and loader, the names ThemeLoadTask and ThemeDownloadStarter reach it by.
 */
class ThemeLoadHolder {
    final ThemeLoadHolder owner = this;
    final ThemeLoadHolder loader = this;
    LocalThemeItem result;

    LocalThemeItem load(String themePath) {
        return ThemeSettingsLocalFragment.loadThemeConfig(new File(themePath));
    }
}
