/*
 * Shows each advanced preference in its row and hands clicks to listener classes. onCreate fills
 * the four check boxes from stored preferences. It then labels the rendering and URL-bar rows by
 * indexing the stored values into option arrays. The two picker methods open single-choice dialogs
 * over those same arrays with the stored value preselected, so the arrays must be built in
 * onCreate before either picker runs.
 */
package dotc.mobi.swift.browser.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.manager.ThemeManager;

/**
 * Advanced settings: pop-ups, cookies, incognito cookies, restoring tabs, rendering mode and URL
 * bar contents.
 */
public class AdvancedSettingsActivity extends ThemableSettingsActivity {
    Context mContext;
    CheckBox cbAllowPopups, cbAllowCookies, cbAllowIncognitoCookies, cbRestoreTabs;
    TextView mRenderText, mUrlText;
    /**
     * Loaded in onCreate and shared by the row label and urlBoxPicker, so both index the same
     * list.
     */
    CharSequence[] mUrlOptions;
    // Rendering modes 0 to 3, in the order RenderModeDialogListener labels them.
    private CharSequence[] mRenderOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_settings);
        mContext = this;
        ThemeManager.getInstance().applyBlurredBackground((ImageView) findViewById(R.id.imgViewBg));
        findViewById(R.id.imgViewBack).setOnClickListener(new AdvancedCloseListener(this));
        cbAllowPopups = initBox(R.id.cbAllowPopups, mPreferences.isNewWindows());
        cbAllowCookies = initBox(R.id.cbAllowCookies, mPreferences.isCookies());
        cbAllowIncognitoCookies = initBox(R.id.cbAllowIncognitoCookies, mPreferences.isIncognitoCookies());
        cbRestoreTabs = initBox(R.id.cbRestoreTabs, mPreferences.isRestoreClosed());

        mRenderOptions = new CharSequence[]{getText(R.string.size_normal), getText(R.string.name_inverted),
                getText(R.string.name_grayscale), getText(R.string.name_inverted_grayscale)};
        mRenderText = (TextView) findViewById(R.id.renderText);
        int mode = mPreferences.getRenderMode();
        // A stored mode outside 0 to 3, e.g. 4 or -1, leaves the layout's default text instead of
        // throwing.
        if (mode >= 0 && mode < mRenderOptions.length) mRenderText.setText(mRenderOptions[mode]);
        mUrlOptions = getResources().getTextArray(R.array.url_content);
        mUrlText = (TextView) findViewById(R.id.urlText);
        int url = mPreferences.getUrlContent();
        // Same guard as for the rendering mode, against the length of R.array.url_content.
        if (url >= 0 && url < mUrlOptions.length) mUrlText.setText(mUrlOptions[url]);

        // A single listener instance serves all six rows.
        AdvancedRowClickListener rowListener = new AdvancedRowClickListener(this);
        for (int id : new int[]{R.id.rAllowPopups, R.id.rAllowCookies, R.id.rAllowIncognitoCookies,
                R.id.rRestoreTabs, R.id.layoutRendering, R.id.rUrlBarContents}) {
            findViewById(id).setOnClickListener(rowListener);
        }
    }

    /** The state is set before the listener is attached, so it is not written back. */
    private CheckBox initBox(int id, boolean checked) {
        CheckBox cb = (CheckBox) findViewById(id);
        cb.setChecked(checked);
        cb.setOnCheckedChangeListener(new AdvancedCheckedChangeListener(this));
        return cb;
    }

    void renderPicker() {
        // Preselects the stored mode, the same index onCreate uses for the row label.
        new AlertDialog.Builder(this)
                .setSingleChoiceItems(mRenderOptions, mPreferences.getRenderMode(), new RenderModeDialogListener(this))
                .setPositiveButton(R.string.action_ok, new EmptyDialogClickListener(this)).show();
    }

    /** Options come from R.array.url_content, indexed by the stored URL bar option. */
    void urlBoxPicker() {
        new AlertDialog.Builder(this)
                .setSingleChoiceItems(mUrlOptions, mPreferences.getUrlContent(), new AdvancedUrlOptionListener(this))
                .setPositiveButton(R.string.action_ok, new UrlOptionOkListener(this)).show();
    }
}
