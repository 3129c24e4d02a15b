/*
 * Base activity that gives every subclass the dark theme or the current theme colour. The dark
 * flag is read before the window is built and checked again on each resume; a change relaunches
 * the activity so the new style applies. On API 19 and later each content view is wrapped beneath
 * a strip the height of the status bar, tinted with ThemeManager's colour. onThemeSettings
 * re-tints that strip on each resume and whenever a ThemeSettingsEntity event arrives over
 * EventBus while the screen is resumed.
 */
package dotc.mobi.swift.browser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.greenrobot.event.EventBus;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.constant.Constants;
import dotc.mobi.swift.browser.entity.ThemeSettingsEntity;
import dotc.mobi.swift.browser.manager.ThemeManager;
import dotc.mobi.swift.browser.preferences.AppSettings;
import dotc.mobi.swift.browser.ui.ActivityDecorator;

public abstract class ThemableActivity extends BaseActivity {

	/**
	 * Dark-theme setting captured at creation; onResume compares it with the live setting to
	 * detect a change.
	 */
	private boolean mDark;
	View statusBarView;
	/**
	 * True only when this class did the EventBus registration, so onPause removes only a
	 * registration that onResume made and leaves one made elsewhere in place.
	 */
	protected boolean registerByTheme;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mDark = AppSettings.getInstance().isDarkTheme();
		// The style must be set before super.onCreate, while the window and its views do not yet
		// exist.
		if (mDark) {
			setTheme(R.style.Theme_DarkTheme);
		}
		super.onCreate(savedInstanceState);

		ActivityDecorator.decorate(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (AppSettings.getInstance().isDarkTheme() != mDark) {
			restart();
		}
		onThemeSettings();

		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
			registerByTheme = true;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (registerByTheme) {
			EventBus.getDefault().unregister(this);
			registerByTheme = false;
		}
	}

	@Override
	public void setContentView(View view) {

		// Below API 19 the view is used as is and statusBarView stays null, which is why
		// onThemeSettings checks the same API level.
		if (Build.VERSION.SDK_INT < 19) {
			super.setContentView(view);
		} else {

			LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.VERTICAL);

			// Colored view placed where the status bar is drawn
			statusBarView = new View(this);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(this));
			statusBarView.setBackgroundColor(ThemeManager.getInstance().color);
			layout.addView(statusBarView, params);
			layout.addView(view, Constants.MATCH_PARENT);
			super.setContentView(layout);
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		LayoutInflater inflater = LayoutInflater.from(this);
		// Layout resources are routed through setContentView(View) so they also get the status bar
		// strip.
		View view = inflater.inflate(layoutResID,null);
		setContentView(view);
	}

	public static int getStatusBarHeight(Context context) {
		int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen, leaving a height of 0 and
        // so a strip that takes no space.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
	}

	protected void restart() {
		onSaveInstanceState(new Bundle());
		// Relaunches the same concrete subclass; overridePendingTransition(0, 0) suppresses the
		// animation so the swap looks like an in-place redraw.
		Intent intent = new Intent(this,getClass());
		finish();
		this.overridePendingTransition(0, 0);
		startActivity(intent);
	}

	protected void onThemeSettings(){
		if (Build.VERSION.SDK_INT >= 19) {
			statusBarView.setBackgroundColor(ThemeManager.getInstance().color);
		}
	}

	/**
	 * EventBus delivers methods named onEventMainThread on the main thread, so the view can be
	 * tinted here directly.
	 */
	public void onEventMainThread(ThemeSettingsEntity entity){
		onThemeSettings();
	}



}
