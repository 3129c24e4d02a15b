/*
 * Shows a non-cancellable loading view. If an upgrade is already prepared, it acts on it right
 * away; otherwise it starts a version check.
 */
package dotc.mobi.swift.browser.helper;

import android.content.Context;

import dotc.mobi.swift.browser.view.LoadingView;

import mobi.ellaria.browser.upgradelibrary.UpgradeManager;

public class UpgradeCheckHelper {
    
    public static void checkForUpgrade(Context context) {
        final LoadingView loadingView = new LoadingView(context, "Loading");
        loadingView.setCanceledOnTouchOutside(false);
        loadingView.show();
        
        UpgradeManager upgradeManager = UpgradeManager.getInstance(context);
        if (upgradeManager.isUpgradeReady()) {
            // The cached version's from flag chooses between opening the download URL and
            // installing the prepared APK.
            boolean allowMobileUpdate = upgradeManager.getCachedVersion().from;
            if (allowMobileUpdate) {
                upgradeManager.openDownloadUrl();
            } else {
                upgradeManager.installApk();
            }
            loadingView.dismiss();
        } else {
            // The loading view is handed to the callback, which dismisses it once the check
            // reports back.
            upgradeManager.checkVersion(new UpgradeCheckCallback(context, loadingView));
        }
    }

    
}
