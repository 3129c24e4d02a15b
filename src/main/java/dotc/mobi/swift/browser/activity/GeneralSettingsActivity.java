/*
 * Shows the current search engine, the suggestions toggle, the user agent and the download folder,
 * each row handing its click to a listener class. onCreate reads the stored values into fields
 * such as mAgentChoice and mDownloadLocation, which the listeners and pickers read later.
 * agentPicker and downPicker build text-entry dialogs. Their confirm listeners receive the
 * EditText so they can read it when OK is pressed.
 */
package dotc.mobi.swift.browser.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.constant.Constants;
import dotc.mobi.swift.browser.manager.AppManager;
import dotc.mobi.swift.browser.manager.ThemeManager;

/**
 * General settings: search engine, search suggestions, user agent and download location.
 */
public class GeneralSettingsActivity extends ThemableSettingsActivity {
    /**
     * The same object as this; the two pickers build their dialogs on it.
     */
    Activity mActivity;
    CheckBox cbSearchSuggestions;
    /**
     * Read from preferences in onCreate. Codes 1 to 4 select a label, and any other value leaves
     * the row's default text.
     */
    int mAgentChoice;
    TextView mAgentTextView;
    String mDownloadLocation;
    TextView mDownloadTextView;
    TextView mSearchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_settings);
        mActivity = this;
        ThemeManager.getInstance().applyBlurredBackground((ImageView) findViewById(R.id.imgViewBg));
        findViewById(R.id.imgViewBack).setOnClickListener(new GeneralSettingsBackListener(this));

        mSearchText = (TextView) findViewById(R.id.searchText);
        // Read from the tab manager, the store EngineGridAdapter writes, so this row shows the
        // engine picked on the search page.
        mSearchText.setText(AppManager.getInstance().getTabManager().getCurrentEngine().mName);
        findViewById(R.id.rSearchEngine).setOnClickListener(new SearchEngineClickListener(this));

        // The state is set before the listener is attached, so it is not written back.
        cbSearchSuggestions = (CheckBox) findViewById(R.id.cbSearchSuggestions);
        cbSearchSuggestions.setChecked(mPreferences.isGoogleSearchSuggestions());
        // Attached after setChecked, so filling in the stored state does not write it back.
        cbSearchSuggestions.setOnCheckedChangeListener(new GeneralSettingsCheckListener(this));
        // The row has its own click listener, separate from the check box's listener.
        findViewById(R.id.rSearchSuggestions).setOnClickListener(new GeneralSettingsSearchToggleListener(this));

        // User agent codes run from 1 to 4, in the order of R.array.user_agent.
        mAgentTextView = (TextView) findViewById(R.id.agentText);
        mAgentChoice = mPreferences.getAgentChoose();
        if (mAgentChoice >= 1 && mAgentChoice <= 4) {
            // Shifted by one: code 1 reads array index 0 and code 4 reads index 3.
            mAgentTextView.setText(getResources().getStringArray(R.array.user_agent)[mAgentChoice - 1]);
        }
        findViewById(R.id.rUserAgent).setOnClickListener(new UserAgentClickListener(this));

        // The location is stored relative to EXTERNAL_STORAGE, as the location listeners show it.
        mDownloadTextView = (TextView) findViewById(R.id.downloadText);
        mDownloadLocation = mPreferences.getDownload();
        // A stored folder "Download" is shown as EXTERNAL_STORAGE + "/Download"; the field keeps
        // only the relative part.
        mDownloadTextView.setText(Constants.EXTERNAL_STORAGE + "/" + mDownloadLocation);
        findViewById(R.id.rDownloadLocation).setOnClickListener(new DownloadLocationClickListener(this));
    }

    /** Asks for a custom user agent string; CustomAgentConfirmListener stores it. */
    void agentPicker() {
        EditText text = new EditText(this);
        text.setText(mPreferences.getUserAgent(""));
        new AlertDialog.Builder(mActivity).setTitle(getResources().getString(R.string.title_user_agent))
                .setView(text)
                .setPositiveButton(getResources().getString(R.string.action_ok), new CustomAgentConfirmListener(this, text))
                .show();
    }

    /** Asks for a custom download folder; DownloadLocationConfirmListener stores it. */
    void downPicker() {
        EditText text = new EditText(this);
        // Prefilled with the relative folder read in onCreate, not the full path shown in the row.
        text.setText(mDownloadLocation);
        new AlertDialog.Builder(mActivity).setTitle(getResources().getString(R.string.title_download_location))
                .setView(text)
                .setPositiveButton(getResources().getString(R.string.action_ok), new DownloadLocationConfirmListener(this, text))
                .show();
    }
}
