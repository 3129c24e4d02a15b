/*
 * Owns one DownloadNotificationHandler created with this holder on construction.
 */
package dotc.mobi.swift.browser.helper;

import android.os.Handler;

public class DownloadNotificationHolder {
    private Handler handler = new DownloadNotificationHandler(this);



}
