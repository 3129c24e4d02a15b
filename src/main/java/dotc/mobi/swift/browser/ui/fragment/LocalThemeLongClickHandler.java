/*
 * Long-press handler that puts the local theme list into edit mode for any item. It ignores the
 * item, adapter and position it is given.
 */
package dotc.mobi.swift.browser.ui.fragment;

import dotc.mobi.swift.browser.ui.fragment.ThemeSettingsBaseFragment.ItemAdapter;

class LocalThemeLongClickHandler implements ThemeItemLongClickCallback {
    final ThemeSettingsLocalFragment fragment;

    LocalThemeLongClickHandler(ThemeSettingsLocalFragment localFragment) {
        fragment = localFragment;
    }

    @Override
    public void onItemLongClick(ItemAdapter itemAdapter, ThemeRecord themeRecord, int i) {
        fragment.setEditMode(true);
    }
}
