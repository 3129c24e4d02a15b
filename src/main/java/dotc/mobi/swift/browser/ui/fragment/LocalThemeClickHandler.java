/*
 * Item click handler for local themes. In edit mode it sets the adapter's selected state for the
 * clicked position. Otherwise it turns dark mode off, reloads the chosen theme by id and logs the
 * click.
 */
package dotc.mobi.swift.browser.ui.fragment;

import dotc.mobi.swift.browser.constant.ThemeEventUtils;
import dotc.mobi.swift.browser.preferences.AppSettings;
import dotc.mobi.swift.browser.manager.ThemeManager;
import dotc.mobi.swift.browser.ui.fragment.ThemeSettingsBaseFragment.ItemAdapter;

class LocalThemeClickHandler implements ThemeItemClickCallback {
    final ThemeSettingsLocalFragment fragment;

    LocalThemeClickHandler(ThemeSettingsLocalFragment localFragment) {
        fragment = localFragment;
    }

    @Override
    public void onItemClick(ItemAdapter itemAdapter, ThemeRecord theme, int i) {
        if (fragment.editMode) {
            fragment.adapter.setItemSelectedState(i);
        } else {
            AppSettings.getInstance().setDarkMode(false);
            // The long theme id is narrowed to int for both the reload and the event.
            ThemeManager.getInstance().reloadTheme((int) theme.themeId);
            ThemeEventUtils.localThemeClick((int) theme.themeId);
        }
    }
}
