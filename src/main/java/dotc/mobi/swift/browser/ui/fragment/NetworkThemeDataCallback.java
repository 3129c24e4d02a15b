/*
 * Receives the online theme list. On success it treats a null response or a null list as empty,
 * converts the items through the fragment and shows them. On error it ignores the message passed
 * in and shows the localized network error text.
 */
package dotc.mobi.swift.browser.ui.fragment;

import dotc.mobi.swift.browser.R;

import java.util.ArrayList;

import mobi.ellaria.browserlibrary.biz.Callback;
import mobi.ellaria.browserlibrary.dal.jsonbean.SystemProtocol.ThemeNetData;

class NetworkThemeDataCallback implements Callback<ThemeNetData> {
    final ThemeSettingsNetworkFragment fragment;

    NetworkThemeDataCallback(ThemeSettingsNetworkFragment networkFragment) {
        fragment = networkFragment;
    }

    @Override
    public void onSuccess(ThemeNetData themeNetData) {
        // Because nulls are replaced, parseThemeItems always gets a list, and an empty response
        // shows an empty list.
        ThemeNetData themeNetData2 = themeNetData == null ? new ThemeNetData() : themeNetData;
        if (themeNetData2.themeList == null) {
            themeNetData2.themeList = new ArrayList();
        }
        fragment.showThemes(fragment.parseThemeItems(themeNetData2.themeList), false, false);
    }

    @Override
    public void onError(String str) {
        fragment.showError(fragment.getString(R.string.theme_network_error));
    }
}
