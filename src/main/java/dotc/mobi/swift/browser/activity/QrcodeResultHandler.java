/*
 * Turns scan messages into UI changes on the activity. what 0 dismisses mProgress and passes the
 * String in obj to resultToParent, inside an Intent extra under the key "result". what 1 dismisses
 * mProgress and shows mErrorView. Other values are ignored.
 */
package dotc.mobi.swift.browser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class QrcodeResultHandler extends Handler {
    final QrcodeActivity activity;

    QrcodeResultHandler(QrcodeActivity qrcodeActivity) {
        super();
        activity = qrcodeActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                activity.mProgress.dismiss();
                // obj must be a String here; anything else throws ClassCastException.
                String result = (String) msg.obj;
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("result", result);
                intent.putExtras(bundle);
                activity.resultToParent(intent);
                break;
            case 1:
                activity.mProgress.dismiss();
                activity.mErrorView.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }

    }
}
