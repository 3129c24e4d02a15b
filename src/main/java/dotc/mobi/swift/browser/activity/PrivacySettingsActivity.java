package dotc.mobi.swift.browser.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.helper.DefaultBrowserUtils;
import dotc.mobi.swift.browser.manager.AppManager;
import dotc.mobi.swift.browser.manager.ThemeManager;

/**
 * Privacy settings: clear cache, history and cookies now, and the toggles for clearing on exit,
 * location, saved passwords, third-party cookies and no-history mode.
 */
public class PrivacySettingsActivity extends ThemableSettingsActivity {
    Context mContext;
    CheckBox cbClearCacheExit, cbClearCookiesExit, cbClearHistoryExit, cbLocation, cbSavePasswords, cbThirdParty;
    // Created on the UI thread, so the clear tasks' toasts are shown there (1 history, 2 cookies).
    private ClearDataMessageHandler mMessageHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_settings);
        mContext = this;
        mMessageHandler = new ClearDataMessageHandler(this);
        ThemeManager.getInstance().applyBlurredBackground((ImageView) findViewById(R.id.imgViewBg));
        findViewById(R.id.imgViewBack).setOnClickListener(new PrivacyCloseListener(this));
        findViewById(R.id.rClearCache).setOnClickListener(new PrivacyClearCacheListener(this));
        findViewById(R.id.rClearHistory).setOnClickListener(new PrivacyClearHistoryClickListener(this));
        findViewById(R.id.rClearCookies).setOnClickListener(new PrivacyClearCookiesClickListener(this));

        cbClearCacheExit = initBox(R.id.cbClearCacheExit, mPreferences.isCache(), new PrivacyOptionCheckListenerO(this));
        cbClearHistoryExit = initBox(R.id.cbClearHistoryExit, mPreferences.isClearHistoryExit(), new PrivacyOptionCheckListenerQ(this));
        cbClearCookiesExit = initBox(R.id.cbClearCookiesExit, mPreferences.isClearCookiesExit(), new PrivacyOptionCheckListenerP(this));
        cbLocation = initBox(R.id.cbLocation, mPreferences.isLocation(), new PrivacyOptionCheckListenerY(this));
        cbSavePasswords = initBox(R.id.cbSavePasswords, mPreferences.isPasswords(), new PrivacyOptionCheckListenerC(this));
        cbThirdParty = initBox(R.id.cbThirdParty, mPreferences.isThirdParty(), new PrivacyOptionCheckListenerL(this));
        CheckBox cbSyncHistory = initBox(R.id.cbSyncHistory, mPreferences.isSyncHistory(), new PrivacyOptionCheckListenerD(this));
        findViewById(R.id.rClearCacheExit).setOnClickListener(new PrivacyClearCacheExitToggleListener(this));
        findViewById(R.id.rClearHistoryExit).setOnClickListener(new PrivacyClearHistoryExitToggleListener(this));
        findViewById(R.id.rClearCookiesExit).setOnClickListener(new PrivacyClearCookiesExitToggleListener(this));
        findViewById(R.id.rLocation).setOnClickListener(new PrivacyLocationToggleListener(this));
        findViewById(R.id.rSavePasswords).setOnClickListener(new PrivacySavePasswordsToggleListener(this));
        findViewById(R.id.rThirdParty).setOnClickListener(new PrivacyThirdPartyToggleListener(this));
        findViewById(R.id.rSyncHistory).setOnClickListener(new PrivacyCheckBoxToggleListener(this, cbSyncHistory));
    }

    /** The state is set before the listener is attached, so it is not written back. */
    private CheckBox initBox(int id, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        CheckBox cb = (CheckBox) findViewById(id);
        cb.setChecked(checked);
        cb.setOnCheckedChangeListener(listener);
        return cb;
    }

    /** UI thread: the web view cache is cleared through a WebView. */
    void clearCache() {
        DefaultBrowserUtils.clearCache(mContext);
    }

    /** Worker thread: no view access; the toast goes through the handler. */
    void clearHistory() {
        DefaultBrowserUtils.clearHistory(mContext);
        mMessageHandler.sendEmptyMessage(1);
    }

    /** Worker thread: no view access; the toast goes through the handler. */
    void clearCookies() {
        AppManager.getInstance().getCookieCache().clearCookies();
        DefaultBrowserUtils.clearCookies(mContext);
        mMessageHandler.sendEmptyMessage(2);
    }
}
