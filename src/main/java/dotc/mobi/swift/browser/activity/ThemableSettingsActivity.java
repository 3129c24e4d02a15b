/*
 * Base for settings screens that picks the dark settings style before the window is built. If the
 * dark setting has changed by the next resume, it relaunches itself with no transition animation
 * so the new style applies. Unlike ThemableActivity it adds no status bar strip and no event
 * handling.
 */
package dotc.mobi.swift.browser.activity;

import android.content.Intent;
import android.os.Bundle;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.preferences.AppSettings;

public abstract class ThemableSettingsActivity extends BaseActivity {

	private boolean mDark;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		mDark = AppSettings.getInstance().isDarkTheme();
		if(mDark){
			setTheme(R.style.Theme_SettingsTheme_Dark);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume(){
		super.onResume();
		if(AppSettings.getInstance().isDarkTheme() != mDark){
			restart();
		}
	}

	protected void restart() {
		onSaveInstanceState(new Bundle());
		Intent intent = new Intent(this,getClass());
		finish();
		this.overridePendingTransition(0, 0);
		startActivity(intent);
	}


}
