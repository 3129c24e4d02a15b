/*
 * Decides when to prompt for an upgrade and what the prompt's confirm button does. checkUpgrade
 * compares the upgrade manager's cached server version with the last server version stored in
 * AppSettings. When the server version is newer, it stores that version and shows the dialog. The
 * dialog's confirm listener calls back into openDownloadPage. All state is static and shared by
 * every caller.
 */
package dotc.mobi.swift.browser.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.util.AppInfo;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.activity.SwiftBrowserActivity;
import dotc.mobi.swift.browser.constant.Constants.IntentAction;
import dotc.mobi.swift.browser.preferences.AppSettings;
import dotc.mobi.swift.browser.view.SysAlertDialog;

import mobi.ellaria.browser.upgradelibrary.UpgradeManager;
import mobi.ellaria.browserlibrary.dal.jsonbean.SystemProtocol.CheckNewVersion;

public class UpgradeHelper {
    
    /**
     * Set to 1 only while a prompt is being shown, and reset to 0 right after.
     */
    private static int promptPending = 0;  // 0: 无更新，1: 有更新 
    private static int currentVersion;
    
    public static void checkUpgrade(Context context) {
        CheckNewVersion version = UpgradeManager.getInstance(context).getCachedVersion();
        currentVersion = AppSettings.getInstance().getLastServerVersion();
        if (version != null) {
            // version.version must parse as an integer, or NumberFormatException escapes this
            // method.
            int dstVersion = Integer.valueOf(version.version);
            if (dstVersion > currentVersion) { // 服务端版本为最新
                promptPending = 1;
            } 
            // Example: stored 41, cached "42": 42 is saved and the dialog shows. A later call with
            // the same cached "42" finds 42 > 42 false, so no dialog appears until a higher
            // version arrives.
            if (promptPending == 1) {
                AppSettings.getInstance().setLastServerVersion(dstVersion);
                showUpgradeDialog(context, version);
                promptPending = 0;
            }
        }
    }
    
    private static void showUpgradeDialog(Context context, CheckNewVersion version) {
        String title = "Swift KeyboardV" + AppInfo.getInstance(context).getVersionName();
        String message = "Get new version of your phone";
        SysAlertDialog dialog = new SysAlertDialog(context);
        dialog.setImage(R.drawable.ic_launcher)
            .setTitleText(title)
            .setMessage(message)
            .setCancelText("Cancel").setConfirmText("Update")
            .setCancelClickListener(new NoopDialogClickListener())
            .setConfirmClickListener(new UpdateClickListener(context, version)).show();
    }
    
    static void openDownloadPage(Context c, CheckNewVersion cnv) {
        // A non-empty download URL is opened inside the browser activity. A null version or an
        // empty URL falls back to the upgrade manager's own download URL.
        if (cnv != null && !TextUtils.isEmpty(cnv.downloadurl)){
            Intent intent = new Intent(c, SwiftBrowserActivity.class);
            intent.putExtra(IntentAction.INTNT_TYPE, IntentAction.INTNT_FORM_SEARCH_PAGE);
            intent.putExtra(IntentAction.INTNT_URL_VALUE, cnv.downloadurl);
            c.startActivity(intent);
        } else {
            UpgradeManager.getInstance(c).openDownloadUrl();
        }
    }
}
