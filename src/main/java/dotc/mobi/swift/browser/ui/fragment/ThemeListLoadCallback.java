/*
 * Callback that receives a list of theme records and whether all are selected.
 */
package dotc.mobi.swift.browser.ui.fragment;

import java.util.List;

interface ThemeListLoadCallback {
    void onThemesLoaded(List<ThemeRecord> list, boolean allSelected);
}
