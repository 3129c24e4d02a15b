/*
 * Handles the floating hint shown after a Wi-Fi download starts: confirm opens
 * DownLoadInfoActivity from the owner's activity without dismissing the hint, and cancel dismisses
 * it.
 */
package dotc.mobi.swift.browser.download;

import android.content.Intent;

import dotc.mobi.swift.browser.activity.DownLoadInfoActivity;
import dotc.mobi.swift.browser.view.FloatHintView;

class DownloadHintListener implements FloatHintView.OnFloatHintClickListener {
    
    final DownloadConfirmListener parent;
    DownloadHintListener(DownloadConfirmListener parent){
        this.parent = parent;
    }
    @Override
    public void onConfirmClick(FloatHintView view) {
        Intent intent = new Intent(parent.owner.activity, DownLoadInfoActivity.class);
        parent.owner.activity.startActivity(intent);
        
    }

    @Override
    public void onCancelClick(FloatHintView view) {
        view.dismiss();
    }

}
