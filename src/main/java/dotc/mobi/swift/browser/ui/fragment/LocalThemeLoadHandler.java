/*
 * Callback that receives the checked local themes and whether all are selected. It updates the
 * fragment's select-all flag and the list the delete button reads.
 */
package dotc.mobi.swift.browser.ui.fragment;

import java.util.List;

class LocalThemeLoadHandler implements ThemeListLoadCallback {
    final ThemeSettingsLocalFragment fragment;

    LocalThemeLoadHandler(ThemeSettingsLocalFragment localFragment) {
        fragment = localFragment;
    }

    @Override
    public void onThemesLoaded(List<ThemeRecord> list, boolean allSelected) {
        fragment.setSelectAllChecked(allSelected);
        fragment.checkedItems = list;
    }
}
