package dotc.mobi.swift.browser.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.manager.ThemeManager;

/**
 * Display settings: status bar, full screen, dark theme, wide viewport, overview, text reflow,
 * text size and themes.
 */
public class DisplaySettingsActivity extends ThemableSettingsActivity {
    CheckBox cbHideStatusBar, cbFullScreen, cbDarkTheme, cbWideViewPort, cbOverView, cbTextReflow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_settings);
        ThemeManager.getInstance().applyBlurredBackground((ImageView) findViewById(R.id.imgViewBg));
        findViewById(R.id.imgViewBack).setOnClickListener(new DisplaySettingsCloseListener(this));
        cbHideStatusBar = initBox(R.id.cbHideStatusBar, mPreferences.isHideStatus());
        cbFullScreen = initBox(R.id.cbFullScreen, mPreferences.isFullscreen());
        cbDarkTheme = initBox(R.id.cbDarkTheme, mPreferences.isDarkTheme());
        cbWideViewPort = initBox(R.id.cbWideViewPort, mPreferences.isWideViewport());
        cbOverView = initBox(R.id.cbOverView, mPreferences.isOverviewMode());
        cbTextReflow = initBox(R.id.cbTextReflow, mPreferences.isTextReflow());
        DisplayRowClickListener rowListener = new DisplayRowClickListener(this);
        for (int id : new int[]{R.id.rHideStatusBar, R.id.rFullScreen, R.id.rDarkTheme,
                R.id.rWideViewPort, R.id.rOverView, R.id.rTextReflow, R.id.rTextSize, R.id.rThemes}) {
            findViewById(id).setOnClickListener(rowListener);
        }
    }

    /** The state is set before the listener is attached, so it is not written back. */
    private CheckBox initBox(int id, boolean checked) {
        CheckBox cb = (CheckBox) findViewById(id);
        cb.setChecked(checked);
        cb.setOnCheckedChangeListener(new DisplayCheckChangeListener(this));
        return cb;
    }

    /**
     * DisplayChoiceListener stores the picked position plus one, so R.array.text_size runs from
     * size 1 (largest) to 5 (smallest), with 2 large, 3 medium and 4 small as elsewhere.
     */
    void textSizePicker() {
        new AlertDialog.Builder(this).setTitle(R.string.font_size)
                .setSingleChoiceItems(R.array.text_size, mPreferences.getTextSize() - 1, new DisplayChoiceListener(this))
                .setPositiveButton(R.string.action_ok, new DialogNoopListener(this)).show();
    }
}
