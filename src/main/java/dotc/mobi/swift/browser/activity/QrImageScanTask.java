/*
 * When run, scans the image at url for a QR code and reports the outcome through the activity's
 * mHandler. It sends what 1 when scanImageForQrCode returns null. Otherwise it sends what 0 with
 * the formatted result text in obj, matching the 0 and 1 cases that QrcodeResultHandler handles.
 */
package dotc.mobi.swift.browser.activity;

import android.os.Message;

import com.google.zxing.Result;

import dotc.mobi.swift.browser.helper.NumberFormatUtils;

class QrImageScanTask implements Runnable {
    final QrcodeActivity activity;
    final String url;

    QrImageScanTask(QrcodeActivity qrcodeActivity, String str) {
        activity = qrcodeActivity;
        url = str;
    }

    @Override
    public void run() {
        Result result = activity.scanImageForQrCode(url);
        if (result == null) {
            Message msg = activity.mHandler.obtainMessage();
            msg.what = 1;
            activity.mHandler.sendMessage(msg);
        }
        else {
            Message msg = activity.mHandler.obtainMessage();
            msg.what = 0;
            msg.obj = NumberFormatUtils.format(result.toString());
            activity.mHandler.sendMessage(msg);
        }
    }
}
