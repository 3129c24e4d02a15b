/*
 * Online theme tab that shows a loading state and asks AppBizHandler for the theme list, with
 * NetworkThemeDataCallback receiving the result. parseThemeItems turns the response items into
 * ThemeRecords.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import mobi.ellaria.browserlibrary.dal.jsonbean.SystemProtocol;
import mobi.ellaria.browserlibrary.biz.handler.AppBizHandler;

import org.obroto.alog.ALog;

public class ThemeSettingsNetworkFragment extends ThemeSettingsBaseFragment{
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		adapter.setOnItemClickListener(new NetworkThemeClickHandler(this));
	}

	@Override
	protected void loadData() {
		// Loading is shown before the request starts, since the result arrives later through the
		// callback.
		showLoading();
		new AppBizHandler(getActivity()).loadThemeList(new NetworkThemeDataCallback(this));
	}

	@Override
	protected void loadPage(int page) {

	}

	/**
	 * A null input gives an empty list; each item is wrapped in a NetworkThemeItem, and its themId
	 * is copied to the record's themeId.
	 */
	List<ThemeRecord> parseThemeItems(List<SystemProtocol.ThemeItem> items){
		List<ThemeRecord> records = new ArrayList<>();

		if (items != null){
			int length = items.size();
			for(int iIndex = 0; iIndex<length; ++iIndex){
				ThemeRecord record = new ThemeRecord();
				NetworkThemeItem networkItem = new NetworkThemeItem();
				networkItem.setThemeItem(items.get(iIndex));
				record.networkTheme = networkItem;
				record.themeId = items.get(iIndex).themId;

				records.add(record);
			}
		}

		ALog.d("ThemeSettingsNetworkFragment", 2, "initFromResponse:"+ records.size());
		return records;
	}
}
