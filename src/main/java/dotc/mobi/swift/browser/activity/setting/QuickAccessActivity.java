/*
 * Quick access settings screen with two check box rows, quick search and weather. initView finds
 * the views and copies each stored preference into its box and into the matching cached field, and
 * initData attaches listeners: the check box listeners save the new state and show or cancel the
 * related notification, and the row listeners flip the box by calling setCbState with the cached
 * field.
 */
package dotc.mobi.swift.browser.activity.setting;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.activity.ThemableActivity;
import dotc.mobi.swift.browser.manager.ThemeManager;

public class QuickAccessActivity extends ThemableActivity {

	private RelativeLayout rlSearch;
	CheckBox cbSearch;
	/**
	 * Cached checked state read by SearchRowClickListener; SearchCheckListener keeps it in step
	 * with the box.
	 */
	boolean isSearchcChecked;

	private RelativeLayout rlWeather;
	CheckBox cbWeather;
	boolean isWeatherChecked;

	private ImageView mBack;
	private ImageView imgViewBg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quick_access);

		// initView runs before initData, so on first creation the boxes are restored while no
		// change listener is attached, and restoring neither saves nor posts notifications.
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initView();
		initData();
	}

	private void initView() {
		cbSearch = (CheckBox) findViewById(R.id.cb_search);
		rlSearch = (RelativeLayout) findViewById(R.id.rl_search);

		cbWeather = (CheckBox) findViewById(R.id.cb_weather);
		rlWeather = (RelativeLayout) findViewById(R.id.rl_weather);

		isSearchcChecked = mPreferences.isQuickAccessSearch();
		cbSearch.setChecked(isSearchcChecked);

		isWeatherChecked = mPreferences.isQuickAccessWeather();
		cbWeather.setChecked(isWeatherChecked);

		mBack = (ImageView) findViewById(R.id.quick_access_back);
		imgViewBg = (ImageView) findViewById(R.id.imgViewBg);
	}

	@Override
	protected void onThemeSettings() {
		super.onThemeSettings();

		ThemeManager.getInstance().applyBlurredBackground(imgViewBg);
	}

	public void initData() {
		mBack.setOnClickListener(new BackClickListener(this));

		cbSearch.setOnCheckedChangeListener(new SearchCheckListener(this));

		rlSearch.setOnClickListener(new SearchRowClickListener(this));

		cbWeather.setOnCheckedChangeListener(new WeatherCheckListener(this));

		rlWeather.setOnClickListener(new WeatherRowClickListener(this));
	}

	// Sets the check box to the opposite of the given current state
	public void setCbState(CheckBox cb, boolean b) {
		if (b) {
			cb.setChecked(false);
		} else {
			cb.setChecked(true);
		}
	}
}
