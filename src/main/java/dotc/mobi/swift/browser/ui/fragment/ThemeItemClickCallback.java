/*
 * Called with the adapter, theme record and position when a theme item is clicked.
 */
package dotc.mobi.swift.browser.ui.fragment;

import dotc.mobi.swift.browser.ui.fragment.ThemeSettingsBaseFragment.ItemAdapter;

interface ThemeItemClickCallback {
    void onItemClick(ItemAdapter itemAdapter, ThemeRecord themeRecord, int i);
}
