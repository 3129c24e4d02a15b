/*
 * Item click handler for online themes. It opens the theme detail screen for the clicked record
 * and logs the click with the id narrowed to int, without checking edit mode as the local list
 * does.
 */
package dotc.mobi.swift.browser.ui.fragment;

import dotc.mobi.swift.browser.activity.ThemeDetailActivity;
import dotc.mobi.swift.browser.constant.ThemeEventUtils;
import dotc.mobi.swift.browser.ui.fragment.ThemeSettingsBaseFragment.ItemAdapter;

class NetworkThemeClickHandler implements ThemeItemClickCallback {
    final ThemeSettingsNetworkFragment fragment;

    NetworkThemeClickHandler(ThemeSettingsNetworkFragment networkFragment) {
        fragment = networkFragment;
    }

    @Override
    public void onItemClick(ItemAdapter itemAdapter, ThemeRecord theme, int i) {
        ThemeDetailActivity.start(fragment.getActivity(), theme);
        ThemeEventUtils.networkThemeClick((int) theme.themeId);
    }
}
