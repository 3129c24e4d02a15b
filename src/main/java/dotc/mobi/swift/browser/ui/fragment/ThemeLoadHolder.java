package dotc.mobi.swift.browser.ui.fragment;

import java.io.File;

/**
 * One theme folder to load: ThemeLoadTask reads its config into result off the main thread.
 */
class ThemeLoadHolder {
    LocalThemeItem result;

    LocalThemeItem load(String themePath) {
        return ThemeSettingsLocalFragment.loadThemeConfig(new File(themePath));
    }
}
