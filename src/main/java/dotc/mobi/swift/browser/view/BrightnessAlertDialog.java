/*
 * Shows a themed dialog with a title, an optional seek bar and cancel/confirm buttons, set up
 * through chained setters that may be called before or after the dialog's views exist. Each setter
 * stores its value in a field and pushes it to a view only if that view has already been looked
 * up; after the layout is inflated in onCreate, init() replays the stored progress, title and
 * button texts. Button clicks reach onClick, which calls the matching listener and then dismisses.
 * A seek bar listener is attached only when setSeekBar runs with a view present, so it must be set
 * before the dialog is shown or before a later setSeekBar call.
 */
package dotc.mobi.swift.browser.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.helper.NumberFormatUtils;

import java.util.List;

public class BrightnessAlertDialog extends Dialog implements View.OnClickListener
{

    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    /**
     * Type codes run on from ERROR_TYPE, so SUCCESS is 2, WARNING 3, CUSTOM_IMAGE 4 and PROGRESS
     * 5; setDialogType gives only ERROR_TYPE any effect on the views.
     */
    public static final int SUCCESS_TYPE = ERROR_TYPE + 1;
    public static final int WARNING_TYPE = ERROR_TYPE + 2;
    public static final int CUSTOM_IMAGE_TYPE = ERROR_TYPE + 3;
    public static final int PROGRESS_TYPE = ERROR_TYPE + 4;

    private Context mContext = null;

    /**
     * -1 means no type has been set yet; getDialogType returns it as is.
     */
    private int mDialogType = -1;
    private String mTitle = null;
    private String mCancelText = null;
    private String mConfirmText = null;

    /**
     * Read by init() to show or hide the divider; showCancelButton is the only writer here.
     */
    private Boolean isShowCancel = false;
    private Boolean isShowConform = false;

    private ImageView mImage = null;
    private Drawable mImageDrawable = null;

    private TextView mTvMessage = null;
    private TextView mTvTitle = null;
    private Button mBtnCancel = null;
    private Button mBtnConfirm = null;
    private Button mBtnMid = null;
    private View divider = null;
    private List<String> mRadioItems = null;
    private int mChosedIndex = -1;
    private SeekBar mProgress = null;
    /**
     * Kept as a string and converted with NumberFormatUtils.toInt when applied; null means the
     * seek bar is hidden.
     */
    private String mCurrentProgress = null;

    private OnSysAlertDialogClickListener mCancelClickListener = null;
    private OnSysAlertDialogClickListener mConfirmClickListener = null;
    private OnSysAlertDialogClickListener mMidClickListener = null;

    private RadioGroup.OnCheckedChangeListener mRadioCheckListenr = null;

    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListenr = null;

    public BrightnessAlertDialog(Context context) {
        this(context, 0);
    }

    public BrightnessAlertDialog(Context context, int chosedIndex) {
        // The one-argument constructor passes 0 for the chosen index.
        super(context, R.style.sys_alert_dialog);
        mContext = context;
        mChosedIndex = chosedIndex;
    }

