/*
 * Confirm-button listener. On click it hands its stored context and version to
 * UpgradeHelper.openDownloadPage, which opens the version's download URL in the browser activity
 * or falls back to the upgrade manager.
 */
package dotc.mobi.swift.browser.helper;

import android.content.Context;

import dotc.mobi.swift.browser.view.SysAlertDialog;

import mobi.ellaria.browserlibrary.dal.jsonbean.SystemProtocol.CheckNewVersion;

/**
 * 有更新时，点击升级按钮.
 */
final class UpdateClickListener implements SysAlertDialog.OnSysAlertDialogClickListener{
    final Context context;
    final CheckNewVersion version;

    UpdateClickListener(Context aContext, CheckNewVersion aCheckNewVersion){
        context = aContext;
        version = aCheckNewVersion;
    }

    @Override
    public void onClick(SysAlertDialog sysAlertDialog) {
        UpgradeHelper.openDownloadPage(context, version);
    }
}
