/*
 * Confirm handler for the download dialog, holding the request details WebView reported. On Wi-Fi
 * it starts the download at once through DownloadHelper and shows a floating hint whose confirm
 * opens the download list. Off Wi-Fi it shows a second warning dialog, and only that dialog's
 * WifiConfirmListener starts the download. That listener reads url, userAgent, contentDisposition
 * and mimeType back from this object, which is why they are package-visible.
 */
package dotc.mobi.swift.browser.download;

import com.util.NetworkUtils;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.view.FloatHintView;
import dotc.mobi.swift.browser.view.SysAlertDialog;

class DownloadConfirmListener implements SysAlertDialog.OnSysAlertDialogClickListener {
    
    final DownloadStartListener owner;
    final String url;
    final String userAgent;
    final String contentDisposition;
    final String mimeType;
    DownloadConfirmListener(DownloadStartListener owner,String url, String userAgent,
            String contentDisposition, String mimeType) {
        this.owner = owner;
        this.url = url;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
    }

    @Override
    public void onClick(SysAlertDialog dialog) {
        boolean wifi = NetworkUtils.isWifiConnected(owner.activity);
        // Any state other than Wi-Fi takes this branch, whether mobile data or no network at all.
        if (!wifi) {
            new SysAlertDialog(owner.activity).setMessage(owner.activity.getResources().getString(R.string.out_of_wifi)).setCancelText(owner.activity.getResources().getString(R.string.action_cancel))
                    .setConfirmText(owner.activity.getResources().getString(R.string.action_download)).setImage(R.drawable.warn)
                    .setCancelClickListener(new WifiCancelListener(this)).setConfirmClickListener(new WifiConfirmListener(this)).show();
        } else {
            DownloadHelper.startDownload(owner.activity, url, userAgent, contentDisposition, mimeType, false);
            new FloatHintView(owner.activity, owner.activity.getResources().getString(R.string.download_hint_txt), 
                    owner.activity.getResources().getString(R.string.download_hint_btn_txt),1).
                    setConfirmClickListener(new DownloadHintListener(this)).show();
        }
    }

}
