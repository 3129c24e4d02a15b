/*
 * Receives the result of a feedback submission. On success it logs the response, shows a success
 * toast and closes the feedback screen. On error it only shows a failure toast, so the screen and
 * the typed text remain.
 */
package dotc.mobi.swift.browser.activity;

import dotc.mobi.swift.browser.R;

import mobi.ellaria.browserlibrary.biz.Callback;

import org.common.io.ToastUtils;
import org.obroto.alog.ALog;

class FeedbackCallback implements Callback<String> {
    final FeedbackTitleListener parent;

    FeedbackCallback(FeedbackTitleListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String content) {
        ALog.d(FeedbackActivity.TAG, 2, "" + content.toString());
        ToastUtils.show(parent.activity, R.string.lbl_feedback_success);
        parent.activity.finish();
    }

    @Override
    public void onError(String code) {
        ToastUtils.show(parent.activity, R.string.lbl_feedback_failure);
    }
}
