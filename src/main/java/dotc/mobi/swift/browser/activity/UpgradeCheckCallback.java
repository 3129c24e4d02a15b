/*
 * Receives the result of a version check for the about screen. When a new version exists, it
 * starts UpgradeService with the force flag and shows the mImgRed marker. Otherwise it toasts
 * update_no_new_version and hides the marker with INVISIBLE, which keeps its layout space. Both
 * callbacks dismiss the loading view, so any reply ends the spinner.
 */
package dotc.mobi.swift.browser.activity;

import android.content.Context;
import android.view.View;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.view.LoadingView;

import mobi.ellaria.browser.upgradelibrary.UpgradeCallback;
import mobi.ellaria.browser.upgradelibrary.UpgradeService;
import mobi.ellaria.browserlibrary.dal.jsonbean.SystemProtocol.CheckNewVersion;

import org.common.io.ToastUtils;
import org.obroto.alog.ALog;

class UpgradeCheckCallback implements UpgradeCallback {
    final AboutSettingsActivity activity;
    final Context context;
    final LoadingView loadingView;

    UpgradeCheckCallback(AboutSettingsActivity aboutSettingsActivity,
                                Context context, LoadingView loadingView) {
        activity = aboutSettingsActivity;
        this.context = context;
        this.loadingView = loadingView;
    }

    @Override
    public void onVersionChecked(boolean hasNewVersion, boolean isForceUpdate,
                                 CheckNewVersion checkNewVersion) {
        if (hasNewVersion) {
            // This log line reports that a new version was found; the one in the else branch
            // reports that none was.
            ALog.d("BR_AboutSettingsActivity", 4, "checkVersion 有新版本");
            UpgradeService.startUpgrade(context, isForceUpdate);
            activity.mImgRed.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.show(context, context.getResources().getString(R.string.update_no_new_version));
            ALog.d("BR_AboutSettingsActivity", 4, "checkVersion 没有新版本");
            activity.mImgRed.setVisibility(View.INVISIBLE);
        }
        loadingView.dismiss();
    }

    @Override
    public void onMessage(String msg) {
        // On an error message it only dismisses the loading view and logs the text. mImgRed is
        // left as it was and no toast is shown.
        loadingView.dismiss();
        ALog.d("BR_AboutSettingsActivity", 4, "checkVersion onError:" + msg);
    }
}
