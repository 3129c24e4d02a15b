/*
 * Called with the adapter, theme record and position when a theme item is long-pressed.
 */
package dotc.mobi.swift.browser.ui.fragment;

import dotc.mobi.swift.browser.ui.fragment.ThemeSettingsBaseFragment.ItemAdapter;

interface ThemeItemLongClickCallback {
    void onItemLongClick(ItemAdapter itemAdapter, ThemeRecord themeRecord, int i);
}
