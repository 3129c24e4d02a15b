/*
 * Settings screen with three radio rows that works in one of two modes set by the source extra: 0
 * sets the web view text size and 1 sets image quality. onCreate wires each row to listeners that
 * carry its index, then checks the row matching the stored preference. Picking a row checks one
 * button, saves the preference and logs an analytics label. On destroy, a FontSizeChangeEvent is
 * posted if the stored text size differs from the value read at creation.
 */
package dotc.mobi.swift.browser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.wellenix.events.Analytics;

import de.greenrobot.event.EventBus;
import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.constant.Constants;
import dotc.mobi.swift.browser.event.FontSizeChangeEvent;
import dotc.mobi.swift.browser.jsbridge.TopbarCallback;
import dotc.mobi.swift.browser.manager.ThemeManager;
import dotc.mobi.swift.browser.ui.view.NavTopbar;

public class WebViewFontSettingActivity extends ThemableActivity {

    /**
     * Rows by index are 0 large, 1 medium and 2 small, and the radio button array uses the same
     * indexes.
     */
    private ViewGroup [] mContainers = new ViewGroup[3];

    private RadioButton [] mRadioButtons = new RadioButton[3];

    /**
     * In font mode each row's label is previewed at this size in sp, so row 0 is drawn at 16.
     */
    private int[] mFontSize = new int[]{16, 13, 12};

    private int[] mTitle = new int[]{
            R.string.size_large, R.string.settings_webview_font_medium,
            R.string.size_small,
    };

    /**
     * Labels for image mode; imageQualities below holds the matching enum at each index, so row 2
     * saves HIGH.
     */
    private int[] mImageQuality = new int[]{
            R.string.settings_img_quality_low, R.string.settings_img_quality_medium,
            R.string.settings_img_quality_high,
    };
    Constants.ImagQuality[] imageQualities = {Constants.ImagQuality.LOW, Constants.ImagQuality.MEDIUM,
            Constants.ImagQuality.HIGH};

    private ImageView imgViewBg;

    private NavTopbar mNavTopbar;
    private TextView txtViewTitle;
    int mSource;

    /**
     * Both start methods log a click event and open this screen, differing only in the source
     * extra they pass.
     */
    public static void startWebFontSetting(Context context) {
        Analytics.trackValueEvent("set_browser_font", "click", Long.valueOf(1L));
        Intent intent = new Intent(context, WebViewFontSettingActivity.class);
        intent.putExtra("source", 0);
        context.startActivity(intent);
    }

    public static void startImageQuaility(Context context) {
        Analytics.trackValueEvent("set_browser_img", "click", Long.valueOf(1L));
        Intent intent = new Intent(context, WebViewFontSettingActivity.class);
        intent.putExtra("source", 1);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is missing, it falls back to 0, which is font mode.
        mSource = getIntent().getIntExtra("source", 0);
        setContentView(R.layout.activity_settings_webviewfont);
        imgViewBg = (ImageView) findViewById(R.id.imgViewBg);
        // This is read before any row is set, because initForFont below may itself write a new
        // size that onDestroy then compares against.
        mStartSize = mPreferences.getTextSize();
        mNavTopbar = (NavTopbar) findViewById(R.id.navTopbar);
        txtViewTitle = (TextView)mNavTopbar.findViewById(R.id.title);

        mNavTopbar.setNavTopBarInterface(mTopbarInterface);
        mContainers[0] = (ViewGroup) findViewById(R.id.large);
        mContainers[1] = (ViewGroup) findViewById(R.id.medium);
        mContainers[2] = (ViewGroup) findViewById(R.id.small);
        for (int i = 0; i < 3; i++) {
            RadioButton button = (RadioButton) mContainers[i].findViewById(R.id.radioBtn);
            mRadioButtons[i] = button;
            TextView view = (TextView) mContainers[i].findViewById(R.id.txtView);
            if (mSource == 0) {
                view.setTextSize(mFontSize[i]);
                view.setText(mTitle[i]);
            } else {
                view.setText(mImageQuality[i]);
            }
            mContainers[i].setOnClickListener(new FontOptionClickListener(this, i));
            button.setOnCheckedChangeListener(new FontOptionCheckListener(this, i));
        }
        if (mSource == 0) {
            initForFont();
        } else {
            initForImage();
        }
    }

    private void initForImage(){
        Constants.ImagQuality imagQuality = mPreferences.getImageQuality();
        // The stored quality is matched by identity; if nothing matches, no button is checked and
        // nothing is saved.
        for (int i = 0; i < imageQualities.length; i++) {
            if (imagQuality == imageQualities[i]) {
                setImageQuality(i);
            }
        }
    }

    private void initForFont(){
        int textSize = mPreferences.getTextSize();
        // Sizes are clamped to 2..4 before they are mapped to rows, so a stored 5 selects row 2
        // and saves 4, while a stored 1 saves 2.
        if (textSize < 2) { // Smallest size
            textSize = 2;
        }
        if (textSize > 4) { // Largest size
            textSize = 4;
        }
        if (textSize == 2) {
            setWebViewFont(0);
        } else if (textSize == 3) {
            setWebViewFont(1);
        } else if (textSize == 4) {
            setWebViewFont(2);
        }
    }

    /**
     * Field initialisers run at construction, so this callback already exists when onCreate hands
     * it to the top bar.
     */
    private TopbarCallback mTopbarInterface = new WebFontTitleBarListener(this);

    /**
     * Unchecking every button first leaves a single selection, and setChecked also triggers each
     * button's FontOptionCheckListener whenever its state changes.
     */
    final void setImageQuality(int index) {
        for (int i = 0; i < mRadioButtons.length; i++) {
            mRadioButtons[i].setChecked(false);
        }
        mRadioButtons[index].setChecked(true);
        // The choice is saved and logged on every call, including the call made while the screen
        // is being set up.
        mPreferences.setImageQuality(imageQualities[index]);
        Analytics.trackLabelEvent("set_browser_img", index + "", Long.valueOf(1L));
    }

    final void setWebViewFont(int index) {
        for (int i = 0; i < mRadioButtons.length; i++) {
            mRadioButtons[i].setChecked(false);
        }
        mRadioButtons[index].setChecked(true);
        // Row index i stores size i+2, so row 1 saves 3 and logs the label 3.
        mPreferences.setTextSize(index+2);
        Analytics.trackLabelEvent("set_browser_font", (index+2)+"", Long.valueOf(1L));
    }

    //变更初始字体大小
    private int mStartSize;

    @Override
    protected void onThemeSettings() {
        super.onThemeSettings();
        ThemeManager.getInstance().applyBlurredBackground(imgViewBg);
        ThemeManager.getInstance().applyFontColor(txtViewTitle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        int endSize = mPreferences.getTextSize();
        // The event carries only the final size, and it is skipped when the size is unchanged,
        // such as when the screen is opened and left without a tap.
        if (mStartSize != endSize) {
        	FontSizeChangeEvent event = new FontSizeChangeEvent();
        	event.textSize = endSize;
            EventBus.getDefault().post(event);
        }
    }
}
