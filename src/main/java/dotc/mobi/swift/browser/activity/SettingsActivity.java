/*
 * Builds the main settings screen from mPreferences. initContentView inflates the layout, wires
 * one row per settings screen, then sets each legacy checkbox from its stored value and attaches
 * its listener. The proxy, Flash and user agent dialogs are opened from listener classes in this
 * package. setProxyChoice stores a picked proxy and, for the manual choice, asks for host and
 * port.
 */
package dotc.mobi.swift.browser.activity;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import dotc.mobi.swift.browser.R;

/**
 * Settings hub: rows that open each settings screen, then the legacy toggles (ad block, cookies,
 * JavaScript, location, passwords, resident notification, Flash), proxy, user agent and reset.
 */
public class SettingsActivity extends BaseSettingActivity {
    /**
     * Shows the current proxy: a name from R.array.proxy_choices, or host:port for the manual
     * choice.
     */
    TextView mProxyChoiceName;

    /**
     * Runs again on refreshView, so every box and label is read back from mPreferences. States are
     * set before the listeners are attached, so they are not written back.
     */
    @Override
    public void initContentView() {
        LinearLayout container = (LinearLayout) findViewById(R.id.container);
        View v = LayoutInflater.from(this).inflate(R.layout.activity_settings, container, false);
        // Added under the base layout's container, so each run of initContentView adds another
        // copy of the layout.
        container.addView(v);
        v.findViewById(R.id.rGeneral).setOnClickListener(new OpenGeneralSettingsListener(this));
        v.findViewById(R.id.rDisplay).setOnClickListener(new OpenDisplaySettingsListener(this));
        v.findViewById(R.id.rPrivacy).setOnClickListener(new OpenPrivacySettingsListener(this));
        v.findViewById(R.id.rAdvanced).setOnClickListener(new OpenAdvancedSettingsListener(this));
        v.findViewById(R.id.rAbout).setOnClickListener(new OpenAboutSettingsListener(this));
        v.findViewById(R.id.rBrowser).setOnClickListener(new OpenBrowserSettingsListener(this));
        v.findViewById(R.id.rDefaultBrowser).setOnClickListener(new OpenDefaultBrowserListener(this));
        v.findViewById(R.id.rDownload).setOnClickListener(new OpenDownloadSettingListener(this));
        v.findViewById(R.id.rEmptyData).setOnClickListener(new OpenEmptyDataListener(this));
        v.findViewById(R.id.rImportBookmarks).setOnClickListener(new OpenImportBookmarksListener(this));
        v.findViewById(R.id.rNotification).setOnClickListener(new OpenNotificationSettingsListener(this));
        v.findViewById(R.id.rQuickAccess).setOnClickListener(new OpenQuickAccessListener(this));
        v.findViewById(R.id.rFeedback).setOnClickListener(new OpenFeedbackListener(this));

        // The same pattern repeats for each toggle: state from preferences, then the change
        // listener, then a row listener that is handed the same box.
        CheckBox cb = (CheckBox) v.findViewById(R.id.cbAdBlock);
        cb.setChecked(mPreferences.isAdBlock());
        cb.setOnCheckedChangeListener(new AdblockCheckedListener(this));
        v.findViewById(R.id.rAdBlock).setOnClickListener(new CheckBoxToggleListener(this, cb));
        cb = (CheckBox) v.findViewById(R.id.cbCookies);
        cb.setChecked(mPreferences.isCookies());
        cb.setOnCheckedChangeListener(new CookiesPrefCheckedListener(this));
        v.findViewById(R.id.rCookies).setOnClickListener(new SettingsCheckBoxListener(this, cb));
        cb = (CheckBox) v.findViewById(R.id.cbJavaScript);
        cb.setChecked(mPreferences.isJava());
        cb.setOnCheckedChangeListener(new JavaScriptPrefCheckedListener(this));
        v.findViewById(R.id.rJavaScript).setOnClickListener(new CheckBoxToggleListener(this, cb));
        cb = (CheckBox) v.findViewById(R.id.cbLocation);
        cb.setChecked(mPreferences.isLocation());
        cb.setOnCheckedChangeListener(new LocationPrefCheckedListener(this));
        v.findViewById(R.id.rLocation).setOnClickListener(new PrivacyCheckBoxListener(this, cb));
        cb = (CheckBox) v.findViewById(R.id.cbPasswords);
        cb.setChecked(mPreferences.isPasswords());
        cb.setOnCheckedChangeListener(new PasswordSaveCheckedListener(this));
        v.findViewById(R.id.rPasswords).setOnClickListener(new PrivacyCheckBoxListener(this, cb));
        cb = (CheckBox) v.findViewById(R.id.cbResident);
        cb.setChecked(mPreferences.isResidentNotification());
        cb.setOnCheckedChangeListener(new ComponentCheckedListener(this));
        v.findViewById(R.id.rResident).setOnClickListener(new ImageCheckBoxListener(this, cb));
        cb = (CheckBox) v.findViewById(R.id.cbFlash);
        // Stored values 1 and 2 both show as checked; only 0 shows unchecked.
        cb.setChecked(mPreferences.getEnableFlash() > 0);
        cb.setOnCheckedChangeListener(new FlashCheckedListener(this));
        v.findViewById(R.id.rFlash).setOnClickListener(new AdobeFlashCheckBoxListener(this, cb));

        mProxyChoiceName = (TextView) v.findViewById(R.id.proxyChoiceName);
        // Indexes the choices array directly, so the stored value must be between 0 and the
        // array's last index; for example 1 shows the second name.
        int proxy = mPreferences.getProxyChoice();
        // 3 is the manual proxy; it shows host:port as ProxyConfirmListener writes it.
        mProxyChoiceName.setText(proxy == 3 ? mPreferences.getUseProxyHost() + ":" + mPreferences.getUseProxyPort()
                : getResources().getStringArray(R.array.proxy_choices)[proxy]);
        v.findViewById(R.id.rProxy).setOnClickListener(new ProxyChoiceClickListener(this));
        v.findViewById(R.id.rUserAgent).setOnClickListener(new UserAgentPickerListener(this));
        v.findViewById(R.id.rReset).setOnClickListener(new ResetSettingsClickListener(this));
    }

