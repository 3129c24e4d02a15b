/*
 * Drives the top bar of the feedback screen, with both buttons visible. The right button validates
 * the typed feedback and wraps it in the feedback request objects. It then submits the feedback
 * through the activity's user business handler, and FeedbackCallback reports the result. The left
 * button closes the screen.
 */
package dotc.mobi.swift.browser.activity;

import android.text.TextUtils;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.jsbridge.TopbarCallback;

import mobi.ellaria.browserlibrary.dal.jsonbean.SystemProtocol.Feedback;
import mobi.ellaria.browserlibrary.dal.jsonbean.SystemProtocol.FeedbackContent;

import org.common.io.EmailValidator;
import org.common.io.ToastUtils;

class FeedbackTitleListener implements TopbarCallback {
    final FeedbackActivity activity;

    FeedbackTitleListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isShowRightText() {
        return false;
    }

    @Override
    public boolean isShowRightButton() {
        return true;
    }

    @Override
    public boolean isShowLeftButton() {
        return true;
    }

    @Override
    public void onRight() {
        String feedbackContent = activity.mEtFeedbackContent.getText().toString();
        String feedbackEmail = activity.mEtFeedbackEmail.getText().toString();
        // Content is required. An empty message stops here with a toast, and nothing is sent.
        if (TextUtils.isEmpty(feedbackContent)) {
            ToastUtils.show(activity, R.string.lbl_feedback_no_empty);
            return;
        } else if (!TextUtils.isEmpty(feedbackEmail) && !EmailValidator.isEmail(feedbackEmail)) {
            ToastUtils.show(activity, R.string.lbl_feedback_not_email);
            return;
        }
        // The content object is nested inside a Feedback wrapper, because that wrapper is what
        // submitFeedback accepts.
        FeedbackContent cc = new FeedbackContent();
        cc.content = feedbackContent;
        cc.email = feedbackEmail;
        Feedback feedback = new Feedback();
        feedback.feedback = cc;
        activity.mUserBizHandler.submitFeedback(feedback, new FeedbackCallback(this));
    }

    @Override
    public void onLeft() {
        activity.finish();
    }

    @Override
    public String getTitle() {
        return activity.getResources().getString(R.string.settings_feedback);
    }
}
