/*
 * Handles the result of a version check. A newer version starts the upgrade service with the force
 * flag from the server. Otherwise the user sees a no-new-version toast.
 */
package dotc.mobi.swift.browser.helper;

import android.content.Context;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.view.LoadingView;

import mobi.ellaria.browser.upgradelibrary.UpgradeCallback;
import mobi.ellaria.browser.upgradelibrary.UpgradeService;
import mobi.ellaria.browserlibrary.dal.jsonbean.SystemProtocol.CheckNewVersion;

import org.common.io.ToastUtils;
import org.obroto.alog.ALog;

/**
 * 检查是否有新版本后的处理.
 */
final class UpgradeCheckCallback implements UpgradeCallback {
    final Context context;
    final LoadingView loadingView;

    UpgradeCheckCallback(Context aContext, LoadingView aLoadingView){
        context = aContext;
        loadingView = aLoadingView;
    }

    @Override
    public void onVersionChecked(boolean hasNewVersion, boolean isForce, CheckNewVersion version) {
        if (hasNewVersion) {
            ALog.d("UpgradeUtils", 4, "checkVersion 有新版本");
            UpgradeService.startUpgrade(context, isForce);
        } else {
            String msg = context.getResources().getString(R.string.update_no_new_version);
            ToastUtils.show(context, msg);
            ALog.d("UpgradeUtils", 4, "checkVersion 没有新版本");
        }
        // The loading view is dismissed on both outcomes and on error, so it never stays on screen
        // after the check ends.
        loadingView.dismiss();
    }

    @Override
    public void onMessage(String message) {
        // On an error message no toast is shown. The text is only logged.
        loadingView.dismiss();
        ALog.d("UpgradeUtils", 4, "checkVersion onError:" + message);
    }
}
