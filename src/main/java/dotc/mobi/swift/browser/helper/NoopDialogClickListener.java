/*
 * Click listener that takes no action when the dialog button is pressed.
 */
package dotc.mobi.swift.browser.helper;

import dotc.mobi.swift.browser.view.SysAlertDialog;

/**
 * 升级对话框的取消按钮，不做任何处理
 */
final class NoopDialogClickListener implements SysAlertDialog.OnSysAlertDialogClickListener {
    @Override
    public void onClick(SysAlertDialog sysAlertDialog) {
        
    }
}
