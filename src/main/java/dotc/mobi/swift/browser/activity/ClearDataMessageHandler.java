/*
 * Shows a toast on the looper of the thread that built this handler: what 1 reports cleared
 * history and what 2 reports cleared cookies. Any other what value shows nothing. This lets worker
 * threads report a finished clear by sending a message here.
 */
package dotc.mobi.swift.browser.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.helper.BitmapProcessor;

class ClearDataMessageHandler extends Handler {
    final Context context;

    public ClearDataMessageHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                BitmapProcessor.showToast(context,
                                          context.getResources()
                                                 .getString(R.string.message_clear_history));
                break;
            }
            case 2:
                BitmapProcessor.showToast(context,
                                          context.getResources()
                                                 .getString(R.string.message_cookies_cleared));
                break;
        }
        super.handleMessage(msg);
    }
}
