/*
 * WebView download listener that does not download straight away. It shows a confirmation dialog
 * titled with the file name guessed from the URL, Content-Disposition and MIME type. Cancel goes
 * to DownloadCancelListener and confirm goes to DownloadConfirmListener, which carries the request
 * forward. contentLength is not passed on. The activity field is package-visible so those
 * listeners can build dialogs and start downloads from it.
 */
package dotc.mobi.swift.browser.download;

import android.app.Activity;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.view.SysAlertDialog;

/**
 * The download listener for download event.
 */
public class DownloadStartListener implements DownloadListener {

    private final String tag = "LightningDownloadListener";
    final Activity activity;

    public DownloadStartListener(Activity c) {
        this.activity = c;
    }

    @Override
    public void onDownloadStart(final String url, final String userAgent,
                                final String contentDisposition, final String mimetype,
                                final long contentLength) {
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);

        new SysAlertDialog(activity).setMessage(activity.getResources().getString(R.string.dialog_download)).setCancelText(activity.getResources().getString(R.string.action_cancel))
                .setConfirmText(activity.getResources().getString(R.string.action_download)).setTitleText(fileName)
                .setImage(R.drawable.warn).setCancelClickListener(new DownloadCancelListener(this))
                .setConfirmClickListener(new DownloadConfirmListener(this, url, userAgent, contentDisposition, mimetype))
                .show();

    }

}