    /**
     * Asks how Flash runs: accept stores 2, deny 1, and cancelling the dialog 0.
     */
    void getFlashChoice() {
        // Cancelable, so back or a touch outside the dialog goes to FlashDialogCancelListener.
        new AlertDialog.Builder(this).setTitle(R.string.title_warning)
                .setMessage(R.string.dialog_adobe_unsupported).setCancelable(true)
                .setPositiveButton(R.string.action_yes, new FlashDialogAcceptListener(this))
                .setNegativeButton(R.string.action_no, new FlashDialogDenyListener(this))
                .setOnCancelListener(new FlashDialogCancelListener(this)).show();
    }

    /** Items are in choice order: 0 none, 1 Tor, 2 I2P, 3 manual (as ProxyManager reads them). */
    void proxyChoicePicker() {
        // The listener receives the index of the tapped item, which matches the stored choice
        // values.
        new AlertDialog.Builder(this)
                .setItems(R.array.proxy_choices, new ProxyChoiceListener(this)).show();
    }

    void setProxyChoice(int choice) {
        // Saved before any dialog is shown, including for the manual choice.
        mPreferences.setProxy(choice);
        if (choice != 3) {
            // Choices 0 to 2 update the label at once; for 3 the label is left as it is here.
            mProxyChoiceName.setText(getResources().getStringArray(R.array.proxy_choices)[choice]);
            return;
        }
        // The manual proxy asks for host and port; ProxyConfirmListener stores them.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText host = new EditText(this);
        host.setText(mPreferences.getUseProxyHost());
        EditText port = new EditText(this);
        // Number-only input keeps the port field to digits.
        port.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        // Prefilled with the stored values, so editing starts from the current proxy.
        port.setText(String.valueOf(mPreferences.getUseProxyPort()));
        layout.addView(host);
        layout.addView(port);
        new AlertDialog.Builder(this).setView(layout)
                .setPositiveButton(R.string.action_ok, new ProxyConfirmListener(this, host, port))
                .setNegativeButton(R.string.action_cancel, new NoopDialogListener(this)).show();
    }

    /** Asks for a custom user agent string; UserAgentConfirmListener stores it. */
    void agentPicker() {
        EditText text = new EditText(this);
        // Prefilled with the stored agent, with an empty string as the fallback.
        text.setText(mPreferences.getUserAgent(""));
        new AlertDialog.Builder(this).setTitle(R.string.title_user_agent).setView(text)
                .setPositiveButton(R.string.action_ok, new UserAgentConfirmListener(this, text))
                .setNegativeButton(R.string.action_cancel, new NoopDialogListener(this)).show();
    }
}