    public BrightnessAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // Uses the platform's default dialog theme rather than sys_alert_dialog, and leaves
        // mChosedIndex at -1.
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brightness_alert_dialog);

        // Must run after setContentView, because findViewById finds nothing before the layout is
        // inflated.
        init();
    }

    private void init() {

        mTvTitle = (TextView) findViewById(R.id.sys_alert_title);
        mBtnCancel = (Button) findViewById(R.id.sys_alert_btn_cancel);
        mBtnConfirm = (Button) findViewById(R.id.sys_alert_btn_confirm);
        divider = (View) findViewById(R.id.sys_alert_div);

        mProgress = (SeekBar) findViewById(R.id.sys_alert_progress);
        // Applies progress stored before the dialog was created and attaches any seek bar listener
        // set by then.
        setSeekBar(mCurrentProgress);

        // Replays values set before creation; a null cancel text gives the confirm button the
        // single-button background.
        setTitleText(mTitle);
        setConfirmText(mConfirmText);
        setCancelText(mCancelText);

        mBtnCancel.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);

        // The divider shows only if a non-null cancel text was applied, since that is what turns
        // isShowCancel on.
        divider.setVisibility(isShowCancel ? View.VISIBLE : View.GONE);
    }

    public BrightnessAlertDialog setCancelClickListener(OnSysAlertDialogClickListener listener) {
        mCancelClickListener = listener;
        return this;
    }

    public BrightnessAlertDialog setConfirmClickListener(OnSysAlertDialogClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    public BrightnessAlertDialog setMidClickListener(OnSysAlertDialogClickListener listener) {
        mMidClickListener = listener;
        return this;
    }

    public BrightnessAlertDialog setRadioGroupListener(RadioGroup.OnCheckedChangeListener listener) {
        mRadioCheckListenr = listener;
        return this;
    }
    
    public BrightnessAlertDialog setSeekBarListener(SeekBar.OnSeekBarChangeListener listener) {
        mSeekBarChangeListenr = listener;
        return this;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.sys_alert_btn_cancel:
            // The dialog is dismissed only after a listener has run, so with no listener set a
            // click leaves it open.
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick(this);
                dismiss();
            }
            break;
        case R.id.sys_alert_btn_confirm:
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onClick(this);
                dismiss();
            }
            break;
        case R.id.sys_alert_btn_mid:
            if (mMidClickListener != null) {
                mMidClickListener.onClick(this);
                dismiss();
            }
            break;
        }
    }

    private void restore() {

        mImage.setVisibility(View.GONE);
        mBtnConfirm.setVisibility(View.VISIBLE);
    }

    public BrightnessAlertDialog setImage(Drawable drawable) {
        mImageDrawable = drawable;
        // A null drawable is stored but leaves the current image as it is.
        if (mImage != null && mImageDrawable != null) {
            mImage.setVisibility(View.VISIBLE);
            mImage.setImageDrawable(mImageDrawable);
        }
        return this;
    }

    public BrightnessAlertDialog setImage(int resId) {
        // Resolves the resource through the dialog's context and delegates to setImage(Drawable).
        return setImage(mContext.getResources().getDrawable(resId));
    }

    public int getDialogType() {
        return mDialogType;
    }

    public void setDialogType(int mDialogType) {
        this.mDialogType = mDialogType;

        // Only ERROR_TYPE changes a view: it makes the image visible if present; other types are
        // only recorded.
        switch (this.mDialogType) {
        case ERROR_TYPE:
            if (mImage != null) {
                mImage.setVisibility(View.VISIBLE);
            }
            break;
        }

    }

    public BrightnessAlertDialog setSeekBar(String progress) {
        mCurrentProgress = progress;
        // Three cases: text and view present shows the bar and sets it (e.g. "40" gives progress
        // 40); null text with a view hides it; no view yet only stores the value for init().
        if (mCurrentProgress != null && mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.setProgress(NumberFormatUtils.toInt((Object) mCurrentProgress));
            if(mSeekBarChangeListenr != null){
                mProgress.setOnSeekBarChangeListener(mSeekBarChangeListenr);
            }
        } else if (mCurrentProgress == null && mProgress != null) {
            mProgress.setVisibility(View.GONE);
        }
        return this;
    }
    
    public BrightnessAlertDialog setTitleText(String title) {
        mTitle = title;
        if (mTvTitle != null && mTitle != null) {
            mTvTitle.setText(mTitle);
        }
        else if (mTitle == null && mTvTitle != null) {
            // INVISIBLE keeps the title's space in the layout; a later non-null title sets the
            // text without changing visibility.
            mTvTitle.setVisibility(View.INVISIBLE);
        }
        return this;
    }

    public String getCancelBtnText() {
        return mCancelText;
    }

    public String getConfirmBtnText() {
        return mConfirmText;
    }

    public BrightnessAlertDialog setCancelText(String cancelText) {
        mCancelText = cancelText;
        // Non-null text shows the cancel button through showCancelButton, which also records the
        // flag init() uses for the divider.
        if (mBtnCancel != null && mCancelText != null) {
            showCancelButton(true);
            mBtnCancel.setText(mCancelText);
        }
        else if (mCancelText == null && mBtnConfirm != null) {
            mBtnConfirm.setBackgroundResource(R.drawable.dialog_single_btn_selector);
        }
        return this;
    }

    public BrightnessAlertDialog setConfirmText(String confirmText) {
        mConfirmText = confirmText;
        if (mBtnConfirm != null && mConfirmText != null) {
            mBtnConfirm.setText(mConfirmText);
        }
        return this;
    }

    public boolean isShowCancelButton() {
        return isShowCancel;
    }

    public boolean isShowConfirmButton() {
        return isShowConform;
    }

    public BrightnessAlertDialog showCancelButton(boolean isShow) {

        isShowCancel = isShow;
        // isShowCancel is boxed from a primitive here, so this test always passes; mBtnCancel is
        // dereferenced directly, so this must be called after onCreate.
        if (isShowCancel != null) {
            mBtnCancel.setVisibility(isShowCancel ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public interface OnSysAlertDialogClickListener
    {
        /**
         * Receives the dialog itself; onClick dismisses it right after this returns.
         */
        public void onClick(BrightnessAlertDialog dialog);

    }
}
